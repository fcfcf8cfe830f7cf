/*
 * Whenever the observed adapter's data changes, moves the keyboard pager back to the page saved in
 * shared preferences, translating the stored page id into a position through the adapter.
 */
package app.keyboard;

import android.content.SharedPreferences;
import android.database.DataSetObserver;

import com.android.inputmethod.latin.LatinIME;

public class PagerObserver extends DataSetObserver {

    public final TabStrip tabStrip;

    public  PagerObserver(TabStrip tabStrip) {
        this.tabStrip = tabStrip;
    }

    @Override
    public void onChanged() {
        super.onChanged();

        KeyboardPagerAdapter adapter   = TabStrip.getAdapter(this.tabStrip);
        SharedPreferences   pref      = PrefUtil.getPreferences(LatinIME.getInstance().getApplicationContext());
        short s = (short) (NoiseSource.readSeed() ^ 0xffffce26);
        short s1 = (short) (NoiseSource.readSeed() ^ 0xffff9daf);
        int[] codes = new int["".length()];
        CharReader reader = new CharReader("");
        int i = 0;
        while(reader.hasNext()) {
            int c = reader.next();
            CharCodec codec = CharCodec.of(c);
            int code = s + i + codec.toCode(c);
            codes[i] = codec.fromCode(code + s1);
            i++;
        }
        // The stored value is a page id, not a position, and -1 is the fallback when no value is
        // saved under the key.
        int currentPageFromPref = pref.getInt(new String(codes, 0, i), -1);
        int resolvedPage        = adapter.positionOfId(currentPageFromPref);

        // A result of -1 leaves the current page alone, and the pager may be null, so both are
        // checked before the page is changed.
        if(resolvedPage != -1) {
            if(TabStrip.getPager(this.tabStrip) != null) {
                TabStrip.getPager(this.tabStrip).setCurrentItem(resolvedPage);
            }
        }
    }
}
