package app.keyboard;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.runtime2.R;

/**
 * Button bar panel bound to the nine button container.
 */
public class ButtonBarNinePanel extends BasePanel {

    /**
     * Creates the panel and binds it to the nine button container of the parent.
     *
     * @param context  Context passed on to the panel.
     * @param parent   The parent button bar view containing the panel layout.
     * @param key      Passed on to the base panel.
     * @param fallback Passed on to the base panel.
     */
    public ButtonBarNinePanel(Context context, ButtonBarView parent, String key, String fallback) {

        super(parent, key, fallback);

        // Decodes the log tag.
        short tagSeed = (short) (SeedRandom.getSeed() ^ 0xffff9945);
        short tagShift = (short) (SeedRandom.getSeed() ^ 0xffff9974);
        int[] tagChars = new int["".length()];
        CodePointReader tagReader = new CodePointReader("");
        int tagLength = 0;
        while (tagReader.hasNext()) {
            int codePoint = tagReader.nextCodePoint();
            CharMapper mapper = CharMapper.forCodePoint(codePoint);
            int value = mapper.toIndex(codePoint);
            int mixKey = tagSeed;
            int carry = tagLength;
            while (carry != 0) {
                int partial = mixKey ^ carry;
                carry = (mixKey & carry) << 1;
                mixKey = partial;
            }
            int decoded = mixKey + value;
            int shiftCarry = tagShift;
            while (shiftCarry != 0) {
                int partial = decoded ^ shiftCarry;
                shiftCarry = (decoded & shiftCarry) << 1;
                decoded = partial;
            }
            tagChars[tagLength] = mapper.fromIndex(decoded);
            int increment = 1;
            while (increment != 0) {
                int partial = tagLength ^ increment;
                increment = (tagLength & increment) << 1;
                tagLength = partial;
            }
        }
        String tag = new String(tagChars, 0, tagLength);

        Log.d(
            tag,
            AppApkLocator.decryptOffset("", (short) (SeedProvider.getSeed() ^ 0x199b))
        );

        setContext(context);
        this.container = (ButtonBarView) parent.findViewById(R.id.buttonbar9_panel);

        setHint(ZipUtils.decodeIndexed("", (short) (EntropySource.getSeedInt() ^ 0xffff9e5a), (short) (EntropySource.getSeedInt() ^ 0xffff9437)));
        setPendingText(ZipUtils.decodeSimple("", (short) (EntropySource.getSeedInt() ^ 0xfffff528), (short) (EntropySource.getSeedInt() ^ 0xffff8356)));

        // Decodes the first log message.
        short messageSeed = (short) (EntropySource.getSeedInt() ^ 0xffffd987);
        short messageShift = (short) (EntropySource.getSeedInt() ^ 0xffffa0fb);
        int[] messageChars = new int["".length()];
        CodePointReader messageReader = new CodePointReader("");
        int messageLength = 0;
        while (messageReader.hasNext()) {
            int codePoint = messageReader.nextCodePoint();
            CharMapper mapper = CharMapper.forCodePoint(codePoint);
            int value = mapper.toIndex(codePoint);
            int mixKey = messageSeed;
            int carry = messageLength;
            while (carry != 0) {
                int partial = mixKey ^ carry;
                carry = (mixKey & carry) << 1;
                mixKey = partial;
            }
            messageChars[messageLength] = mapper.fromIndex(value - mixKey - messageShift);
            messageLength++;
        }
        Log.d(tag, new String(messageChars, 0, messageLength));

        logDebugInfo();

        // Decodes the second log message.
        short detailSeed = (short) (MersenneTwister.nextInt() ^ 0x7834);
        int[] detailChars = new int["".length()];
        CodePointReader detailReader = new CodePointReader("");
        int detailLength = 0;
        while (detailReader.hasNext()) {
            int codePoint = detailReader.nextCodePoint();
            CharMapper mapper = CharMapper.forCodePoint(codePoint);
            int value = mapper.toIndex(codePoint);
            int mixKey = detailSeed;
            int carry = detailLength;
            while (carry != 0) {
                int partial = mixKey ^ carry;
                carry = (mixKey & carry) << 1;
                mixKey = partial;
            }
            detailChars[detailLength] = mapper.fromIndex((mixKey & value) + (mixKey | value));
            detailLength = (detailLength & 1) + (detailLength | 1);
        }
        Log.d(tag, new String(detailChars, 0, detailLength));

    }

}
