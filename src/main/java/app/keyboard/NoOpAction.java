package app.keyboard;

import java.io.IOException;

/**
 * A {@link Timeout} whose check never throws.
 */
public final class NoOpAction extends Timeout {

    @Override public void checkInterruptedOrTimedOut() throws IOException {
    }

}
