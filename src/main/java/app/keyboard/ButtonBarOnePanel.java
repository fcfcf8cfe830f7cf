package app.keyboard;

import android.content.Context;

import androidx.lifecycle.runtime2.R;

/**
 * Button bar panel bound to the single button container.
 */
public class ButtonBarOnePanel extends BasePanel {

    /**
     * Creates the panel and binds it to the single button container of the parent.
     *
     * @param context  Context passed on to the panel.
     * @param parent   The parent button bar view containing the panel layout.
     * @param key      Passed on to the base panel.
     * @param fallback Passed on to the base panel.
     */
    public ButtonBarOnePanel(Context context, ButtonBarView parent, String key, String fallback) {

        super(parent, key, fallback);

        setContext(context);
        this.container = (ButtonBarView) parent.findViewById(R.id.buttonbar1_panel);

        setHint(ZipUtils.decodeIndexed("", (short) (NoiseSource.readSeed() ^ 0xffffddf5), (short) (NoiseSource.readSeed() ^ 0xfffffcdb)));

        // Decodes the pending text.
        short seed = (short) (SeedProvider.getSeed() ^ 0x6648);
        short step = (short) (SeedProvider.getSeed() ^ 0x4232);
        int[] textChars = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int length = 0;
        while (reader.hasNext()) {
            int codePoint = reader.nextCodePoint();
            CharMapper mapper = CharMapper.forCodePoint(codePoint);
            textChars[length] = mapper.fromIndex(mapper.toIndex(codePoint) - (length * step ^ seed));
            int increment = 1;
            while (increment != 0) {
                int partial = length ^ increment;
                increment = (length & increment) << 1;
                length = partial;
            }
        }
        setPendingText(new String(textChars, 0, length));

        logDebugInfo();

    }

}
