/*
 * Defines the abstract callback that receives request results, with a bundle and parcel list, and
 * standalone events, each keyed by its id.
 */
package app.keyboard;

import android.os.Bundle;

import java.util.List;

public abstract class EventCallback {
    public abstract void onResult(String requestId, Bundle resultData, List<ParcelData> resultList);

    public abstract void onEvent(String eventId, Bundle eventData);
}
