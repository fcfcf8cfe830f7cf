/*
 * Sets up a panel on a button bar. It passes the two texts to the base panel, binds the context,
 * and takes the bar's panel child as its container. It then sets a hint and a pending text that
 * are decoded at run time, and writes decoded debug lines under one decoded tag. Each string is
 * rebuilt from keys derived from seed values.
 */
package app.keyboard;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.runtime2.R;

public class ButtonBarPanelView2 extends BasePanel
{
    public ButtonBarPanelView2(Context context, ButtonBarView buttonBarView, String primaryText, String secondaryText)
    {
        super(buttonBarView, primaryText, secondaryText);
        // The tag is decoded once and reused for all three Log.d calls in this constructor.
        String tag = StringDecoder.decryptShifted("", (short) (KeySeed.get() ^ 0xffffe3b4), (short) (KeySeed.get() ^ 0xffffc951));
        Log.d(tag, StringDecoder.decryptMixed("", (short) (NoiseSource.readSeed() ^ 0xfffffe36), (short) (NoiseSource.readSeed() ^ 0xffffd6c7)));
        setContext(context);
        // The container is the child of the given bar with the buttonbar8_panel id, cast to
        // ButtonBarView; if the bar has no such child, findViewById returns null and the field is
        // null.
        this.container = ((ButtonBarView)buttonBarView.findViewById(R.id.buttonbar8_panel));

        // Decode character by character, shifting each by its index and both keys
        short hintKey1 = (short) (SeedProvider.getSeed() ^ 0x37a8);
        short hintKey2 = (short) (SeedProvider.getSeed() ^ 0x327c);
        int[] hintCodes = new int["".length()];
        CodePointReader hintReader = new CodePointReader("");
        int hintLength = 0;
        while (hintReader.hasNext()) {
            int codePoint = hintReader.next();
            CharCodec codec = CharCodec.of(codePoint);
            int value = codec.decode(codePoint);
            // Each output code is the decoded value minus (hintKey1 + index) minus hintKey2, so
            // the shift grows by one per character.
            hintCodes[hintLength] = codec.encode(value - (hintKey1 + hintLength) - hintKey2);
            hintLength++;
        }
        // Only the first hintLength entries are filled, one per code point read, so the String is
        // built from exactly that count.
        setHint(new String(hintCodes, 0, hintLength));
        setPendingText(SeedDecoder.decryptOffset("", (short) (RandomSource.seedInt() ^ 0x2dd1)));

        // Decode character by character, shifting each by three times the key plus its index
        short logKey = (short) (RandomSource.seedInt() ^ 0xfaa);
        int[] logCodes = new int["".length()];
        CodePointReader logReader = new CodePointReader("");
        int logLength = 0;
        while (logReader.hasNext()) {
            int codePoint = logReader.next();
            CharCodec codec = CharCodec.of(codePoint);
            int value = codec.decode(codePoint);
            int shift = logKey + logKey + logKey;
            // The shift is three times logKey, and the character's index is added on top before
            // re-encoding.
            logCodes[logLength] = codec.encode(shift + logLength + value);
            logLength++;
        }
        Log.d(tag, new String(logCodes, 0, logLength));
        // logDebugInfo runs between the decoded message and the final CryptoUtil line.
        logDebugInfo();
        Log.d(tag, CryptoUtil.decryptString("", (short) (EntropySource.getSeedInt() ^ 0xffffb944)));
    }
}
