/*
 * Runs a wrapped task while holding the given lock. The lock is released in finally, so it is
 * freed even if the task throws.
 */
package app.keyboard;

import java.util.concurrent.locks.Lock;

public final class LockedRunnable implements Runnable {
    public final Lock lock;
    public final Runnable task;

    public LockedRunnable(Lock lock, Runnable task) {
        this.lock = lock;
        this.task = task;
    }

    @Override
    public void run() {
        // The lock is taken before the try block, so if lock() throws, unlock is never called on a
        // lock that is not held.
        this.lock.lock();

        try {
            this.task.run();
        } finally {
            this.lock.unlock();
        }
    }
}
