/*
 * Builds a single row of three 100 by 100 keys (a at x 0, b at 100, c at 200), listed as c, a, b.
 * It checks KeyDetector's lookup by position, KeyboardGeometry's key order and MoreKeysDetector's
 * choice of the nearest key.
 */
package app.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KeyDetectorTest {
    @After
    public void forgetApplicationContext() {
        // HeartbeatTask keeps the first application's context only while none is held: let the next test's be held
        AppContextHolder.appContext = null;
    }


    static KeyboardGeometry row() {
        Bounds2 a = new Bounds2('a', "a", 0, 0, 100, 100);
        Bounds2 b = new Bounds2('b', "b", 100, 0, 100, 100);
        Bounds2 c = new Bounds2('c', "c", 200, 0, 100, 100);
        // Listing c before a and b gives the ordering test something to sort.
        return new KeyboardGeometry(new ErrorInfo(0, 0, 300, 100), Arrays.asList(c, a, b), 0, 0);
    }

    @Test
    public void touchOnKeyFindsThatKey() {
        KeyDetector detector = new KeyDetector();
        detector.setKeyboard(row(), 0, 0);
        // (150, 50) lies inside b, which spans x 100 to 200 and y 0 to 100; y 250 is below the
        // row, so the lookup returns null.
        assertEquals('b', detector.detectKey(150, 50).getCode());
        assertNull(detector.detectKey(150, 250));
    }

    @Test
    public void keysGoByRowThenLeftThenPriority() {
        List<Bounds2> keys = new ArrayList<>(row().keys);
        // d and e are inserted first and e ahead of d, yet the expected order puts both after c
        // and d before e.
        keys.add(0, new Bounds2("e", 2, 'e', null, null, 0, 0, 0, 100, 100, 100, 0, 0));
        keys.add(1, new Bounds2("d", 1, 'd', null, null, 0, 0, 0, 100, 100, 100, 0, 0));
        String order = "";
        for (Bounds2 key : new KeyboardGeometry(null, keys, 0, 0).keys) order += (char) key.getCode();
        assertEquals("abcde", order);
    }

    @Test
    public void moreKeysDetectorPicksNearestKeyWithinAllowance() {
        // The row spans y 0 to 100. y -20 is 20 above it and y 160 is 60 below it, on either side
        // of the 40 passed here.
        MoreKeysDetector detector = new MoreKeysDetector(40);
        detector.setKeyboard(row(), 0, 0);
        // Just above the panel, nearer to c than to b.
        assertEquals('c', detector.detectKey(230, -20).getCode());
        // Below the panel, past the slide allowance.
        assertNull(detector.detectKey(230, 160));
    }
}
