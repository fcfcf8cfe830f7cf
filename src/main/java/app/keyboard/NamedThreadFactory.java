/*
 * Creates threads through the backing factory, or directly when it is null, then renames each one
 * and gives it a ThreadCrashHandler tied to this factory and the runnable.
 */
package app.keyboard;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Makes threads named after the pool, counting up; uncaught errors are logged. */
public final class NamedThreadFactory implements ThreadFactory {
    public final String name;
    public final ThreadFactory backing;
    public final AtomicInteger count = new AtomicInteger();

    public NamedThreadFactory(String name, ThreadFactory backing) {
        this.name = name;
        this.backing = backing;
    }

    public static String nameOf(NamedThreadFactory factory) {
        return factory.name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = backing != null ? backing.newThread(runnable) : new Thread(runnable);
        // The shared atomic counter gives distinct numbers even when threads are made
        // concurrently: a factory named "io" yields "io-1", then "io-2", replacing any name the
        // backing factory set.
        thread.setName(name + "-" + count.incrementAndGet());
        thread.setUncaughtExceptionHandler(new ThreadCrashHandler(this, runnable));
        return thread;
    }
}
