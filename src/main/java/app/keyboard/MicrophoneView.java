/*
 * Custom RelativeLayout that inflates the microphone layout into itself and attaches a
 * MicClickListener to the mic view. As a LifecycleListener, onStart starts the VoiceInput
 * singleton unless the current editor field is a password field, and onStop stops it. Visibility
 * changes are logged with the new visibility value. Every constructor stores the context in a
 * public field before inflating, and onStart reads that field when starting voice input.
 */
package app.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.inputmethod.latin.LatinIME;
import androidx.lifecycle.runtime2.R;

public class MicrophoneView extends RelativeLayout implements LifecycleListener {
    /**
     * Assigned by every constructor before inflateView runs; onStart hands it to VoiceInput, and
     * contextOf exposes it statically.
     */
    public Context context;

    public static Context contextOf(MicrophoneView view) {
        return view.context;
    }

    public MicrophoneView(Context context) {
        super(context);
        this.context = context;
        inflateView();
    }

    public MicrophoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflateView();
    }

    public MicrophoneView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        inflateView();
    }

    private void inflateView() {
        // Inflating with this view as root attaches the layout's views as its children, and the
        // returned view is this root, which is passed to the click listener.
        View inflated = LayoutInflater.from(getContext()).inflate(R.layout.microphone_view, this);
        ((AnimationView) findViewById(R.id.mic)).setOnClickListener(new MicClickListener(this, inflated));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Adds no behaviour; touch handling stays that of RelativeLayout.
        return super.onTouchEvent(event);
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The visibility is boxed into the argument array for the String.format call below, whose
        // format string is assembled character by character first.
        Object[] formatArgs = {visibility};
        short formatKey = (short) (EntropySource.getSeedInt() ^ 0xfffff2b9);
        int[] formatChars = new int["".length()];
        CodePointReader formatReader = new CodePointReader("");
        int formatLength = 0;
        while (formatReader.hasNext()) {
            int codePoint = formatReader.next();
            GlyphCodec codec = GlyphCodec.of(codePoint);
            // The index is XORed into the key first and then added, so the shift varies per
            // position; for example, key 8 at index 3 adds 11.
            formatChars[formatLength] = codec.encode((formatKey ^ formatLength) + codec.decode(codePoint));
            formatLength++;
        }
        String actionStr = String.format(new String(formatChars, 0, formatLength), formatArgs);
        short tagBase = (short) (KeySource.getSeed() ^ 0xffffe536);
        short tagStep = (short) (KeySource.getSeed() ^ 0xfffff462);
        int[] tagChars = new int["".length()];
        CodePointReader tagReader = new CodePointReader("");
        int tagLength = 0;
        while (tagReader.hasNext()) {
            int codePoint = tagReader.next();
            GlyphCodec codec = GlyphCodec.of(codePoint);
            short tableKey = KeyTable.KEYS[tagLength % KeyTable.KEYS.length];
            // The position is scaled by tagStep before adding tagBase. With step 3, base 10 and
            // index 2, the table key is XORed with 16, and the result is subtracted.
            tagChars[tagLength] = codec.encode(codec.decode(codePoint) - (tableKey ^ (tagLength * tagStep + tagBase)));
            tagLength++;
        }
        Logger3.d(new String(tagChars, 0, tagLength), actionStr);
    }

    @Override
    public void onStart() {
        // One tag is built for both the info log and the error log in the catch block.
        String tag = CryptoUtil.decryptStringOffset("", (short) (NoiseSource.readSeed() ^ 0xffffeb9b));
        Logger3.i(tag, CryptoUtil.decryptVigenere("", (short) (NoiseSource.readSeed() ^ 0xffff95da)));
        try {
            // Voice input is started only when the current field is not a password field. Any
            // exception from these calls is caught below, so onStart never throws.
            if (!LatinIME.getInstance().isPasswordField()) {
                VoiceInput.getInstance().start(this.context, this);
            }
        } catch (Exception exception) {
            short keyA = (short) (KeySource.getSeed() ^ 0xfffff39f);
            int[] messageChars = new int["".length()];
            CodePointReader messageReader = new CodePointReader("");
            int messageLength = 0;
            while (messageReader.hasNext()) {
                int codePoint = messageReader.next();
                GlyphCodec codec = GlyphCodec.of(codePoint);
                // The shift is three times keyA, summed as int, so it does not wrap at short
                // range.
                int shift = keyA + keyA + keyA;
                messageChars[messageLength] = codec.encode(codec.decode(codePoint) - (shift + messageLength));
                messageLength++;
            }
            // StringBuilder appends a null exception message as the text "null".
            Logger3.e(tag, new StringBuilder().append(new String(messageChars, 0, messageLength)).append(exception.getMessage()).toString());
        }
    }

    @Override
    public void onStop() {
        short tagKey = (short) (MersenneTwister.nextInt() ^ 0x2934);
        int[] tagChars = new int["".length()];
        CodePointReader tagReader = new CodePointReader("");
        int tagLength = 0;
        while (tagReader.hasNext()) {
            int codePoint = tagReader.next();
            GlyphCodec codec = GlyphCodec.of(codePoint);
            short tableKey = KeyTable.KEYS[tagLength % KeyTable.KEYS.length];
            tagChars[tagLength] = codec.encode(codec.decode(codePoint) - (tableKey ^ (tagKey + tagLength)));
            tagLength++;
        }
        String tag = new String(tagChars, 0, tagLength);
        short mtKey = (short) (EntropySource.getSeedInt() ^ 0xffffd7f0);
        int[] messageChars = new int["".length()];
        CodePointReader messageReader = new CodePointReader("");
        int messageLength = 0;
        while (messageReader.hasNext()) {
            int codePoint = messageReader.next();
            GlyphCodec codec = GlyphCodec.of(codePoint);
            // The shift is twice mtKey plus the position, added to each codec value.
            int shift = mtKey + mtKey + messageLength;
            messageChars[messageLength] = codec.encode(shift + codec.decode(codePoint));
            messageLength++;
        }
        Logger3.i(tag, new String(messageChars, 0, messageLength));
        // Stop is called on every onStop, even when onStart skipped starting for a password field
        // or failed.
        VoiceInput.getInstance().stop();
    }
}
