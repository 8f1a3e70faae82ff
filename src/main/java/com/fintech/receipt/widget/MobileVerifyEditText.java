/*
 * An EditText that watches its own text and, whenever an edit leaves text that
 * StringUtils3.isSixDigits accepts, passes that text to the single registered
 * OnTextFinishListener.
 */
package com.fintech.receipt.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import unnamed.StringUtils3;
import unnamed.TextWatcherAdapter;

@SuppressLint("AppCompatCustomView")
public class MobileVerifyEditText extends EditText {
    private OnTextFinishListener textFinishListener;

    public MobileVerifyEditText(Context context) {
        this(context, null);
    }

    public MobileVerifyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        // This fires on every change, so the listener can be called more than once if later edits
        // still leave accepted text, and changes made before a listener is set are not reported.
        addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (StringUtils3.isSixDigits(s) && textFinishListener != null) {
                    textFinishListener.onTextFinish(s.toString());
                }
            }
        });
    }

    public void setOnTextFinishListener(OnTextFinishListener l) {
        textFinishListener = l;
    }

    public interface OnTextFinishListener {
        void onTextFinish(String text);
    }
}
