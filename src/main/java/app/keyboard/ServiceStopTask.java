package app.keyboard;

import android.content.Intent;

/**
 * Self-stop behavior for the {@link DictionaryUpdateService}.
 */
public class ServiceStopTask implements Runnable {

    public final DictionaryUpdateService handler;
    public final Intent intent;
    public final int startId;
    public final DictionaryUpdateService service;

    public ServiceStopTask(DictionaryUpdateService service, DictionaryUpdateService svc, Intent intent, int startId) {
        this.service = service;
        this.handler = svc;
        this.intent = intent;
        this.startId = startId;
    }

    @Override
    public void run() {
        DictionaryUpdateService.dispatchAction(handler, intent);
        service.stopSelfResult(startId);
    }
}
