package app.keyboard;

import android.content.Context;

/** An operation on stored content that runs with a context. */
public interface ContentOperation {
    void execute(Context context);
}
