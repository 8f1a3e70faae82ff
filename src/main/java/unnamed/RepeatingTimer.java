/*
 * Fires a listener repeatedly on a java.util.Timer. Times are given in seconds and converted to
 * milliseconds. Each schedule call first cancels any earlier timer, then builds a fresh daemon
 * Timer and task.
 */
package unnamed;

import java.util.Timer;
import java.util.TimerTask;

public class RepeatingTimer {
    public interface Listener{void onFire();}
    private Timer timer;
    private TimerTask task;
    private Listener listener;
    //立即开启，每秒触发一次
    public void start(){
        startAfter(1);
    }
    //立即开启，按指定周期（秒）触发
    public void startAfter(long period){
        schedule(0,period);
    }
    //部署
    public void schedule(long firstTime,long period){
        // A cancelled TimerTask cannot be scheduled again, so the old timer and task are dropped
        // and new ones are built.
        cancel();
        init();
        // Timer.scheduleAtFixedRate throws IllegalArgumentException for a non-positive period or a
        // negative delay. That means period must be at least 1 second.
        timer.scheduleAtFixedRate(task,firstTime*1000,period*1000);
    }
    public void setListener(Listener listener) {
        this.listener = listener;
    }
    //初始化
    void init(){
        // A daemon timer thread does not keep the JVM alive.
        timer = new Timer(true);
        task = new TimerTask(){
            @Override
            public void run() {
                fire();
            }
        };
    }
    //触发
    void fire(){
        // The local copy keeps the null check and the call on the same listener even if
        // setListener runs on another thread. onFire runs on the timer's thread.
        Listener listener = this.listener;
        if (listener != null) {
            listener.onFire();
        }
    }
    //停止
    public void stop(){
        cancel();
    }
    //取消、终止
    void cancel(){
        if (task != null) {
            task.cancel();
            task = null;
        }
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

}
