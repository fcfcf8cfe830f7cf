package app.keyboard;

public abstract class MediaSessionStub extends android.os.Binder implements android.support.v4.media.session.IMediaSession {

    public static android.support.v4.media.session.IMediaSession asInterface(android.os.IBinder paramIBinder) {
        if (paramIBinder == null) {
            return null;
        } else {
            String str = StringDecoder.decryptShifted("", (short) (SeedRandom.getSeed() ^ 0xFFFFD9C3));
            android.os.IInterface localIInterface = paramIBinder.queryLocalInterface(str);
            if ((localIInterface != null) && ((localIInterface instanceof android.support.v4.media.session.IMediaSession))) {
                return (android.support.v4.media.session.IMediaSession) localIInterface;
            } else {
                return new MediaSessionProxy(paramIBinder);
            }
        }
    }
}
