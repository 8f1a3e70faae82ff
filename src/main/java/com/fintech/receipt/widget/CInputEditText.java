/*
 * Combines an optional leading icon, a single-line EditText and a clear button into one input
 * control. The constructor reads styled attributes, applies them to the inflated children and
 * creates an InputField for the input type. That InputField then owns the text: getText, isEmpty,
 * getErrorResId and setLength all go through it. One TextWatcher passes each edit to the
 * InputField, updates the clear button, rescales the text and notifies the change listener. The
 * clear button empties the EditText, which runs that same watcher before the close listener is
 * called.
 */
package com.fintech.receipt.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fintech.receipt.R;

import unnamed.InputField;
import unnamed.StringUtils3;
import unnamed.TextWatcherAdapter;

/** 输入框控件
 */
public class CInputEditText extends LinearLayout {

    public CInputEditText(Context context) {
        this(context, null);
    }

    public CInputEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    //初始化/创建
    public CInputEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        //从资源中inflate布局
        inflate(context, R.layout.view_input_edit_text, this);
        //读取控件的自定义属性
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CInputEditText);
        // Text size and color default to the layout's EditText values, the input icon and clear
        // icon default to no resource, the clear button is shown by default, and the scale defaults to 1.
        textSize = ta.getDimensionPixelSize(7, 0);

        // Presence is checked separately because getColor alone cannot tell a color value of 0
        // from a missing attribute.
        boolean hasTextColor = ta.hasValue(4);
        textColor = ta.getColor(4, 0);

        int inputResId = ta.getResourceId(1, 0);
        int closeResId = ta.getResourceId(2, 0);
        showClear = ta.getBoolean(3, true);
        String hint = ta.getString(6);
        int inputType = ta.getInt(9, 0);
        // This integer factor applies to the base size only while the text is non-blank; a value
        // of 1 turns scaling off.
        textScale = ta.getInteger(8, 1);
        ta.recycle();

        //获取相关控件的资源定义
        ImageView inputView = findViewById(R.id.iv_input);
        // With no icon resource the icon is removed from the layout entirely instead of leaving
        // empty space.
        if (inputResId != 0) {
            inputView.setImageResource(inputResId);
        } else {
            inputView.setVisibility(GONE);
        }
        //获取et_input id的edit
        editText = findViewById(R.id.et_input);
        editText.setHint(hint);
        editText.setSingleLine();
        if (textSize > 0) {
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        } else {
            // Without a configured size, the EditText's current pixel size is read back, so
            // textSize always holds the base size that scaling multiplies.
            textSize = editText.getTextSize();
        }
        if (hasTextColor) {
            editText.setTextColor(textColor);
        } else {
            // The color field likewise ends up holding the color actually shown.
            textColor = editText.getCurrentTextColor();
        }

        // The InputField is chosen from the raw inputType attribute (0 when absent) and is bound
        // to this EditText before the watcher is added.
        inputField = InputField.createInput(inputType);
        inputField.setEditText(editText);

        clearView = findViewById(R.id.iv_close);
        if (closeResId != 0) {
            clearView.setImageResource(closeResId);
        }
        // When enabled, the clear button starts INVISIBLE, keeping its space, and becomes VISIBLE
        // only once there is text; when disabled it is GONE for good.
        if (showClear) {
            clearView.setVisibility(INVISIBLE);
        } else {
            clearView.setVisibility(GONE);
        }
        setupListeners();
    }

    private void setupListeners() {
        textWatcher = new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The watcher detaches itself while InputField handles the change, so any text
                // edit made during that step does not re-enter this method; it is re-added before
                // the scaling and the listener call.
                editText.removeTextChangedListener(textWatcher);

                inputField.onTextChanged(s, start, before, count);
                if (showClear) {
                    // Visibility follows InputField's text, not the raw EditText.
                    clearView.setVisibility(
                            StringUtils3.isBlank(inputField.getText()) ? INVISIBLE : VISIBLE);
                } else {
                    clearView.setVisibility(GONE);
                }
                editText.addTextChangedListener(textWatcher);
                if (textScale != 1) {
                    //文字不为空时按textScale放大文字
                    if (StringUtils3.isBlank(editText.getText())) {
                        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    } else {
                        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * textScale);
                    }
                }
                if (changeListener != null) {
                    //编辑文本框监听
                    changeListener.onChanged();
                }
            }
        };
        editText.addTextChangedListener(textWatcher);
        //点击设置编辑文本框内容为空
        if (showClear) {
            clearView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Setting empty text fires the watcher above, which hides the clear button and
                    // notifies the change listener before onClose runs.
                    editText.setText("");
                    if (closeListener != null) {
                        closeListener.onClose();
                    }
                }
            });
        }
    }

    private InputField inputField;
    private ImageView clearView;
    private EditText editText;
    private TextWatcher textWatcher;

    //文本颜色
    private int textColor;
    //文字大小和放大倍数
    private float textSize;
    private int textScale;
    private boolean showClear;

    //接口监听/编辑文本框内容控制
    public interface OnCloseListener {
        void onClose();
    }

    private OnCloseListener closeListener;

    public void setOnEditTextCloseListener(OnCloseListener listener) {
        closeListener = listener;
    }

    public interface OnTextChangedListener {
        void onChanged();
    }

    private OnTextChangedListener changeListener;

    public void setOnEditTextChangedListener(OnTextChangedListener listener) {
        changeListener = listener;
    }

    /* 返回输入框内容是否为空
    @return, InputField.isEmpty()
    */
    public boolean isEmpty() {
        return inputField.isEmpty();
    }

    /* 返回输入框内容校验结果对应的资源ID
    * @return, InputField.getErrorResId()
    * */
    public int getErrorResId() {
        return inputField.getErrorResId();
    }

    /*
    * 获取输入框值
    * @return, text
    * */
    public String getText() {
        // Reads from InputField, not directly from the EditText.
        return inputField.getText().toString();
    }

    /* 返回输入框的View
    * @return, EditText
    **/
    public View getEditView() {
        return editText;
    }

    /*
    * 设置输入框允许输入的字符
    **/
    public void setDigits(String digits) {
        // Replaces any previous key listener on the EditText.
        editText.setKeyListener(DigitsKeyListener.getInstance(digits));
        //which digits will be accepted
    }

    /* 设置输入框文字的对齐方式
    * @params, gravity
    * */
    @Override
    public void setGravity(int gravity) {
        // Overrides LinearLayout's gravity so it aligns the text inside the EditText instead of
        // this container's children.
        editText.setGravity(gravity);
    }

    /* 设置输入框的提示语句 Sets the hint text to display when the text of the TextView is empty
    * */
    public void setHint(CharSequence hint) {
        editText.setHint(hint);
    }

    /*
    * @params, length = maxLength.
    * */
    public void setLength(int length) {
        // The length limit is handled by InputField instead of by an input filter on the EditText.
        inputField.setMaxLength(length);
    }

    /* 设置输入框密码的状态
    * @params, status = 明文/密文
    * */
    public void setPasswordStatus(boolean status) {
        //保留切换前的选中位置
        int selectionStart = editText.getSelectionStart();
        int selectionEnd = editText.getSelectionEnd();
        if (status) {
            // true shows the plain text and false masks it; HideReturnsTransformationMethod only
            // hides line breaks, so the characters stay readable.
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        editText.setSelection(selectionStart, selectionEnd);
    }

    /*
    * 设置输入框的内容
    * */
    public void setText(CharSequence text) {
        editText.setText(text);
        // Moves the cursor to the end of the new text; setText also fires the watcher, so the
        // change listener hears updates made in code too.
        editText.setSelection(editText.getText().length());
    }

    /*
    * 设定编辑文本框的字体
    * 若status=T, 则定义为DEFAULT_BOLD，反之 DEFAULT
    * */
    public void setTypeface(boolean status) {
        if (status) {
            editText.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            editText.setTypeface(Typeface.DEFAULT);
        }
    }
}
