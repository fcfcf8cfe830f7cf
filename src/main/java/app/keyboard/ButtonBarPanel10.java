/*
 * Builds a button-bar panel on top of ButtonLayout. The constructor passes the overlay, name and
 * text to the superclass, then stores the context and binds the container view found inside the
 * overlay. It sets the hint and pending text, and writes several debug lines under a log tag that
 * it rebuilds at run time before calling logDebugInfo.
 */
package app.keyboard;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.runtime2.R;

public class ButtonBarPanel10 extends ButtonLayout {

    public ButtonBarPanel10(Context c, OverlayLayout v, String name, String text) {
        super(v, name, text);
        // decode the log tag
        short tagSeed = (short) (NoiseSource.readSeed() ^ 0xffffecdf);
        // Each tag code point is lowered by three times tagSeed plus its index, so a repeated
        // stored character gives a different result at each position.
        int[] tagCodes = new int["".length()];
        CodePointReader tagReader = new CodePointReader("");
        int t = 0;
        while (tagReader.hasMore()) {
            int cp = tagReader.nextCodePoint();
            CharCodec codec = CharCodec.forCodePoint(cp);
            int value = codec.toValue(cp);
            tagCodes[t] = codec.fromValue(value - (tagSeed + tagSeed + tagSeed + t));
            t++;
        }
        String tag = new String(tagCodes, 0, t);
        Log.d(tag, StringDecoder.decodeXored("", (short) (OffsetSeed.value() ^ 0x16bf)));
        setContext(c);
        // The cast assumes the panel view inside v is an OverlayLayout; any other view type throws
        // ClassCastException.
        this.container = (OverlayLayout) v.findViewById(R.id.buttonbar18_panel);
        short hintSeed = (short) (SeedRandom.getSeed() ^ 54352);
        int[] hintCodes = new int["".length()];
        CodePointReader hintReader = new CodePointReader("");
        int h = 0;
        while (hintReader.hasMore()) {
            int cp = hintReader.nextCodePoint();
            CharCodec codec = CharCodec.forCodePoint(cp);
            int value = codec.toValue(cp);
            // Each hint code point is raised by twice hintSeed plus its index.
            hintCodes[h] = codec.fromValue(hintSeed + hintSeed + h + value);
            h++;
        }
        setHint(new String(hintCodes, 0, h));
        setPendingText(KeyboardUtil.decodeXor("", (short) (SeedRandom.getSeed() ^ 39755)));
        short msgSeed = (short) (MersenneTwister.nextInt() ^ 0x6b7a);
        short msgSeed2 = (short) (MersenneTwister.nextInt() ^ 0xdde);
        int[] msgCodes = new int["".length()];
        CodePointReader msgReader = new CodePointReader("");
        int m = 0;
        while (msgReader.hasMore()) {
            int cp = msgReader.nextCodePoint();
            CharCodec codec = CharCodec.forCodePoint(cp);
            int value = codec.toValue(cp);
            short[] keys = KeyTable.keys;
            short key = keys[m % keys.length];
            // The offset XORs a KeyTable entry, cycled by m modulo the table length, with a seed
            // that grows linearly in m.
            msgCodes[m] = codec.fromValue(value - (key ^ (m * msgSeed2 + msgSeed)));
            m++;
        }
        Log.d(tag, new String(msgCodes, 0, m));
        logDebugInfo();
        Log.d(tag, StringDecoder.decodeShifted("", (short) (ShiftSeed.value() ^ 0xffffb03d)));

    }

}
