package app.keyboard;

import android.app.Application;
import android.content.Context;

/** Holds the running application, set by KeyboardApplication.onCreate, for code that has no context of its own. */
public final class AppContextHolder {
    public static Application application;
    public static Context appContext;

    private AppContextHolder() {
    }
}
