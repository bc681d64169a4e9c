/*
 * Six-box code entry: an EditText with a hidden cursor receives typing, and each change is moved
 * into a buffer, the EditText is emptied and the buffered characters are copied into six
 * TextViews. When the buffer reaches six characters the InputCompleteListener is told, and the
 * delete key removes the last character and clears its box. getEditContent returns the buffered
 * code as a string.
 */
package com.garsator.expertsign.app.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garsator.expertsign.app.R;

public class SecurityCodeView extends RelativeLayout {

    // 用来拼接字符串，因此可以保证同步性
    private StringBuffer inputBuffer = new StringBuffer();

    private int inputLength = 6;
    /**
     * String copy of inputBuffer, refreshed after each change so getEditContent can return it
     * directly.
     */
    private String editContent = new String();
    private TextView[] textViews = new TextView[6];
    private InputCompleteListener inputCompleteListener;
    private EditText editText;

    public SecurityCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void setupListeners() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {

                String content = s.toString();

                // Clearing the EditText below re-enters this watcher with empty text, which this
                // check ignores, so each real edit is handled once.
                if (!content.equals("")) {
                    // Once six characters are stored, further input is discarded and the field
                    // emptied.
                    if (inputBuffer.length() > 5) {
                        editText.setText("");
                        return;
                    }

                    // Only as much of the editable as fits within six characters is appended, so a
                    // paste adds several characters at once. Boxes stop at the sixth character.
                    inputBuffer.append(s, 0, Math.min(s.length(), 6 - inputBuffer.length()));
                    editText.setText("");
                    // Example: with 123 stored and 456789 pasted, three characters fit, the buffer
                    // becomes 123456 and the completion callback fires.
                    inputLength = inputBuffer.length();
                    editContent = inputBuffer.toString();

                    // The listener runs before the boxes below are filled, so it can read the full
                    // code through getEditContent while the last box is not yet shown.
                    if (inputBuffer.length() == 6) {
                        if (inputCompleteListener != null) {
                            inputCompleteListener.onInputComplete();
                        }
                    }

                    // Rewrites every box from the start of the buffer, which also covers runs of
                    // several pasted characters.
                    for (int size = 0; size < inputBuffer.length(); size++) {
                        if (size == 6) {
                            break;
                        }

                        textViews[size].setText(String.valueOf(editContent.charAt(size)));

                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

        });
        editText.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Delete is handled on key down only and always consumed, so the empty EditText
                // never processes it itself.
                if (keyCode == KeyEvent.KEYCODE_DEL
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    deleteLastChar();
                    return true;
                }
                return false;
            }

        });
    }

    /**
     * 清空输入
     */
    public void clearInput() {
        // Empties the buffer and every box without calling the listener.
        inputBuffer.delete(0, inputBuffer.length());
        editContent = inputBuffer.toString();

        for (int i = 0; i < textViews.length; i++) {
            textViews[i].setText("");
        }
    }

    public boolean deleteLastChar() {
        if (inputLength == 0) {
            inputLength = 4;
            return true;
        }
        if (inputBuffer.length() > 0) {
            // Removes the character at inputLength - 1, then clears the box at the new buffer
            // length, which is the box that showed that character, before onDelete(true) is
            // called.
            inputBuffer.delete(inputLength - 1, inputLength);
            inputLength--;
            editContent = inputBuffer.toString();
            textViews[inputBuffer.length()].setText("");
            if (inputCompleteListener != null) {
                inputCompleteListener.onDelete(true);
            }

        }
        return false;
    }

    public SecurityCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Views are looked up before setupListeners runs because the listeners use editText and
        // the box array; boxes 0 to 5 are the display order of the code.
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.component_security_code_view, this);
        editText = findViewById(R.id.coding_et);
        textViews[0] = findViewById(R.id.coding_tv0);
        textViews[1] = findViewById(R.id.coding_tv1);
        textViews[2] = findViewById(R.id.coding_tv2);
        textViews[3] = findViewById(R.id.coding_tv3);
        textViews[4] = findViewById(R.id.coding_tv4);
        textViews[5] = findViewById(R.id.coding_tv5);
        editText.setCursorVisible(false);
        setupListeners();
    }

    public String getEditContent() {
        return editContent;
    }

    public EditText getEditText() {
        return editText;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    public interface InputCompleteListener {

        void onDelete(boolean deleted);

        void onInputComplete();
    }
}
