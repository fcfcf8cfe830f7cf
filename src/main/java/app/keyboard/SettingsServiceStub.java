/*
 * Turns a binder into an ISettingsService. It returns the implementation already living in this
 * process when the binder has one, and wraps the binder in a SettingsServiceProxy otherwise.
 */
package app.keyboard;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import com.symbol.mxmf.proxyframework.ISettingsService;

public abstract class SettingsServiceStub extends Binder implements ISettingsService {
    public static ISettingsService asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        } else {
            short mask = (short) (SeedSource.readSeed() ^ 0xffffa8c0);
            short step = (short) (SeedSource.readSeed() ^ 0xffffb552);
            // The descriptor passed to queryLocalInterface is built one character at a time, each
            // shifted by a key mixed from its index, step and mask.
            int[] chars = new int["".length()];
            CodeReader reader = new CodeReader("");
            int index = 0;
            while (reader.hasNext()) {
                int c = reader.next();
                ByteDecoder decoder = ByteDecoder.forChar(c);
                chars[index] = decoder.transform((index * step ^ mask) + decoder.offset(c));
                index++;
            }
            IInterface localInterface = obj.queryLocalInterface(new String(chars, 0, index));
            // The instanceof check makes a local object of another interface type fall through to
            // the proxy.
            return (ISettingsService)(localInterface != null && localInterface instanceof ISettingsService ? (ISettingsService)localInterface : new SettingsServiceProxy(obj));
        }
    }
}
