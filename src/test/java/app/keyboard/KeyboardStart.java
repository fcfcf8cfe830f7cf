package app.keyboard;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The program's start in its host here, Robolectric: the README's start command runs this class.
 * It builds the app's own Application (KeyboardApplication, from the manifest) and reports what ran.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyboardStart {

    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName() + " started, context held: "
                + (AppContextHolder.appContext != null));
    }
}
