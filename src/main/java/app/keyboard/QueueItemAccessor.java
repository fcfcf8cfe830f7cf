package app.keyboard;

import android.media.session.MediaSession;

/**
 * Reads a platform queue item (android.media.session.MediaSession.QueueItem) held as an Object.
 */
public final class QueueItemAccessor {
    private QueueItemAccessor() {
    }

    public static Object getItemDescription(Object item) {
        return ((MediaSession.QueueItem) item).getDescription();
    }

    public static long getItemQueueId(Object item) {
        return ((MediaSession.QueueItem) item).getQueueId();
    }
}
