/*
 * Background thread that checks whether the package named by a MenuFragment is installed. If it
 * is, nothing happens. If it is not, it logs a message containing the package name under
 * MenuFragment's tag, then broadcasts an intent through the activity. The intent's action is built
 * from a literal, and the package name is attached as an extra under a derived key. The thread
 * name comes from the constructor.
 */
package app.keyboard;

import android.app.Activity;
import android.content.Intent;

public class ShareNotifier extends Thread {

    public final Activity activity;
    public final MenuFragment shareInfo;


    public ShareNotifier(MenuFragment shareInfo, String str, Activity activity) {
        super(str);
        this.shareInfo = shareInfo;
        this.activity = activity;
    }

    @Override
    public void run() {
        // The installed check uses the activity as context, so the activity must still be usable
        // when the thread runs.
        if (!DatabaseHelper2.isInstalled(activity, MenuFragment.packageNameOf(shareInfo))) {
            String tag = MenuFragment.logTag();
            short messageKey = (short) (SeedProvider.getSeed() ^ 0x31d2);
            int[] messageChars = new int["".length()];
            StringCursor messageCursor = new StringCursor("");
            int messageLength = 0;
            while (messageCursor.hasNext()) {
                int codePoint = messageCursor.next();
                CharShifter shifter = CharShifter.of(codePoint);
                // Each message character is shifted back by the key XORed with its index.
                messageChars[messageLength] = shifter.fromValue(shifter.toValue(codePoint) - (messageKey ^ messageLength));
                messageLength++;
            }
            Logger3.write(tag, new String(messageChars, 0, messageLength) + MenuFragment.packageNameOf(shareInfo) + ZipUtils.decodeIndexed("", (short) (MersenneTwister.nextInt() ^ 0xd42), (short) (MersenneTwister.nextInt() ^ 0x466f)));
            Intent intent = new Intent(ZipUtils.decodeSimple("", (short) (NoiseSource.readSeed() ^ 0xffffadcb), (short) (NoiseSource.readSeed() ^ 0xffffad2e)));
            String packageName = MenuFragment.packageNameOf(shareInfo);
            short extraOffset = (short) (NoiseSource.readSeed() ^ 0xffffbc50);
            short extraShift = (short) (NoiseSource.readSeed() ^ 0xffffa2b7);
            int[] extraChars = new int["".length()];
            StringCursor extraCursor = new StringCursor("");
            int extraLength = 0;
            while (extraCursor.hasNext()) {
                int codePoint = extraCursor.next();
                CharShifter shifter = CharShifter.of(codePoint);
                // The extra's key characters are shifted back by the offset plus the index, then
                // by a second shift.
                extraChars[extraLength] = shifter.fromValue(shifter.toValue(codePoint) - (extraOffset + extraLength) - extraShift);
                extraLength++;
            }
            intent.putExtra(new String(extraChars, 0, extraLength), packageName);
            activity.sendBroadcast(intent);
        }
    }
}
