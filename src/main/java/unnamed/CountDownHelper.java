/*
 * Counts down from maxCount using a RepeatingTimer. Each timer fire lands in onFire, which either
 * posts onTick with the seconds left or posts onFinish and stops the timer; both reach the
 * listener through App.post. start() works out the count from the whole seconds elapsed since
 * startTime, so a restart inside the window resumes rather than starting over. stop() only halts
 * the timer and keeps startTime for that resume.
 */
package unnamed;

import android.os.SystemClock;

import com.fintech.receipt.App;

public class CountDownHelper implements RepeatingTimer.Listener {
    private int maxCount;
    /**
     * Written by both start() and onFire, which may run on different threads.
     */
    private volatile int count;
    private long startTime;
    private RepeatingTimer timer;
    private CountDownListener listener;

    public CountDownHelper(int maxCount) {
        this.maxCount = maxCount;
        timer = new RepeatingTimer();
        timer.setListener(this);
    }

    @Override
    public void onFire() {
        Logger.logInfo("TimeCountDown", "maxNum = " + maxCount + ", count = " + count);
        // With maxCount 3, the ticks report 3, 2 and 1, and the fourth fire finishes.
        if (count >= maxCount) {
            if (listener != null) {
                final CountDownListener finishListener = listener;
                App.post(new Runnable() {
                    @Override
                    public void run() {
                        finishListener.onFinish();
                    }
                });
            }
            timer.stop();
        } else {
            if (listener != null) {
                final CountDownListener tickListener = listener;
                final int second = maxCount - count;
                // count advances only while a listener is set, so with no listener the countdown
                // never reaches its finish branch.
                count++;
                App.post(new Runnable() {
                    @Override
                    public void run() {
                        tickListener.onTick(maxCount, second);
                    }
                });
            }
        }
    }

    public void setListener(CountDownListener listener) {
        this.listener = listener;
    }

    public void start() {
        long currentTime = SystemClock.elapsedRealtime() / 1000;
        long delta = currentTime - startTime;
        // A startTime of 0 means never started. Example: started at 100 s and restarted at 104 s
        // with maxCount 60 gives count 4, so the next tick reports 56. A restart in the same
        // second, or after the window has passed, begins afresh.
        if (startTime > 0 && delta <= maxCount && delta > 0) {
            count = (int) delta;
        } else {
            count = 0;
            startTime = currentTime;
        }
        timer.start();
    }

    public void stop() {
        timer.stop();
    }

    public interface CountDownListener {
        void onTick(int maxNum, int second);
        void onFinish();
    }
}
