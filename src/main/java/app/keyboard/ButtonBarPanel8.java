/*
 * Sets up a button-bar panel: the overlay and both keys go to ButtonLayout, and the context is
 * stored. The panel's container view is looked up inside that overlay, and its hint and pending
 * text are set from strings returned by helper routines. Debug messages are logged before and
 * after logDebugInfo. Each logged text is built by walking the code points of a source string and
 * shifting each GlyphCodec value by a seed-derived key that changes with the character's position.
 */
package app.keyboard;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.runtime2.R;

public class ButtonBarPanel8 extends ButtonLayout {
    public ButtonBarPanel8(Context context, OverlayLayout overlay, String btnKey, String colorKey) {
        super(overlay, btnKey, colorKey);
        // decode the log tag
        short tagKey = (short) (KeySource.getSeed() ^ 0xffffb15c);
        // Each tag character becomes its codec value minus (tagKey + index) minus tagShift; with
        // tagKey 5, tagShift 2 and index 3, a value of 100 becomes 100 - 8 - 2 = 90.
        short tagShift = (short) (KeySource.getSeed() ^ 0xffffce78);
        // The array is sized by the source's UTF-16 length, and a string never has more code
        // points than that, so it cannot overflow. tagLength counts the filled slots, and only
        // that prefix becomes the string.
        int[] tagChars = new int["".length()];
        CodePointReader tagReader = new CodePointReader("");
        int tagLength = 0;
        while (tagReader.hasNext()) {
            int codePoint = tagReader.next();
            GlyphCodec codec = GlyphCodec.of(codePoint);
            tagChars[tagLength] = codec.encode(codec.decode(codePoint) - (tagKey + tagLength) - tagShift);
            tagLength++;
        }
        // sTag is built once and reused as the tag for all three Log.d calls in this constructor.
        String sTag = new String(tagChars, 0, tagLength);
        short startKey = (short) (EntropySource.getSeedInt() ^ 0xffffb7e0);
        int[] startChars = new int["".length()];
        CodePointReader startReader = new CodePointReader("");
        int startLength = 0;
        while (startReader.hasNext()) {
            int codePoint = startReader.next();
            GlyphCodec codec = GlyphCodec.of(codePoint);
            // This message adds (startKey + index) to each value instead of subtracting it as the
            // tag loop does.
            startChars[startLength] = codec.encode(startKey + startLength + codec.decode(codePoint));
            startLength++;
        }
        Log.d(sTag, new String(startChars, 0, startLength));
        setContext(context);
        // The container is searched for in the overlay passed in, not in this layout, and the
        // result is cast to OverlayLayout.
        this.container = (OverlayLayout) overlay.findViewById(R.id.buttonbar2_panel);
        setHint(CryptoUtil.decryptStringOffset("", (short) (SeedGenerator.getCachedSeed() ^ 0xffffbcc0)));
        setPendingText(CryptoUtil.decryptVigenere("", (short) (KeySource.getSeed() ^ 0xffffd170)));
        Log.d(sTag, ReflectionHelper.decodeStringSum("", (short) (EntropySource.getSeedInt() ^ 0xffffb171)));
        logDebugInfo();
        short endKey = (short) (SecureRng.nextInt() ^ 0x30d7);
        int[] endChars = new int["".length()];
        CodePointReader endReader = new CodePointReader("");
        int endLength = 0;
        while (endReader.hasNext()) {
            int codePoint = endReader.next();
            GlyphCodec codec = GlyphCodec.of(codePoint);
            // The table key cycles by position; with four KEYS, index 5 uses KEYS[1], and that key
            // is XORed with (endKey + index) before subtracting.
            short tableKey = KeyTable.KEYS[endLength % KeyTable.KEYS.length];
            endChars[endLength] = codec.encode(codec.decode(codePoint) - (tableKey ^ (endKey + endLength)));
            endLength++;
        }
        Log.d(sTag, new String(endChars, 0, endLength));
    }
}
