package com.elvavan.cnmeach.util;

import java.util.concurrent.ExecutionException;

/**
 * A cancelable asynchronous computation.
 */
public interface Cancelable<T> {

    /**
     * Wait for this computation to complete, and then retrieve its result.
     *
     * @return The computed result
     * @throws ExecutionException   If the computation threw an exception
     * @throws InterruptedException If the current thread was interrupted while waiting
     */
    T get() throws InterruptedException, ExecutionException;

    /**
     * Attempts to cancel execution of this task. This attempt will fail if the task has already completed,
     * already been cancelled, or could not be cancelled for some other reason. If successful,
     * and this task has not started when cancel is called, this task should never run.
     *
     * @return false if the task could not be cancelled, typically because it has already completed normally;
     * true otherwise
     */
    boolean requestCancel();

    /**
     * Wait for this action to complete.
     */
    void await() throws InterruptedException;
}
