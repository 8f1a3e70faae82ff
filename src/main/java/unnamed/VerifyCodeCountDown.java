/*
 * Drives the countdown on a get-verification-code button. Starting disables the button and runs a
 * CountDownHelper with this object as its listener. Each tick writes the remaining seconds into
 * the button text. Finishing restores the label, re-enables the button and discards the helper,
 * and release drops both the button and the helper.
 */
package unnamed;

import android.widget.TextView;

import com.fintech.receipt.R;

public final class VerifyCodeCountDown implements CountDownHelper.CountDownListener {

    /**
     * Seconds used by startCountDownWithDefault.
     */
    private final int totalSeconds = 60;

    private TextView button;
    private CountDownHelper countDown;

    public VerifyCodeCountDown(TextView button) {
        this.button = button;
    }

    @Override
    public void onTick(int total, int curr) {
        if (button != null) {
            button.setText(UiUtils.getFormattedString(R.string
                    .act_user_setting_cipher_verify_count_down, curr));
        }
    }

    @Override
    public void onFinish() {
        if (button != null) {
            button.setText(R.string.act_user_setting_cipher_verify_get_verify);
        }
        if (button != null) {
            button.setEnabled(true);
        }
        // Clearing the helper here lets the next start create a fresh one.
        if (countDown != null) {
            countDown.stop();
            countDown.setListener(null);
            countDown = null;
        }
    }

    /**
     * An existing helper is reused, so calling start again before finish or release keeps the old
     * time; a new time only applies once the helper has been cleared.
     */
    public final void startCountDown(int time) {
        if (countDown == null) {
            countDown = new CountDownHelper(time);
            countDown.setListener(this);
        }
        if (countDown != null) {
            countDown.start();
        }
        if (button != null) {
            button.setEnabled(false);
        }
    }

    public final void startCountDownWithDefault() {
        if (countDown == null) {
            countDown = new CountDownHelper(totalSeconds);
            countDown.setListener(this);
        }
        if (countDown != null) {
            countDown.start();
        }
        if (button != null) {
            button.setEnabled(false);
        }
    }

    /**
     * After release the button is null, so a later start creates a new helper but has no button to
     * disable or update.
     */
    public final void release() {
        this.button = null;
        if (countDown != null) {
            countDown.stop();
            countDown.setListener(null);
            countDown = null;
        }
    }

}
