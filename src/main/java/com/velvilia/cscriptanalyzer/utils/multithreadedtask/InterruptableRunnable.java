package com.velvilia.cscriptanalyzer.utils.multithreadedtask;

/**
 * Like a {@link Runnable}, but explicitly allows {@link Thread#interrupt() thread interruption}.
 */
public interface InterruptableRunnable {

    /** See {@link Runnable#run()}. */
    void run() throws InterruptedException;

}
