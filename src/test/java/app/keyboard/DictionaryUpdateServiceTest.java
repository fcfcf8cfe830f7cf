package app.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import app.keyboard.stub.DictionaryServerStandIn;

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
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class DictionaryUpdateServiceTest {

    @Test
    public void updateDownloadsFromServerAndNewFileIsLoaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SuggestionProvider provider = new SuggestionProvider(app, Locale.ENGLISH);
        DictionaryHolder2.waitForTasks();
        assertFalse(provider.getSuggestions("helv").suggestions.toString().contains("helvetica"));

        try (DictionaryServerStandIn server = new DictionaryServerStandIn()) {
            server.put("main_en.dict", "# version=18\n# locale=en\nhelvetica\t120\nhello\t200\n".getBytes(StandardCharsets.UTF_8));
            PreferenceManager.getDefaultSharedPreferences(app).edit()
                    .putString(DictionaryUtils.PREF_UPDATE_URL, server.baseUrl()).commit();

            DictionaryUpdateService.dispatchAction(app, new Intent(DictionaryUpdateService.ACTION_UPDATE)
                    .putExtra(DictionaryUpdateService.EXTRA_LOCALE, "en"));

            // the system download manager's part: fetch the request's address into its destination
            DownloadManager manager = app.getSystemService(DownloadManager.class);
            ShadowDownloadManager shadowManager = shadowOf(manager);
            assertEquals(1, shadowManager.getRequestCount());
            long id = 0; // the shadow numbers requests from 0
            DownloadManager.Request request = shadowManager.getRequest(id);
            ShadowDownloadManager.ShadowRequest shadowRequest = shadowOf(request);
            File destination = new File(shadowRequest.getDestination().getPath());
            destination.getParentFile().mkdirs();
            try (InputStream in = new URL(shadowRequest.getUri().toString()).openStream();
                 OutputStream out = new FileOutputStream(destination)) {
                in.transferTo(out);
            }
            shadowRequest.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        }

        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        shadowOf(Looper.getMainLooper()).idle();
        // DownloadCompleteReceiver asked for the service; the host runs it
        DictionaryUpdateService service = Robolectric.buildService(DictionaryUpdateService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1).get();
        service.executor.submit(() -> { }).get();
        DictionaryHolder2.waitForTasks();
        DictionaryHolder2.waitForTasks();

        assertTrue(DictionaryUtils.getMainDictionaryFile(app, Locale.ENGLISH).isFile());
        assertTrue(provider.getSuggestions("helv").suggestions.toString().contains("helvetica"));
    }
}
