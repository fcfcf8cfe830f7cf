/*
 * Sets up a button-bar panel. It passes the overlay, label and tag to ButtonLayout, binds the
 * context and finds its container view inside the overlay. It then sets a hint and pending text
 * and writes several debug lines under one log tag. Each of the four loops builds a string the
 * same way: it walks the code points of a source string, shifts each one through CharTransform by
 * keys mixed from a seed value and the running index, and collects the results.
 */
package app.keyboard;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.runtime2.R;

public class ButtonBarPanel2 extends ButtonLayout {

    public ButtonBarPanel2(Context context, OverlayLayout keyboard, String label, String tag) {
        super(keyboard, label, tag);

        // The tag is computed once here and reused by every later Log.d call in this constructor.
        String logTag = ZipIntegrityChecker.decodeString("", (short) (Entropy.getIdentityHash() ^ 0x452a));
        Log.d(logTag, CryptoUtil2.decodeWithKeySplit("", (short) (KeyStorage.getSalt() ^ 0xffffe790)));

        setContext(context);

        // The container is looked up in the overlay's view tree, so the overlay must already hold
        // the buttonbar7 panel view or findViewById returns null.
        container = keyboard.findViewById(R.id.buttonbar7_panel);

        short hintBase = (short) (MersenneTwister.nextInt() ^ 0x5c1e);
        short hintOffset = (short) (MersenneTwister.nextInt() ^ 0x54ee);
        // The array is sized to the source's char count. A string never has more code points than
        // chars, so hintLength stays in bounds even when a surrogate pair yields a single code
        // point.
        int[] hintCodes = new int["".length()];
        CodePointReader hintReader = new CodePointReader("");
        int hintLength = 0;
        while (hintReader.hasNext()) {
            int c = hintReader.nextCodePoint();
            CharTransform transform = CharTransform.forCodePoint(c);
            // Each value is moved down by the base plus its index, then up by the offset; e.g. at
            // index 2 with base 10 and offset 3, a value of 20 becomes 20 - 12 + 3 = 11.
            hintCodes[hintLength] = transform.fromValue(transform.toValue(c) - (hintBase + hintLength) + hintOffset);
            hintLength++;
        }
        setHint(new String(hintCodes, 0, hintLength));

        short pendingXor = (short) (SeedProvider.getSeed() ^ 0x35c5);
        short pendingFactor = (short) (SeedProvider.getSeed() ^ 0x3f05);
        int[] pendingCodes = new int["".length()];
        CodePointReader pendingReader = new CodePointReader("");
        int pendingLength = 0;
        while (pendingReader.hasNext()) {
            int c = pendingReader.nextCodePoint();
            CharTransform transform = CharTransform.forCodePoint(c);
            // Multiplication binds before XOR, so the added amount is (index * factor) ^ xor; at
            // index 0 it reduces to pendingXor itself.
            pendingCodes[pendingLength] = transform.fromValue((pendingLength * pendingFactor ^ pendingXor) + transform.toValue(c));
            pendingLength++;
        }
        setPendingText(new String(pendingCodes, 0, pendingLength));

        short firstBase = (short) (KeyStorage.getSalt() ^ 0xfffff068);
        short firstOffset = (short) (KeyStorage.getSalt() ^ 0xffff9de2);
        int[] firstCodes = new int["".length()];
        CodePointReader firstReader = new CodePointReader("");
        int firstLength = 0;
        while (firstReader.hasNext()) {
            int c = firstReader.nextCodePoint();
            CharTransform transform = CharTransform.forCodePoint(c);
            // Base, index and value are summed and the offset is subtracted, so the shift grows by
            // one with each position.
            firstCodes[firstLength] = transform.fromValue(firstBase + firstLength + transform.toValue(c) - firstOffset);
            firstLength++;
        }
        Log.d(logTag, new String(firstCodes, 0, firstLength));

        // logDebugInfo runs between the two surrounding Log.d calls, so its output falls between
        // those two lines.
        logDebugInfo();

        short secondBase = (short) (Entropy.getIdentityHash() ^ 0x7d1);
        short secondOffset = (short) (Entropy.getIdentityHash() ^ 0x29af);
        int[] secondCodes = new int["".length()];
        CodePointReader secondReader = new CodePointReader("");
        int secondLength = 0;
        while (secondReader.hasNext()) {
            int c = secondReader.nextCodePoint();
            CharTransform transform = CharTransform.forCodePoint(c);
            // Unlike the first loop, the offset is added here, so each value moves up by base +
            // offset + index.
            secondCodes[secondLength] = transform.fromValue(secondBase + secondLength + transform.toValue(c) + secondOffset);
            secondLength++;
        }
        Log.d(logTag, new String(secondCodes, 0, secondLength));
    }

}
