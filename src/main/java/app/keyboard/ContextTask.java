package app.keyboard;

import android.content.Context;

/**
 * A step on the dictionary metadata database that runs with a context. Each kind of step is
 * started under its own name; all of them lead to {@link #run(Context)}.
 */
public interface ContextTask {
    default void run(Context context) {
    }

    default void start(Context context) {
        run(context);
    }

    default void execute(Context context) {
        run(context);
    }

    default void insertRecord(Context context) {
        run(context);
    }

    default void updateRecord(Context context) {
        run(context);
    }

    default void apply(Context context) {
        run(context);
    }
}
