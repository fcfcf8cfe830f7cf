/*
 * Runs a whole dictionary update from start to finish. "helv" gives no "helvetica" at first. A
 * word list is then recorded as available, a local server serves its file, and the update URL
 * preference points at that server. The update-now item on the add-on dictionaries screen starts
 * the update service. The test plays the download manager, copies the file to the requested
 * destination and broadcasts completion, which starts the service again. await polls the main
 * looper, and runStartedService runs each started service until its executor drains.
 */
package app.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.MenuItem;

import app.keyboard.stub.DictionaryServerStandIn;

import com.android.inputmethod.latin.LatinIME;
import com.android.inputmethod.latin.LatinIMETest;
import com.android.inputmethod.latin.SuggestionStripTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class DictionaryUpdateServiceTest {

    /** Lets background work and the main thread run until the value is there. */
    static <T> T await(Supplier<T> value) throws InterruptedException {
        // 1200 tries with a 25 ms sleep allow about 30 seconds plus idle time. A supplier that
        // returns null counts as "not there yet", so a value that is legitimately null cannot be
        // awaited.
        for (int i = 0; i < 1200; i++) {
            // Idling runs work posted to the main thread; background threads move on during the
            // sleep.
            shadowOf(Looper.getMainLooper()).idle();
            T found = value.get();
            if (found != null) {
                return found;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }

    /** Runs the update service for the intent the app started, as the system does. */
    static void runStartedService(Application app) throws InterruptedException {
        // getNextStartedService takes the next queued start intent, so each call handles a
        // different start.
        Intent intent = await(() -> shadowOf(app).getNextStartedService());
        // startCommand(0, 1) passes no flags and start id 1, as the system's first onStartCommand
        // would.
        DictionaryUpdateService service = Robolectric.buildService(DictionaryUpdateService.class, intent)
                .create().startCommand(0, 1).get();
        // shutdown still lets queued tasks finish but accepts no new ones. The assertion fails if
        // they are not done within 10 seconds, so the caller continues only after the service's
        // work has finished.
        service.executor.shutdown();
        assertTrue(service.executor.awaitTermination(10, TimeUnit.SECONDS));
    }

    @Test
    public void checkForUpdatesOnAddOnDictionariesScreenDownloadsAndKeyboardSuggestsNewWords() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LatinIME ime = Robolectric.buildService(LatinIME.class).create().get();
        LatinIMETest.bindField(ime);
        // Services started while the input method was being created are dropped, so the first
        // await below sees only the one the menu click starts.
        shadowOf(app).clearStartedServices();
        DictionaryHolder2.waitForTasks();
        // Baseline: before the download, no "helvetica" appears for "helv".
        assertFalse(SuggestionStripTest.type(ime, "helv").contains("helvetica"));

        // a word list the server's metadata announces as available; the first commit's metadata steps
        // (EventRecord, PendingInsert / PendingUpdate, DbRecordWriter) name its columns and table by hidden names
        DatabaseHelper2.upsert(DatabaseHelper2.openDatabase(app, app.getPackageName()), DatabaseHelper2.toContentValues(0,
                DatabaseHelper2.TYPE_UPDATE, DatabaseHelper2.STATUS_AVAILABLE, "main:en_us", "en_US", "English", "", "",
                0, "", "", 0, 0, 1, DictionaryHolder2.MIN_FORMAT_VERSION));

        // The server is closed at the end of this block, so the file has to be copied to its
        // destination inside it.
        try (DictionaryServerStandIn server = new DictionaryServerStandIn()) {
            server.put("main_en_us.dict", "# version=18\n# locale=en_US\nhelvetica\t120\nhello\t200\n".getBytes(StandardCharsets.UTF_8));
            // commit writes synchronously, so the URL is stored before the activity and service
            // read it.
            PreferenceManager.getDefaultSharedPreferences(app).edit()
                    .putString(DictionaryUtils.PREF_UPDATE_URL, server.baseUrl()).commit();

            PreferencesActivity activity = Robolectric.buildActivity(PreferencesActivity.class,
                    new Intent("app.keyboard.ADD_ON_DICTIONARIES").setPackage(app.getPackageName())
                            .putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, MenuFragment.class.getName())).setup().get();
            // The options menu may only be built after posted work runs, hence the wait.
            MenuItem item = await(() -> shadowOf(activity).getOptionsMenu().findItem(MenuFragment.MENU_UPDATE_NOW));
            assertEquals(app.getString(androidx.lifecycle.runtime2.R.string.check_for_updates_now), item.getTitle().toString());
            assertTrue(item.isEnabled());
            assertTrue(shadowOf(activity).clickMenuItem(MenuFragment.MENU_UPDATE_NOW));
            // This first start is expected to hand the download to the download manager, checked
            // as one request below.
            runStartedService(app);

            // the system download manager's part: fetch the request's address into its destination
            ShadowDownloadManager shadowManager = shadowOf(app.getSystemService(DownloadManager.class));
            assertEquals(1, shadowManager.getRequestCount());
            ShadowDownloadManager.ShadowRequest request = shadowOf(shadowManager.getRequest(0));
            File destination = new File(request.getDestination().getPath());
            destination.getParentFile().mkdirs();
            try (InputStream in = new URL(request.getUri().toString()).openStream();
                 OutputStream out = new FileOutputStream(destination)) {
                in.transferTo(out);
            }
            // The completion handling reads this status, so it has to be set before the broadcast.
            request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        }
        // Carries download id 0 for the only request recorded.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).setPackage(app.getPackageName())
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        // The completion broadcast starts the service a second time; this runs that start.
        runStartedService(app);
        // Dictionary tasks must finish, and the main looper must idle, before the keyboard can see
        // the new words.
        DictionaryHolder2.waitForTasks();
        shadowOf(Looper.getMainLooper()).idle();

        // the keyboard picks up the installed dictionary: the strip shows its word for the word being typed
        assertTrue(SuggestionStripTest.type(ime, "").contains("helvetica"));
    }
}
