package com.velvilia.cscriptanalyzer.utils.multithreadedtask;

import java.util.Objects;

/**
 * Used for creating and managing threads that execute given task.
 */
public final class MultithreadedTask
{
    
    private MultithreadedTask()
    {
    }

    
    /**
     * Executes given task with given amount of threads.
     * 
     * @param task task to run
     * @param threadCount amount of threads that will run the task
     * @throws InterruptedException if task execution has been interrupted
     */
    public static void doTask(int threadCount, InterruptableRunnable task) throws InterruptedException
    {
        Objects.requireNonNull(task);
        if(threadCount <= 0) throw new IllegalArgumentException("Thread count must be greater than 0!");
        
        // Every thread runs the same task instance, so the task must tolerate several run calls at
        // once.
        Runnable threadBody = new Runnable()
        {

            @Override
            public void run()
            {
                // An InterruptedException from the task ends only that thread, and it is not
                // passed on to the caller.
                try
                {
                    task.run();
                } 
                catch (InterruptedException exc)
                {
                }
            }
        };
        
        Thread[] threads = new Thread[threadCount];
        
        {
            Thread thread;
            for(int i = 0; i != threadCount; i++)
            {
                thread = new Thread(threadBody);
                thread.start();
                threads[i] = thread;
            }
        }
        
        try
        {
            // Waits for the threads in the order they were started, so the call returns only after
            // all of them have ended.
            for(Thread thread : threads) thread.join();
        }
        catch(InterruptedException exc)
        {
            // If the caller is interrupted while waiting, all workers are interrupted and joined
            // again before the exception is rethrown.
            for(Thread thread : threads) thread.interrupt();
            for(Thread thread : threads) thread.join();
            throw exc;
        }
    }
    
}
