/*
 * Reads a value from Android resources under a chosen locale by switching the shared
 * Configuration's locale, calling the subclass's readFromResources, then restoring it. One static
 * lock serializes every reader, since the configuration is changed in place.
 */
package app.keyboard;

import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public abstract class LocaleResourceReader<T> {

    public static final Object lock = new Object();
    
    /**
     * Temporarily switches the locale of the resources' configuration to read a specific resource.
     */
    public T getLocalized(Resources res, Locale locale) {
        synchronized (lock) {
            T t;
            Configuration config = res.getConfiguration();
            // A null locale, or the current one, reads directly without touching the
            // configuration.
            if (locale == null || locale.equals(config.locale)) {
                t = readFromResources(res);

            } else {
                Locale old = config.locale;
                try {
                    config.locale = locale;
                    res.updateConfiguration(config, null);
                    t = readFromResources(res);

                } finally {
                    config.locale = old;
                    res.updateConfiguration(config, null);
                }
            }
            return t;
        }        
    }
    
    public abstract T readFromResources(Resources res);
    
}
