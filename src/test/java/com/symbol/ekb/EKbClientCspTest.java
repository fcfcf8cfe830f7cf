/*
 * Robolectric tests of the settings service. bind creates the service and wraps its onBind binder
 * in ClientCspBinder.Proxy, so each storeValue and queryValue goes through a binder transaction.
 * The tests name the calling uid's package in the package manager before calling. They then
 * compare what queryValue answers with what lands in the keyboard's shared preferences.
 */
package com.symbol.ekb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Binder;
import android.view.inputmethod.InputMethod;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.android.inputmethod.latin.LatinIME;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowInputMethodManager;

import java.util.HashMap;
import java.util.List;

import app.keyboard.ClientCspBinder;
import app.keyboard.PrefUtil;

/** A caller binds the settings service and reads/writes the keyboard's settings through it. */
@RunWith(RobolectricTestRunner.class)
public class EKbClientCspTest {

    private EKbClientCsp service;
    private ICspEkbService client;

    private void bind() {
        service = Robolectric.buildService(EKbClientCsp.class).create().get();
        client = new ClientCspBinder.Proxy(service.onBind(new Intent()));
    }

    @Test
    public void storedSettingIsReadBackFromTheKeyboardPreferences() throws Exception {
        bind();
        // Maps the calling uid to the service's own package name.
        shadowOf(service.getPackageManager()).setNameForUid(Binder.getCallingUid(), service.getPackageName());
        SharedPreferences prefs = PrefUtil.getPreferences(service);

        client.storeValue("REMAP_NUMERIC_P1", "F1");
        assertEquals("F1", client.queryValue("REMAP_NUMERIC_P1"));
        // The value must land in the keyboard's preferences; the test checks the value only, not
        // the key.
        assertTrue(prefs.getAll().containsValue("F1"));

        // An empty name is no setting: nothing is written and the query answers empty.
        HashMap<String, ?> before = new HashMap<>(prefs.getAll());
        // The snapshot above is a copy, so it still holds the old entries to compare against after
        // this write.
        client.storeValue("", "F2");
        assertEquals(before, prefs.getAll());
        assertEquals("", client.queryValue(""));
    }

    @Test
    public void inputMethodAndSubtypeQueriesAnswerFromTheKeyboard() throws Exception {
        // Creating LatinIME first gives the service a running keyboard to answer from.
        Robolectric.buildService(LatinIME.class).create(); // the keyboard running, as on a device
        bind();
        shadowOf(service.getPackageManager()).setNameForUid(Binder.getCallingUid(), service.getPackageName());
        // the host's input method manager: the keyboard enabled (from its manifest entry), its subtype current
        ResolveInfo resolved = service.getPackageManager().queryIntentServices(
                new Intent(InputMethod.SERVICE_INTERFACE), PackageManager.GET_META_DATA).get(0);
        // The InputMethodInfo is built from the keyboard's manifest entry, read with
        // GET_META_DATA, and its first subtype is made the current one.
        InputMethodInfo info = new InputMethodInfo(service, resolved);
        ShadowInputMethodManager imm = shadowOf(service.getSystemService(InputMethodManager.class));
        imm.setInputMethodInfoList(List.of(info));
        imm.setCurrentInputMethodSubtype(info.getSubtypeAt(0));

        // With one enabled method and one subtype, INPUT_METHODS answers the flattened component,
        // then ":[Keyboard;", the subtype's hashCode and "]".
        assertEquals(info.getComponent().flattenToString() + ":[Keyboard;" + info.getSubtypeAt(0).hashCode() + "]",
                client.queryValue("INPUT_METHODS"));
        // CURRENT_SUBTYPE answers the current subtype's hashCode as a decimal string.
        assertEquals(String.valueOf(info.getSubtypeAt(0).hashCode()), client.queryValue("CURRENT_SUBTYPE"));
    }

    @Test
    public void callerOfAnotherSignerIsRefused() throws Exception {
        bind();
        // a trusted caller is let in under pid 4777; after it ends, another app gets the same pid
        ShadowBinder.setCallingPid(4_777);
        shadowOf(service.getPackageManager()).setNameForUid(Binder.getCallingUid(), service.getPackageName());
        client.storeValue("REMAP_NUMERIC_P1", "F1");
        ShadowBinder.setCallingUid(10_777);
        shadowOf(service.getPackageManager()).setNameForUid(10_777, "com.example.stranger");

        client.storeValue("REMAP_NUMERIC_P1", "F3");
        // The refused caller's query answers null, and its write of "F3" must not reach the
        // preferences.
        assertNull(client.queryValue("REMAP_NUMERIC_P1"));
        assertTrue(!PrefUtil.getPreferences(service).getAll().containsValue("F3"));
    }
}
