package app.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.android.inputmethod.latin.LatinIME;
import com.android.inputmethod.latin.LatinIMETest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** The pager of the input view LatinIME shows, its tab strip and its pages. */
@RunWith(RobolectricTestRunner.class)
public class PagerPagesTest {
    EditText field;
    KeyboardContainer pager;
    TabStrip tabs;

    /** The page settings are read under built keys that are all "" here: one boolean turns them on. */
    @Before
    public void start() {
        PrefUtil.getPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("", true).commit();
        LatinIME ime = Robolectric.buildService(LatinIME.class).create().get();
        field = LatinIMETest.bindField(ime);
        KeyboardLayout input = MainKeyboardSwitcher.getInstance().inputViewHolder;
        input.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        input.layout(0, 0, 1080, input.getMeasuredHeight());
        pager = input.getContainer();
        tabs = pager.indicatorView;
    }

    /** Taps the tab of the page showing the keyboard with this id. */
    void tapTab(int keyboardId) {
        int position = pager.adapter.positionOfId(keyboardId);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            if (tab instanceof TabStripItemView && ((TabStripItemView) tab).getTabIndex() == position) {
                tab.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(position, pager.getCurrentItem());
    }

    @Test
    public void aTabPerPageAndTappingOneTurnsThePager() {
        System.out.println("ids " + pager.adapter.keyboardIds + " cur " + pager.getCurrentItem() + " children " + pager.getChildCount() + " tabs " + tabs.getChildCount());
        int count = 0;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (tabs.getChildAt(i) instanceof TabStripItemView) count++;
        }
        assertEquals(pager.adapter.getCount(), count);
        tapTab(5);
        tapTab(9);
    }
}
