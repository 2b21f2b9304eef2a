/*
 * Reports an elapsed-time value from one lazily created shared instance. A read with starts false
 * stores the current wall-clock time. If that reading is not positive, exactly one caller wins the
 * compare-and-set on starts and starts a Timer, which then adds 1000 ms each second. Later reads
 * return the accumulated value unchanged.
 */
package app.clock;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class TimeCounter{

    /**
     * Turned true once, only by the winning compare-and-set in getElapsedTime; it is never reset,
     * so at most one timer is started per instance.
     */
    public AtomicBoolean starts = new AtomicBoolean(false);

    public long elapsedMillis = -1;

    public volatile static TimeCounter instance = null;

    /**
     * Double-checked locking: the volatile field makes a fully built instance visible to threads
     * that skip the synchronized block.
     */
    public static TimeCounter getInstance() {
        if (instance == null) {
            synchronized (TimeCounter.class) {
                if (instance == null) {
                    instance = new TimeCounter();
                }
            }
        }
        return instance;
    }

    public long getElapsedTime() {
        if (starts.get()) {
            // 如果已经开始计数，则返回时间
        } else {
            // 如果没开始记时，判断是否获取到了时间
            elapsedMillis = System.currentTimeMillis();
            if (elapsedMillis > 0) {
                // 获取到了，不再开启新线程，直接返回。
            } else {
                // 判断是否开启一个线程定时获取，此处用AtomicBoolean再次判断。
                if (starts.compareAndSet(false, true)) {
                    // 用定时器每秒更新一次
                    startTimer();
                } else {
                    // Reached only when another thread set starts between the check above and this
                    // compare-and-set, so this caller returns 0.
                    elapsedMillis = 0;
                }
            }

        }
        return elapsedMillis;
    }


    public void startTimer() {
        // First run after 1000 ms, then every 1000 ms, so elapsedMillis grows by 1000 per second
        // from whatever value it held.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                // 进行累加
                elapsedMillis += 1000;
            }
        }, 1000, 1000);
    }

}
