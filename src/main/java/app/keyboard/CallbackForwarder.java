/*
 * Relays media session callbacks to a MediaControllerBinder by turning each one into a postMessage
 * call with a numeric code and a payload. The listener is held only through a weak reference, so
 * this forwarder does not keep it alive, and once it has been collected incoming callbacks are
 * dropped without error. The codes used are 1 event, 2 playback state, 3 metadata, 4 volume info,
 * 5 queue, 6 queue title, 7 extras, 8 session destroyed, 9 repeat mode, 11 captioning, 12 shuffle
 * mode and 13 session ready.
 */
package app.keyboard;

import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.ParcelableVolumeInfo;
import android.support.v4.media.session.PlaybackStateCompat;

import java.lang.ref.WeakReference;
import java.util.List;

public class CallbackForwarder extends MediaControllerCallbackStub {
    /**
     * Read afresh on each callback; get() returns null once the listener has been garbage
     * collected.
     */
    public final WeakReference<MediaControllerBinder> listenerRef;

    public CallbackForwarder(MediaControllerBinder listener) {
        this.listenerRef = new WeakReference<MediaControllerBinder>(listener);
    }

    @Override
    public void onEvent(String eventName, Bundle flags) throws RemoteException {
        MediaControllerBinder listener = this.listenerRef.get();
        if(listener != null) {
            // The event name travels as the payload and the Bundle as the second argument; every
            // other callback passes null there.
            listener.postMessage(1, eventName, flags);
        }
    }

    @Override
    public void onShuffleModeChangedRemoved(boolean enabled) throws RemoteException {
    }

    @Override
    public void onSessionDestroyed() throws RemoteException {
        MediaControllerBinder listener = this.listenerRef.get();
        if(listener != null) {
            listener.postMessage(8, null, null);
        }
    }

    @Override
    public void onPlaybackStateChanged(PlaybackStateCompat state) throws RemoteException {
        MediaControllerBinder listener = this.listenerRef.get();
        if(listener != null) {
            listener.postMessage(2, state, null);
        }
    }

    @Override
    public void onMetadataChanged(MediaMetadataCompat metadata) throws RemoteException {
        MediaControllerBinder listener = this.listenerRef.get();
        if(listener != null) {
            listener.postMessage(3, metadata, null);
        }
    }

    @Override
    public void onQueueChanged(List<MediaSessionCompat.QueueItem> queue) throws RemoteException {
        MediaControllerBinder listener = this.listenerRef.get();
        if(listener != null) {
            listener.postMessage(5, queue, null);
        }
    }

    @Override
    public void onQueueTitleChanged(CharSequence title) throws RemoteException {
        MediaControllerBinder listener = this.listenerRef.get();
        if(listener != null) {
            listener.postMessage(6, title, null);
        }
    }

    @Override
    public void onCaptioningEnabledChanged(boolean enabled) throws RemoteException {
        MediaControllerBinder listener = this.listenerRef.get();
        if(listener != null) {
            listener.postMessage(11, enabled, null);
        }
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) throws RemoteException {
        MediaControllerBinder listener = this.listenerRef.get();
        if(listener != null) {
            listener.postMessage(9, repeatMode, null);
        }
    }

    @Override
    public void onShuffleModeChanged(int shuffleMode) throws RemoteException {
        MediaControllerBinder listener = this.listenerRef.get();
        if(listener != null) {
            listener.postMessage(12, shuffleMode, null);
        }
    }

    @Override
    public void onExtrasChanged(Bundle extras) throws RemoteException {
        MediaControllerBinder listener = this.listenerRef.get();
        if(listener != null) {
            listener.postMessage(7, extras, null);
        }
    }

    @Override
    public void onVolumeInfoChanged(ParcelableVolumeInfo info) throws RemoteException {
        MediaControllerBinder listener = this.listenerRef.get();
        if(listener != null) {
            // Copies the five volume fields into a Bounds object rather than passing the
            // ParcelableVolumeInfo itself; a null info is posted as a null payload.
            listener.postMessage(4, info != null ? new Bounds(info.volumeType, info.audioStream, info.controlType, info.maxVolume, info.currentVolume) : null, null);
        }
    }

    @Override
    public void onSessionReady() throws RemoteException {
        MediaControllerBinder listener = this.listenerRef.get();
        if(listener != null) {
            // Carries no payload, like the session-destroyed message with code 8.
            listener.postMessage(13, null, null);
        }
    }
}
