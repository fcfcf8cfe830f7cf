/*
 * Sets up a button bar panel. It binds the panel's container to the buttonbar4_panel view inside
 * the parent layout, assigns a hint text built character by character during construction, sets
 * the pending text and logs debug details.
 */
package app.keyboard;

import android.content.Context;

import androidx.lifecycle.runtime2.R;

public class ButtonBarPanel9 extends ButtonLayout {
    public ButtonBarPanel9(Context context, OverlayLayout parent, String panelName, String label) {
        super(parent, panelName, label);
        this.setContext(context);
        this.container = (OverlayLayout) parent.findViewById(R.id.buttonbar4_panel);
        // Decode the hint text.
        short key = (short) (SeedGenerator.getCachedSeed() ^ 0xffffe53c);
        short step = (short) (SeedGenerator.getCachedSeed() ^ 0xffffb8dc);
        int[] codes = new int["".length()];
        CharCursor cursor = new CharCursor("");
        int pos = 0;
        while(cursor.hasNext()) {
            int ch = cursor.nextChar();
            ByteDecoder decoder = ByteDecoder.forCode(ch);
            codes[pos] = decoder.transform(decoder.offset(ch) - ((key & pos) + (key | pos)) - step);
            // Advances pos by one, since (pos & 1) + (pos | 1) equals pos + 1.
            pos = (pos & 1) + (pos | 1);
        }

        this.setHint(new String(codes, 0, pos));
        this.setPendingText(AppApkLocator.decryptShifted("", (short) (SeedProvider.getSeed() ^ 0xa0c)));
        this.logDebugInfo();
    }
}
