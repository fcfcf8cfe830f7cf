package app.keyboard;

import java.io.IOException;
import java.io.InterruptedIOException;

/** Checked by blocking reads and writes; throws when the running thread was interrupted. */
public class Timeout {
    public void checkInterruptedOrTimedOut() throws IOException {
        if (Thread.interrupted()) {
            Thread.currentThread().interrupt();
            throw new InterruptedIOException("interrupted");
        }
    }
}
