/*
 * Wraps an EditText with rules for one kind of input: createInput maps an integer type to a
 * subclass, setEditText applies that kind's length limit, keyboard and key listener, and
 * getErrorResId returns 0 for acceptable text or a string resource id describing the problem.
 * setEditText must run before any other method, because they all read the stored field.
 * GroupedInput subclasses rewrite the text on every onTextChanged call, inserting a separator at
 * fixed positions and stripping it again when the text is read.
 */
package unnamed;

import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;

import com.fintech.receipt.R;

public class InputField {

    /**
     * Any value not listed, including 0, falls back to a plain field with no limit and no error
     * check.
     */
    public static InputField createInput(int type) {
        switch (type) {
            case TYPE_PHONE_INPUT:
                return new PhoneInput();
            case TYPE_PASSWORD_INPUT:
                return new PasswordInput();
            case TYPE_SMS_CODE_INPUT:
                return new SmsCodeInput();
            case TYPE_IMAGE_VERIFY_CODE_INPUT:
                return new ImageCodeInput();
            case TYPE_NICK_NAME_INPUT:
                return new NickNameInput();
            case TYPE_AMOUNT_INPUT:
                return new AmountInput();
            case TYPE_MAX_LENGTH_INPUT:
                return new MaxLengthInput();
            case TYPE_ID_CARD_INPUT:
                return new IdCardInput();
            case TYPE_LINK_ADDRESS_INPUT:
                return new LinkAddressInput();
            case TYPE_DECIMAL_NUM_INPUT:
                return new DecimalInput();
            default:
                return new InputField();
        }
    }

    /**
     * Null until setEditText runs; every other method dereferences it.
     */
    protected EditText editText;

    public CharSequence getText(){
        return editText.getText().toString();
    }

    /**
     * Zero means the text is acceptable. Subclasses return a string resource id instead.
     */
    public int getErrorResId(){
        return 0;
    }

    public void setEditText(EditText editText){
        this.editText = editText;
    }

    /**
     * No-op hook. Subclasses use it to rewrite the field after count characters were inserted at
     * start in the new text s.
     */
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Replaces the whole filter array with one length filter, so any filter set earlier on the
     * field is dropped.
     */
    public void setMaxLength(int maxLength) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * Goes through getText, so grouped inputs test the text without separators.
     */
    public boolean isEmpty(){
        return StringUtils3.isBlank(getText());
    }

    /**
     * Codes accepted by createInput.
     */
    public static final int TYPE_PHONE_INPUT = 1;
    public static final int TYPE_PASSWORD_INPUT = 2;
    public static final int TYPE_SMS_CODE_INPUT = 3;
    public static final int TYPE_IMAGE_VERIFY_CODE_INPUT = 4;
    public static final int TYPE_NICK_NAME_INPUT = 5;
    public static final int TYPE_AMOUNT_INPUT = 6;
    public static final int TYPE_MAX_LENGTH_INPUT = 7;
    public static final int TYPE_ID_CARD_INPUT = 8;
    public static final int TYPE_LINK_ADDRESS_INPUT = 9;
    public static final int TYPE_DECIMAL_NUM_INPUT = 10;

    /**
     * Digits are grouped three, four and four with spaces between them. Eleven digits plus two
     * separators account for the 13-character limit.
     */
    static class PhoneInput extends GroupedInput {
        private PhoneInput() { }

        @Override
        public void setEditText(EditText editText) {
            super.setEditText(editText);
            editText.setInputType(InputType.TYPE_CLASS_PHONE);
        }

        @Override
        public int getErrorResId() {
            // Validates the digits with the spaces removed.
            return StringUtils3.isPhoneNumber(getRawText()) ? 0 : R.string.phone_number_error_tips;
        }

        @Override
        protected boolean isSeparatorPosition(int position) {
            // Positions index the grouped text, so the second slot counts the first separator: raw
            // 12345678901 becomes 123 4567 8901, with spaces at indexes 3 and 8.
            return 3 == position || 3 + 4 + 1 == position;
        }

        @Override
        protected int getMaxLength() {
            return 13;
        }

        @Override
        protected String getSeparator() {
            return " ";
        }
    }

    /**
     * Six digits, masked as typed, and checked with StringUtils.isDigitCode.
     */
    static class PasswordInput extends InputField {

        private PasswordInput() { }

        @Override
        public void setEditText(EditText editText){
            super.setEditText(editText);
            setMaxLength(6);
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        @Override
        public int getErrorResId() {
            return StringUtils.isDigitCode(getText()) ? 0 : R.string.secret_key_error_tips;
        }
    }

    static class SmsCodeInput extends InputField {

        private SmsCodeInput() { }

        @Override
        public void setEditText(EditText editText){
            super.setEditText(editText);
            setMaxLength(6);
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        @Override
        public int getErrorResId() {
            return StringUtils3.isSixDigits(getText()) ? 0 : R.string.phone_verify_error_tips;
        }
    }

    /**
     * Four characters on a plain text keyboard, checked with StringUtils3.isAlphanumericFour.
     */
    static class ImageCodeInput extends InputField {

        private ImageCodeInput() { }

        @Override
        public void setEditText(EditText editText){
            super.setEditText(editText);
            setMaxLength(4);
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        }

        @Override
        public int getErrorResId() {
            return StringUtils3.isAlphanumericFour(getText()) ? 0 : R.string.image_verify_error_tips;
        }
    }

    /**
     * Accepts 2 to 8 characters: the length filter caps at 8 and getErrorResId rejects anything
     * shorter than 2.
     */
    static class NickNameInput extends InputField {

        private NickNameInput() { }

        @Override
        public void setEditText(EditText editText){
            super.setEditText(editText);
            setMaxLength(8);
        }

        @Override
        public int getErrorResId() {
            return getText().length() >= 2 ? 0 : R.string.nick_name_error_tips;
        }
    }

    /**
     * Decimal keyboard and a 10-character cap. getErrorResId is inherited, so this input never
     * reports an error.
     */
    static class AmountInput extends InputField {

        private AmountInput() { }

        @Override
        public void setEditText(EditText editText){
            super.setEditText(editText);
            setMaxLength(10);
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Hands the new text and the span of newly inserted characters to removeMiddleChars. A
            // non-null result replaces the content and puts the caret back at start, where the
            // change began; null leaves the typed text as it is.
            String newText = StringUtils.removeMiddleChars(s.toString(), start, count);
            if (newText != null) {
                editText.setText(newText);
                editText.setSelection(start);
            }
        }
    }

    /**
     * Caps plain text at 10 characters and performs no validation.
     */
    static class MaxLengthInput extends InputField {

        private MaxLengthInput() { }

        @Override
        public void setEditText(EditText editText){
            super.setEditText(editText);
            setMaxLength(10);
        }
    }

    /**
     * Accepts 18 characters, limited to digits and x or X, and validates them with
     * StringUtils3.isIdCard.
     */
    static class IdCardInput extends InputField {

        private IdCardInput() { }

        @Override
        public void setEditText(EditText editText){
            super.setEditText(editText);
            setMaxLength(18);
            editText.setKeyListener(DigitsKeyListener.getInstance("0123456789xX"));
        }

        @Override
        public int getErrorResId() {
            return StringUtils3.isIdCard(getText()) ? 0 : R.string.user_identity_error_tips;
        }
    }

    /**
     * Letters and digits grouped as two, four and the rest. With a one-character separator, raw
     * ABCDEFGHIJK shows as AB-CDEF-GHIJK (where - marks the separator), which is 11 characters
     * within 13. Lowercase input is uppercased by onTextChanged.
     */
    static class LinkAddressInput extends GroupedInput {
        private LinkAddressInput() { }

        /**
         * Resolved once, when the class is initialised.
         */
        private static final String separatorText = UiUtils.getString(R.string.link_address_point);

        @Override
        public void setEditText(EditText editText) {
            super.setEditText(editText);
            // The key listener only filters typing; separators reach the field through setText in
            // applyGrouping.
            editText.setKeyListener(DigitsKeyListener.getInstance("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"));
        }

        @Override
        public int getErrorResId() {
            return StringUtils.isAlphaCode(getRawText()) ? 0 : R.string.link_address_error_tips;
        }

        @Override
        protected boolean isSeparatorPosition(int position) {
            return 2 == position || 2 + 4 + 1 == position;
        }

        @Override
        protected int getMaxLength() {
            return 13;
        }

        @Override
        protected String getSeparator() {
            return separatorText;
        }
    }

    /**
     * Keeps the text grouped as it changes: each change strips existing separators, uppercases the
     * rest, and rebuilds it with separators at the slots the subclass names. The caret stays after
     * the same raw character. getText returns getRawText, so isEmpty and validation see the text
     * without separators.
     */
    abstract static class GroupedInput extends InputField{

        private GroupedInput() { }

        /**
         * Before appending each raw character, checks whether the current output length is a
         * separator slot, so slot numbers already count earlier separators. Every separator placed
         * before the raw caret index shifts the caret one place right. Example: raw 12345, caret
         * 4, slot 3 gives 123 45 with the caret at 5, still after the 4.
         */
        private void applyGrouping(String newStr, int previousCaret) {
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            int extraSpaces = 0;
            for (int caret = 0; caret < newStr.length(); ++caret) {
                int currentPos = ssb.length();
                if (isSeparatorPosition(currentPos)) {
                    ssb.append(getSeparator());
                    int separatorPos = ssb.length();
                    // EXCLUSIVE_EXCLUSIVE keeps the colour span from spreading onto characters
                    // typed right next to the separator.
                    ssb.setSpan(new ForegroundColorSpan(UiHelper.mainTextColor), currentPos, separatorPos,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // a separator inserted before the caret moves the caret right
                    if (caret < previousCaret) {
                        ++extraSpaces;
                    }
                }
                ssb.append(newStr.charAt(caret));
            }

            editText.setText(ssb);
            editText.setSelection(previousCaret + extraSpaces);
        }


        @Override
        public CharSequence getText() {
            return getRawText();
        }

        @Override
        public void setEditText(EditText editText) {
            super.setEditText(editText);
            // The cap counts separators too, so both subclasses allow 11 raw characters within
            // their 13.
            setMaxLength(getMaxLength());
        }

        /**
         * Maps the caret from the grouped text to a raw position by subtracting the separators
         * before it. Example: with 123 shown, typing 4 gives s = 1234, start 3 and count 1, so the
         * caret is 4. No separator lies before it, so the raw caret is 4, and regrouping shows 123
         * 4 with the caret at 5.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            int caret = start + count;

            // Sized for the worst case; only input[0, o) gets filled.
            char[] input = new char[s.length()];

            int i = 0, o = 0, oFakeAdd = 0;
            while (i < s.length()) {
                CharSequence curChar = s.subSequence(i, i + 1);
                if (matchesSeparator(curChar)) {
                    if (i < caret) {
                        ++oFakeAdd;
                    }
                } else {
                    input[o] = s.charAt(i);
                    ++o;
                }

                ++i;
            }

            int fakeCaret = caret - oFakeAdd;

            // input[0, o) holds the raw characters without separators.
            String newStr = new String(input, 0, o).toUpperCase();
            applyGrouping(newStr, fakeCaret);
        }

        protected boolean matchesSeparator(CharSequence curChar) {
            return getSeparator().equals(curChar.toString());
        }

        protected abstract boolean isSeparatorPosition(int pos);

        protected abstract int getMaxLength();

        protected abstract String getSeparator();

        /**
         * Removes every occurrence of the separator: 123 4567 8901 gives 12345678901.
         */
        public String getRawText() {
            return editText.getText().toString().replace(getSeparator(), "");
        }
    }

    /**
     * Signed-number keyboard with a 10-character cap. It never reports an error.
     */
    static class DecimalInput extends InputField {
        private DecimalInput() { }

        @Override
        public void setEditText(EditText editText) {
            super.setEditText(editText);
            setMaxLength(10);
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        }

        @Override
        public int getErrorResId() {
            return 0;
        }
    }
}
