/*
 * Sets up a button bar layout. After the superclass constructor runs, it builds a log tag and
 * messages one character at a time from seed-derived keys and logs them. It then attaches the
 * context, looks up its panel container, and fills in the hint and pending text. The tag is built
 * first because every later Log.d call reuses it.
 */
package app.keyboard;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.runtime2.R;

public class ButtonBarView2 extends ButtonLayout {

	public ButtonBarView2(Context rContext, OverlayLayout rContainer, String rAttrs, String arg) {
		super(rContainer,rAttrs,arg);

        // Decode the obfuscated log tag.
        short tagSeed = (short)(Entropy.getIdentityHash()^0xffffe2b1);
        int[] tagCodes = new int["".length()];
        CodePointReader tagReader = new CodePointReader("");
        int i = 0;
        while(tagReader.hasNext()) {
            int c = tagReader.next();
            CharMapper mapper = CharMapper.of(c);
            // Each code point is mapped to a code by its CharMapper, shifted by the seed XOR its
            // index, and mapped back; i ends as the count of characters written.
            tagCodes[i] = mapper.fromCode((tagSeed ^ i) + mapper.toCode(c));
            i++;
        }
        String rtTag = new String(tagCodes, 0, i);

        // Decode the obfuscated message with the shared key table.
        short keyOffset = (short)(SeedGenerator.getCachedSeed()^0x671f);
        short keyStep = (short)(SeedGenerator.getCachedSeed()^0x5ca2);
        int[] messageCodes = new int["".length()];
        CodePointReader messageReader = new CodePointReader("");
        int j = 0;
        while(messageReader.hasNext()) {
            int c = messageReader.next();
            CharMapper mapper = CharMapper.of(c);
            int code = mapper.toCode(c);
            short[] keys = CipherKeys.VALUES;
            // The key table is cycled by j modulo its length, so messages longer than the table
            // reuse keys from the start.
            short key = keys[j % keys.length];
            int step = j * keyStep;
            messageCodes[j] = mapper.fromCode(code - (key ^ (step & keyOffset) + (step | keyOffset)));
            j++;
        }
        Log.d(rtTag, new String(messageCodes, 0, j));

        this.setContext(rContext);
		this.container = (OverlayLayout)rContainer.findViewById(R.id.buttonbar12_panel);

        this.setHint(ZipIntegrityChecker.decodePlain("", (short)(SeedGenerator.getCachedSeed()^0x35a0)));

        this.setPendingText(AppApkLocator.decryptPlain("", (short)(SeedProvider.getSeed()^0x1e13)));

        Log.d(rtTag, StringUtils.decodeXor("", (short)(SeedGenerator.getCachedSeed()^0x3183), (short)(SeedGenerator.getCachedSeed()^0x997)));

        logDebugInfo();

        Log.d(rtTag, StringUtils.decodePair("", (short)(SeedRandom.getSeed()^0xffffb4e3), (short)(SeedRandom.getSeed()^0xffff8e46)));

	}
	
}
