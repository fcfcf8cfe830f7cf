/*
 * Uncaught-exception handler that logs the throwable with a message joining the factory's name, a
 * runtime-built separator and the simple class name of the Runnable given at construction. It
 * neither rethrows nor does anything else.
 */
package app.keyboard;

public class ThreadCrashHandler implements Thread.UncaughtExceptionHandler {
    public final NamedThreadFactory factory;
    public final Runnable task;

    public ThreadCrashHandler(NamedThreadFactory namedThreadFactory, Runnable runnable) {
        this.factory = namedThreadFactory;
        this.task = runnable;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable th) {
        Logger3.logMessage(new StringBuilder().append(NamedThreadFactory.nameOf(this.factory)).append(TextDecoder.decodeKeyed("0", (short) (SeedProvider.getSeed() ^ 0x6625), (short) (SeedProvider.getSeed() ^ 0x695c))).append(this.task.getClass().getSimpleName()).toString(), th);
    }
}
