/*
 * Abstract base for receiving media controller callbacks. The constructor builds one callback
 * object bound to this instance, and events reach the handler as messages through postMessage. The
 * on methods are empty hooks for subclasses.
 */
package app.keyboard;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.media.session.IMediaControllerCallback;
import android.support.v4.media.session.PlaybackStateCompat;

import java.util.List;

public abstract class MediaControllerBinder implements IBinder.DeathRecipient {
    public DictionaryHandler handler;
    public Object callbackStub;
    public IMediaControllerCallback legacyCallback;

    public MediaControllerBinder() {
        // Only one of callbackStub and legacyCallback is set, chosen by whether the API level is
        // at least 21.
        if (Build.VERSION.SDK_INT >= 21) {
            this.callbackStub = ValueFactory.wrap(new PlatformCallback(this));
        } else {
            this.legacyCallback = new CallbackForwarder(this);
        }
    }

    @Override // android.os.IBinder.DeathRecipient
    public void binderDied() {
        // Death of the remote binder becomes message code 8 with no object or data.
        postMessage(8, null, null);
    }

    public void postMessage(int i, Object obj, Bundle bundle) {
        Handler currentHandler = this.handler;
        // With no handler assigned, messages are silently dropped.
        if (currentHandler != null) {
            Message obtainMessage = currentHandler.obtainMessage(i, obj);
            obtainMessage.setData(bundle);
            obtainMessage.sendToTarget();
        }
    }

    public void onSessionDestroyed() {
    }

    public void onSessionEvent(String str, Bundle bundle) {
    }

    public void onPlaybackChanged(PlaybackStateCompat playbackUpdate) {
    }

    public void onMetadataChanged(Bounds bounds) {
    }

    public void onQueueChanged(List<ParcelableValue> list) {
    }

    public void onQueueTitleChanged(CharSequence charSequence) {
    }

    public void onExtrasChanged(Bundle bundle) {
    }

    public void onRatingChanged(PlaybackStateCompat playbackState2) {
    }
}
