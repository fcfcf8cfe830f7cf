/*
 * Wraps a locale tag with the label a list shows for it, resolved once at construction. A null tag
 * is the more-languages entry, an empty tag is the all-languages entry, and any other tag shows
 * its locale's display name.
 */
package app.keyboard;

import android.content.Context;

import androidx.lifecycle.runtime2.R;

public class LanguageItem {
    public final String localeTag;
    public final String displayName;

    public LanguageItem(Context context, String localeTag) {
        this.localeTag = localeTag;
        if (localeTag == null) {
            this.displayName = context.getString(R.string.user_dict_settings_more_languages);
        } else if ("".equals(localeTag)) {
            this.displayName = context.getString(R.string.user_dict_settings_all_languages);
        } else {
            // getDisplayName uses the default locale at construction time, and the label is not
            // refreshed afterwards.
            this.displayName = LocaleUtils2.parseLocale(localeTag).getDisplayName();
        }
    }

    @Override
    public String toString() {
        return displayName;
    }

    public String getLocaleTag() {
        return localeTag;
    }

    public boolean isMoreLanguages() {
        return localeTag == null;
    }
}
