/*
 * Hands out one executor per integer kind, created on first request and kept for the life of the
 * process. Kind 2 runs its tasks one at a time; every other kind runs on an unbounded cached pool.
 */
package com.ixlefen.game.tools.excutor;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 线程池：每种类型一个执行器（0 网络请求，2 日志写文件）
 * <p>
 * Logs nothing itself: tools.LogUtil writes its file through this class.
 */
public class ThreadPool {

    /**
     * Guarded by the synchronized getInstance, the only place it is read or written.
     */
    private static final Map<Integer, ThreadPool> pools = new HashMap<>();

    private final ExecutorService executor;

    private ThreadPool(int kind) {
        // Daemon threads, so idle pools never keep the process alive. The log-file pool has one
        // thread, so lines are written in order.
        ThreadFactory factory = runnable -> {
            Thread thread = new Thread(runnable, "yw-pool-" + kind);
            thread.setDaemon(true);
            return thread;
        };
        executor = kind == 2 ? Executors.newSingleThreadExecutor(factory) : Executors.newCachedThreadPool(factory);
    }

    /**
     * Any integer is accepted, so an unknown kind quietly gets a new cached pool of its own.
     */
    public static synchronized ThreadPool getInstance(int kind) {
        ThreadPool pool = pools.get(kind);
        if (pool == null) {
            pool = new ThreadPool(kind);
            pools.put(kind, pool);
        }
        return pool;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
