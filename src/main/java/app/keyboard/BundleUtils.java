/*
 * Sets the bundle's class loader to this class's own loader and ignores null.
 */
package app.keyboard;

import android.os.Bundle;

public class BundleUtils {
    public static void applyClassLoader(Bundle bundle) {
        if (bundle != null) {
            bundle.setClassLoader(BundleUtils.class.getClassLoader());
        }
    }
}
