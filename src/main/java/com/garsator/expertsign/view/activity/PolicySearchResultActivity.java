/*
 * Searches policy entries by a keyword typed into searchEdit and shows the results in the list
 * from BaseListActivity. Pressing send, done or Enter stores the trimmed keyword and asks the
 * presenter for a page of 15. The answer arrives in showPolicyList and goes to onDataLoaded.
 * onPageLoad, called by the base list for paging, reuses the stored keyword and reports an error
 * when none has been entered. searchEdit is found in initData and used in initView, so initData
 * must run first.
 */
package com.garsator.expertsign.view.activity;

import app.adapter.PolicyAdapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import v4.BaseAdapter;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.bean.PolicyBean;
import com.garsator.expertsign.app.widget.ClearEditText;
import com.garsator.expertsign.base.activity.BaseListActivity;

import app.contract.cert.PolicyView;
import app.contract.cert.TsPolicyListView;

import java.util.List;

import app.presenter.PolicyListPresenter;

public class PolicySearchResultActivity extends BaseListActivity<TsPolicyListView, PolicyBean> implements PolicyView {
    private ClearEditText searchEdit;
    private String keyword;

    /**
     * With no focused view there is no window token to use, so nothing is hidden.
     */
    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    @Override
    protected void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    protected void onPageLoad() {
        // Before any search the keyword is empty, so onRequestError(null) is called instead of
        // querying.
        if (!TextUtils.isEmpty(keyword)) {
            presenter.getTsPolicyStatuteList("", keyword, pageIndex, 15);
        } else {
            onRequestError(null);
        }
    }

    @Override
    protected void initView() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                hideKeyboard();
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Enter is only accepted on ACTION_DOWN, so one key press does not also fire on
                // key up and send two queries.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && KeyEvent.ACTION_DOWN == event.getAction())) {

                    keyword = searchEdit.getText().toString().trim();
                    // Uses the current pageIndex as it stands; it is not reset here for a new
                    // keyword.
                    presenter.getTsPolicyStatuteList("", keyword, pageIndex, 15);
                    hideKeyboard();
                }
                // Returning false leaves the event unconsumed, so the field's default editor
                // handling still runs.
                return false;
            }
        });
        showKeyboard(searchEdit);
    }

    @Override
    protected BaseAdapter<PolicyBean> createAdapter() {
        return new PolicyAdapter(context);
    }

    @Override
    public void showPolicyList(List<PolicyBean> data) {
        // The received list replaces items outright before being handed to the base list.
        items = data;
        onDataLoaded(items);
    }

    @Override
    protected void initPresenter() {
        presenter = new PolicyListPresenter(activity, this);
    }

    @Override
    public void initData() {
        super.initData();

        // Looked up here instead of bound, so it is only set once initData has run.
        searchEdit = findViewById(R.id.search);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_policy_search_result;
    }

    public void showKeyboard(final EditText editText) {
        // Focus and the soft keyboard request are posted to the field with a 200 ms delay, so they
        // run after the screen has been laid out.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                editText.requestFocus();
                InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // getSystemService can return null, so showSoftInput is skipped then.
                if (imm != null) {
                    imm.showSoftInput(editText, 0);
                }
            }
        }, 200);
    }
}
