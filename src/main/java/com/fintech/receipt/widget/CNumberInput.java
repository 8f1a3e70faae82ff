/*
 * Provides a stepper with minus and plus buttons around a digits-only EditText that holds an
 * integer bounded by minValue and maxValue. The text drives the state: every text change re-parses
 * value, updates which buttons are enabled and reports the value with a flag telling whether it
 * lies in range. setRange and the button clicks never touch the buttons directly; they write new
 * text and let that watcher do the rest.
 */
package com.fintech.receipt.widget;

import android.content.Context;
import android.text.Editable;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.fintech.receipt.R;

import unnamed.StringUtils3;
import unnamed.TextWatcherAdapter;

/* 数字加减输入控件
 */
public final class CNumberInput extends LinearLayout implements View.OnClickListener {

    private int maxValue;
    private int minValue;
    private int value;
    private View subButton;
    private View addButton;
    private EditText numberField;

    public CNumberInput(Context context) {
        this(context, null);
    }

    public CNumberInput(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CNumberInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both bounds start at 1 until setRange is called, so only the value 1 counts as legal
        // before then.
        minValue = 1;
        maxValue = 1;
        inflate(context, R.layout.widget_number_input, this);
        this.subButton = this.findViewById(R.id.container_sub);
        this.addButton = this.findViewById(R.id.container_add);
        View inputView = this.findViewById(R.id.et_number_input);
        this.numberField = (EditText) inputView;
        this.numberField.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public final void onFocusChange(View view, boolean hasFocus) {
                // The cursor is shown only while the field has focus.
                numberField.setCursorVisible(hasFocus);
            }
        });
        this.numberField.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        this.numberField.clearFocus();
        this.numberField.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable text = numberField.getText();
                // value follows the parsed text on every change, including changes made by setText
                // inside this class.
                value = StringUtils3.toInt(text != null ? text.toString() : null);
                updateButtons();
                if (listener != null) {
                    // legal is true only within the inclusive range; for example, with a range of
                    // 1 to 10, 0 and 11 report false while 1 and 10 report true.
                    listener.onNumberChanged(value, minValue <= value && maxValue >= value);
                }
            }
        });
        View.OnClickListener clickListener = this;
        this.findViewById(R.id.container_sub).setOnClickListener(clickListener);
        this.findViewById(R.id.container_add).setOnClickListener(clickListener);
    }

    private void updateButtons() {
        // Each button is enabled only while one more step stays within range; at value 10 with a
        // max of 10 the plus button is disabled.
        this.subButton.setEnabled(this.value > this.minValue);
        this.addButton.setEnabled(this.value < this.maxValue);
    }

    // 最小值未给出时取1
    public static void setRangeWithDefaults(CNumberInput receiver, int value, int maxValue, int minValue, int mask, Object marker) {
        // Bit 4 in mask means no minimum was given, so 1 replaces it; for example, mask 4 with
        // minValue 7 sets the range minimum to 1.
        if ((mask & 4) != 0) {
            minValue = 1;
        }
        receiver.setRange(value, maxValue, minValue);
    }


    //设置当前值和取值范围，超出范围时取边界值
    public final void setRange(int value, int maxValue, int minValue) {
        this.value = value;
        this.maxValue = maxValue;
        this.minValue = minValue;
        // The raw value is stored first, but setText fires the watcher, which re-parses the text
        // and overwrites value with the clamped number; for example, setRange(15, 10, 1) shows
        // "10" and leaves value at 10.
        if (this.value < minValue) {
            this.setText(minValue);
        } else {
            if (this.value > maxValue) {
                this.setText(maxValue);
            } else {
                this.setText(value);
            }
        }
    }

    public interface OnNumberChangeListener {
        void onNumberChanged(int value, boolean legal);
    }

    /* 数字改变监听*/
    private OnNumberChangeListener listener;
    public final void setOnNumberInputListener(OnNumberChangeListener listener) {
        this.listener = listener;
    }

    /* 设置改变数字文本 */
    private void setText(int value) {
        String sValue = String.valueOf(value);  //设置的数值将被转换为字符串文本
        this.numberField.setText(sValue);
        this.numberField.setSelection(sValue.length());  //光标移到末尾
    }

    @Override
    public void onClick(View v) {
        int newValue;
        if (v != null && v.getId() == R.id.container_sub) {
            // Stepping writes value and then the text; the watcher then parses the same number,
            // refreshes the buttons and notifies the listener.
            newValue = this.value - 1;
            this.value = newValue;
        } else {
            if (v != null && v.getId() == R.id.container_add) {
                newValue = this.value + 1;
                this.value = newValue;
            }
        }
        // A click on any other view leaves value unchanged and only rewrites the current number.
        this.setText(this.value);
    }
}
