/*
 * Turns a TextView into a resend-code button. Starting a countdown disables it and each tick
 * writes the count into its text; finishing restores the label, re-enables it and drops the timer.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.widget.TextView;

import com.fintech.receipt.R;

public final class CountDownButton implements CountDownHelper.CountDownListener {
    private CountDownHelper countDownTimer;
    private final int countDownSeconds = 60;
    private TextView textView;

    public CountDownButton(TextView textView) {
        Intrinsics.checkParameterIsNotNull(textView, "textView");
        this.textView = textView;
    }

    @Override
    public void onFinish() {
        this.textView.setText(R.string.act_product_login_verify_btn_get_mobile_verify);
        this.textView.setEnabled(true);
        if (this.countDownTimer != null) {
            this.countDownTimer.stop();
            this.countDownTimer.setListener(null);
            this.countDownTimer = null;
        }
    }

    /**
     * A new timer is made from i only when none exists; if one is still held, it is started again
     * with its original length and i is ignored.
     */
    public final void startCountDown(int i) {
        if (this.countDownTimer == null) {
            this.countDownTimer = new CountDownHelper(i);
            this.countDownTimer.setListener(this);
        }
        if (this.countDownTimer != null) {
            this.countDownTimer.start();
        }
        this.textView.setEnabled(false);
    }

    @Override
    public void onTick(int i, int i2) {
        this.textView.setText(UiUtils.getFormattedString(R.string.act_product_login_verify_count_down, Integer.valueOf(i2)));
    }

    /**
     * Same as startCountDown, but a newly made timer uses the fixed 60.
     */
    public final void restartCountDown() {
        if (this.countDownTimer == null) {
            this.countDownTimer = new CountDownHelper(this.countDownSeconds);
            this.countDownTimer.setListener(this);
        }
        if (this.countDownTimer != null) {
            this.countDownTimer.start();
        }
        this.textView.setEnabled(false);
    }

    /**
     * Stops and drops the timer without restoring the label or re-enabling the view, unlike
     * onFinish.
     */
    public final void cancelCountDown() {
        if (this.countDownTimer != null) {
            this.countDownTimer.stop();
            this.countDownTimer.setListener(null);
            this.countDownTimer = null;
        }
    }
}
