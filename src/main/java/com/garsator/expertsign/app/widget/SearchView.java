/*
 * Search bar that inflates an edit field and a cancel label into this frame and reports its state
 * to a SearchStatusListener. Gaining focus while the cancel label is gone shows it and calls
 * onStart; tapping cancel hides it, clears focus and text, closes the keyboard and calls onCancel.
 * Every text edit passes the full current text to onTextChanged.
 */
package com.garsator.expertsign.app.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garsator.expertsign.app.R;
import com.garsator.expertsign.app.application.App;

public class SearchView extends FrameLayout {

    private TextView cancelView;
    private EditText editView;
    private LinearLayout container;
    private SearchStatusListener statusListener;

    public SearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflated without a parent and then added as this frame's child, so the layout has to
        // provide container_ly, edit_text and cancel_tv.
        View contentView = View.inflate(getContext(), R.layout.component_searchview, null);
        container = contentView.findViewById(R.id.container_ly);
        editView = contentView.findViewById(R.id.edit_text);
        cancelView = contentView.findViewById(R.id.cancel_tv);
        addView(contentView);
        bindListeners();
    }

    private void bindListeners() {
        editView.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Checking that the cancel label is gone keeps onStart from firing again when
                // focus comes back during a search that was not cancelled.
                if (hasFocus && cancelView.getVisibility() == View.GONE) {
                    startSearch();
                }
            }
        });
        editView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // The search key only closes the keyboard; returning false leaves the action to
                // the editor's default handling.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager manager = ((InputMethodManager) App.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE));
                    manager.hideSoftInputFromWindow(getWindowToken(), 0);
                }
                return false;
            }
        });
        cancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelSearch();
            }
        });
        editView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Reads the whole text from the edit field rather than the changed range, so the
                // listener always receives the full query.
                if (statusListener != null) {
                    statusListener.onTextChanged(editView.getText().toString());
                }
            }
        });
    }

    private void cancelSearch() {
        cancelView.setVisibility(View.GONE);
        // Clearing the text fires afterTextChanged, so the listener receives an empty query before
        // onCancel is called.
        editView.clearFocus();
        editView.setText("");
        InputMethodManager manager = ((InputMethodManager) App.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
        manager.hideSoftInputFromWindow(getWindowToken(), 0);
        if (statusListener != null) {
            statusListener.onCancel();
        }
    }

    private void startSearch() {
        cancelView.setVisibility(View.VISIBLE);
        if (statusListener != null) {
            statusListener.onStart();
        }
    }

    public EditText getEditView() {
        return editView;
    }

    /**
     * Only one listener is kept; a later call replaces it, and null stops all callbacks.
     */
    public void setOnSearchStatusChangedListener(SearchStatusListener listener) {
        statusListener = listener;
    }

    public void setSeekHint(String hint) {
        editView.setHint(hint);
    }

    public interface SearchStatusListener {

        void onCancel();

        void onStart();

        void onTextChanged(String tv);
    }
}
