/*
 * Replacement for the shared library's executors, written from this project's calls. h runs
 * tasks on the main thread (posted to the main Looper); f is the background executor for cache
 * reads and writes and server requests: one daemon thread, so tasks run in the order given.
 */
package com.xiaomi.ad.common.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class c {
    public static final Executor h = new Executor() {
        @Override
        public void execute(Runnable task) {
            new Handler(Looper.getMainLooper()).post(task);
        }
    };

    public static final ExecutorService f = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable task) {
            Thread thread = new Thread(task, "common-background");
            thread.setDaemon(true);
            return thread;
        }
    });
}
