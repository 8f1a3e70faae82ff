/*
 * Provides a numeric keypad whose ten digit keys and four function keys all report to one click
 * handler. Function keys are registered through bindKey, which records each view id in keyIds
 * under the key's number, and onClick later maps a clicked id back to that number. The mode
 * attribute decides which function keys are made visible; the others keep the visibility the
 * layout gives them. A digit is reported as the text of the pressed key.
 */
package com.fintech.receipt.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fintech.receipt.R;


/* 数字键盘
 */

public class CKeyboardView extends LinearLayout implements View.OnClickListener {

    private OnKeyboardListener keyboardListener;
    //功能键ID：1删除、2返回、3确认、4星号
    private int[] keyIds = new int[5];

    public CKeyboardView(Context context) {
        this(context, null);
    }

    public CKeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CKeyboardView);
        // The mode defaults to 0, which matches no case below, so no function key is made visible
        // here.
        int mode = ta.getInt(0, 0);
        ta.recycle();
        View view = inflate(context, R.layout.view_keyboard, this);
        view.findViewById(R.id.tv_one).setOnClickListener(this);
        view.findViewById(R.id.tv_two).setOnClickListener(this);
        view.findViewById(R.id.tv_three).setOnClickListener(this);
        view.findViewById(R.id.tv_four).setOnClickListener(this);
        view.findViewById(R.id.tv_five).setOnClickListener(this);
        view.findViewById(R.id.tv_six).setOnClickListener(this);
        view.findViewById(R.id.tv_seven).setOnClickListener(this);
        view.findViewById(R.id.tv_eight).setOnClickListener(this);
        view.findViewById(R.id.tv_nine).setOnClickListener(this);
        view.findViewById(R.id.tv_zero).setOnClickListener(this);
        this.bindKey(view, R.id.tv_back, 2);
        this.bindKey(view, R.id.tv_star, 4);
        this.bindKey(view, R.id.container_delete, 1);
        this.bindKey(view, R.id.tv_confirm, 3);
        //模式 1：显示删除键；2：显示返回和确认键；3：显示星号和删除键
        switch(mode) {
            case 1:
                view.findViewById(R.id.container_delete).setVisibility(VISIBLE);
                break;
            case 2:
                view.findViewById(R.id.tv_back).setVisibility(VISIBLE);
                view.findViewById(R.id.tv_confirm).setVisibility(VISIBLE);
                break;
            case 3:
                view.findViewById(R.id.tv_star).setVisibility(VISIBLE);
                view.findViewById(R.id.container_delete).setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    private void bindKey(View view, int id, int buttonId) {
        if (null != view.findViewById(id)) {
            view.findViewById(id).setOnClickListener(this);
            // The slot is written only when the view exists, so a missing key leaves its slot at
            // 0, and index 0 is never used.
            keyIds[buttonId] = id;
        }
    }

    /* 处理按键点击：数字键回传数字，功能键回传其序号 */
    @Override
    public void onClick(View v) {
        // Any id other than the ten digit keys is treated as a function key.
        if (v.getId() != R.id.tv_one && v.getId() != R.id.tv_two && v.getId() != R.id.tv_three
                && v.getId() != R.id.tv_four && v.getId() != R.id.tv_five && v.getId() != R.id.tv_six
                && v.getId() != R.id.tv_seven && v.getId() != R.id.tv_eight && v.getId() != R.id.tv_nine
                && v.getId() != R.id.tv_zero) {
            // Without a listener, clicks are ignored.
            if (null != keyboardListener) {
                // Scans slots 1 to 4 and reports the first whose recorded id matches; for example,
                // a click on tv_confirm, recorded in slot 3, calls onFunctionKey(3).
                for(int i = 1; i < 5; ++i) {
                    if (keyIds[i] == v.getId()) {
                        keyboardListener.onFunctionKey(i);
                        break;
                    }
                }
            }
        } else if (null != keyboardListener) {
            // The digit is whatever text the key's TextView shows, so the layout's labels decide
            // the reported value.
            keyboardListener.onDigitClick(((TextView)v).getText().toString());
        }
    }

    /* 键盘按键监听 */
    public interface OnKeyboardListener {
        void onDigitClick(String text);
        void onFunctionKey(int key);
    }

    public void setOnKeyboardListener(OnKeyboardListener listener) {
        keyboardListener = listener;
    }

}
