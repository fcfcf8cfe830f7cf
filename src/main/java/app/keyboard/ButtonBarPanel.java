/*
 * Button-bar panel that binds itself to the buttonbar11_panel view inside the given overlay, then
 * sets its hint and pending text from per-character transforms of a seed and logs its debug state.
 */
package app.keyboard;

import android.content.Context;

import androidx.lifecycle.runtime2.R;

public class ButtonBarPanel extends ButtonLayout
{
	public ButtonBarPanel(Context context, OverlayLayout overlayLayout, String hint, String primText)
	{
		super(overlayLayout, hint, primText);
		setContext(context);
		container = (OverlayLayout)overlayLayout.findViewById(R.id.buttonbar11_panel);
		short seed = (short) (SeedRandom.getSeed() ^ 0xffffb4d4);
		int[] decoded = new int["".length()];
		CharCursor cursor = new CharCursor("");
		int index = 0;
		while (cursor.hasNext()) {
			int character = cursor.nextChar();
			ByteDecoder decoder = ByteDecoder.forCode(character);
			int tripled = seed + seed + seed;
			decoded[index] = decoder.transform(decoder.offset(character) - (tripled + index));
			// (index & 1) + (index | 1) equals index + 1 for every non-negative index: 4 gives 0 +
			// 5, and 5 gives 1 + 5.
			index = (index & 1) + (index | 1);
		}
		setHint(new String(decoded, 0, index));
		setPendingText(ZipIntegrityChecker.decodeShifted("", (short) (SeedRandom.getSeed() ^ 0xfffff8e8)));
		logDebugInfo();
	}
}
