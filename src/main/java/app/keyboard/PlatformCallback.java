/*
 * Receives platform MediaController callbacks and forwards each one to a MediaControllerBinder
 * that is held only weakly. Every handler reads the reference once and drops the event if the
 * binder is gone. Playback states and queue items are converted to their compat forms before
 * forwarding; the other events pass through unchanged.
 */
package app.keyboard;

import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Bundle;
import android.support.v4.media.session.PlaybackStateCompat;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Platform media controller callback that hands its events on to a {@link MediaControllerBinder}.
 */
public class PlatformCallback extends MediaController.Callback {
    /**
     * Weak, so a registered callback does not keep the binder from being garbage collected.
     */
    public final WeakReference<MediaControllerBinder> listenerRef;

    public PlatformCallback(MediaControllerBinder listener) {
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void onSessionDestroyed() {
        // The reference is read once into a local, because it could be cleared between two get
        // calls.
        MediaControllerBinder listener = listenerRef.get();
        if (listener != null) {
            listener.onSessionDestroyed();
        }
    }

    @Override
    public void onSessionEvent(String event, Bundle extras) {
        MediaControllerBinder listener = listenerRef.get();
        if (listener != null) {
            listener.onSessionEvent(event, extras);
        }
    }

    @Override
    public void onPlaybackStateChanged(PlaybackState state) {
        MediaControllerBinder listener = listenerRef.get();
        if (listener != null) {
            // The binder gets the compat form, not the platform PlaybackState.
            listener.onPlaybackChanged(PlaybackStateCompat.fromPlaybackState(state));
        }
    }

    @Override
    public void onQueueChanged(List<MediaSession.QueueItem> queue) {
        MediaControllerBinder listener = listenerRef.get();
        if (listener != null) {
            // The binder sees the queue only after ParcelableValue.wrapAll has wrapped its items.
            listener.onQueueChanged(ParcelableValue.wrapAll(queue));
        }
    }

    @Override
    public void onQueueTitleChanged(CharSequence title) {
        MediaControllerBinder listener = listenerRef.get();
        if (listener != null) {
            listener.onQueueTitleChanged(title);
        }
    }

    @Override
    public void onExtrasChanged(Bundle extras) {
        MediaControllerBinder listener = listenerRef.get();
        if (listener != null) {
            listener.onExtrasChanged(extras);
        }
    }
}
