/*
 * Robolectric tests that drive the keyboard's input service through raw binder transactions. call
 * writes the interface token and arguments, transacts, and rethrows any exception carried in the
 * reply. Code 1 takes a package name, an input type and private options; codes 2, 3 and 4 take
 * only a package name. The LocalBroadcastManager singleton is cleared before each test.
 */
package com.symbol.ekb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import app.keyboard.KeyboardGeometry;
import app.keyboard.MainKeyboardSwitcher;
import app.keyboard.PagerPagesTest;
import app.keyboard.PrefUtil;

/** A caller binds the keyboard's input service and drives it through binder transactions. */
@RunWith(RobolectricTestRunner.class)
public class EkbImplServiceTest {

    private IBinder binder;

    /** One process per test: keyboards of earlier tests (never destroyed) leave the local broadcasts. */
    @Before
    public void freshLocalBroadcasts() {
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
    }

    private void call(int code, String first, Integer number, String third) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // The interface descriptor goes first, as a binder stub checks it before reading the
        // arguments.
        data.writeInterfaceToken(binder.getInterfaceDescriptor());
        data.writeString(first);
        // The int and the third string are written only for calls that carry a number, as code 1
        // does.
        if (number != null) {
            data.writeInt(number);
            data.writeString(third);
        }
        // transact answers false for a code the service does not handle; readException throws here
        // if the service replied with an exception.
        assertTrue(binder.transact(code, data, reply, 0));
        reply.readException();
        data.recycle();
        reply.recycle();
    }

    @Test
    public void transactionsReachTheKeyboard() throws Exception {
        EkbImplService service = Robolectric.buildService(EkbImplService.class).create().get();
        binder = service.onBind(new Intent());
        SharedPreferences prefs = PrefUtil.getPreferences(service);

        // sendKeyEvent: the caller's editor info goes out as a local broadcast
        call(1, "com.example.scanner", InputType.TYPE_CLASS_NUMBER, "scan=on");
        // The first call leaves the service holding the intent it sent; the receiver below
        // registers for that intent's action.
        assertNotNull(service.intent);
        List<EditorInfo> received = new ArrayList<>();
        LocalBroadcastManager.getInstance(service).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                for (String key : intent.getExtras().keySet()) {
                    received.add(intent.getParcelableExtra(key));
                }
            }
        }, new IntentFilter(service.intent.getAction()));
        // The receiver was registered after the first call, so it must see only this one: one
        // EditorInfo with the phone input type and "scan=off".
        call(1, "com.example.scanner", InputType.TYPE_CLASS_PHONE, "scan=off");
        // LocalBroadcastManager delivers on the main looper, so the broadcast arrives only after
        // idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
        assertEquals(InputType.TYPE_CLASS_PHONE, received.get(0).inputType);
        assertEquals("scan=off", received.get(0).privateImeOptions);

        // The package names the service reacts to are built at run time (empty here).
        call(3, "", null, null); // finishInput: the flag for the package goes on
        // Any Boolean.TRUE among the preference values counts as the flag being on; the key is not
        // checked.
        assertTrue(prefs.getAll().containsValue(Boolean.TRUE));
        call(2, "", null, null); // startInput: and off again
        assertFalse(prefs.getAll().containsValue(Boolean.TRUE));
        call(4, "", null, null); // setText
        assertTrue(prefs.getAll().containsValue(Boolean.TRUE));
    }

    /** The page settings on (see PagerPagesTest): the pager brings the page of the field's keyboard. */
    @Test
    public void numberFieldSentToTheServiceBringsTheNumericKeyboard() throws Exception {
        // PagerPagesTest.start brings up a bound keyboard with the page settings on; it opens on
        // letters, so 'q' is present.
        new PagerPagesTest().start();
        assertNotNull(MainKeyboardSwitcher.getInstance().getCurrentKeyboard().getKey('q'));
        EkbImplService service = Robolectric.buildService(EkbImplService.class).create().get();
        binder = service.onBind(new Intent());

        // A number-class input type sent over binder must make the pager show digits without 'q'
        // once the main looper runs.
        call(1, "com.example.scanner", InputType.TYPE_CLASS_NUMBER, "");
        shadowOf(Looper.getMainLooper()).idle();
        KeyboardGeometry shown = MainKeyboardSwitcher.getInstance().getCurrentKeyboard();
        assertNotNull(shown.getKey('5'));
        assertNull(shown.getKey('q'));
    }
}
