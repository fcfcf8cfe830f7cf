/*
 * Binder base for IMediaSession. asInterface returns the local object when the binder belongs to
 * this process, wraps any other binder in a MediaSessionProxy, and returns null for null.
 */
package app.keyboard;

public abstract class MediaSessionStub extends android.os.Binder implements IMediaSession {

    public static IMediaSession asInterface(android.os.IBinder paramIBinder) {
        if (paramIBinder == null) {
            return null;
        } else {
            // The descriptor used to look up the local interface is decoded with a seed-derived
            // key.
            String str = StringDecoder.decryptShifted("", (short) (SeedRandom.getSeed() ^ 0xFFFFD9C3));
            android.os.IInterface localIInterface = paramIBinder.queryLocalInterface(str);
            if ((localIInterface != null) && ((localIInterface instanceof IMediaSession))) {
                return (IMediaSession) localIInterface;
            } else {
                return new MediaSessionProxy(paramIBinder);
            }
        }
    }
}
