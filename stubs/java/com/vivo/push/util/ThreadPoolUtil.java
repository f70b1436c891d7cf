// Stand-in for the vivo push SDK (not rebuilt): the push client's worker threads, written for this project from its callers.
package com.vivo.push.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadPoolUtil {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private ThreadPoolUtil() {
    }

    public static ExecutorService getExecutor() {
        return EXECUTOR;
    }
}
