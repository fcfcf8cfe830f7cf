/*
 * Holds composing text as raw characters plus a label built from a chain of SelectionHandler
 * processors. processInput passes candidate segments through the processors in list order and
 * stops early once one returns a segment with flag four. applyEvent either appends an event's text
 * or, for end -5, deletes the last code point. Both calls rebuild the label afterwards, and
 * getText returns the raw text followed by the label.
 */
package app.keyboard;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import java.util.ArrayList;

public class InputComposer {
    /**
     * Starts with one DefaultSelectionHandler; the label joins the handlers' labels from last to
     * first.
     */
    public final ArrayList<SelectionHandler> processors = new ArrayList<>();

    public StringBuilder rawText;
    public SpannableStringBuilder sbLabel;

    public InputComposer(String text) {
        processors.add(new DefaultSelectionHandler());

        rawText = new StringBuilder(text);
        sbLabel = new SpannableStringBuilder();
    }

    public void reset() {
        rawText.setLength(0);
        sbLabel.clear();
        for (SelectionHandler processor : processors) {
            processor.reset();
        }
    }

    private void rebuildDisplay() {
        sbLabel.clear();
        // Walks backwards, so the most recently added handler's label comes first.
        for (int i = processors.size() - 1; i >= 0; --i) {
            sbLabel.append(processors.get(i).getLabel());
        }
    }

    public Segment processInput(ArrayList<Segment> incomingSegments, Segment bestSegment) {
        // The handlers work on a copy, so the caller's list is never changed by them.
        final ArrayList<Segment> mergeableSegments = new ArrayList<>(incomingSegments);
        for (SelectionHandler processor : processors) {
            bestSegment = processor.pickCandidate(mergeableSegments, bestSegment);
            if (bestSegment.hasFlagFour()) break;
        }
        rebuildDisplay();
        return bestSegment;
    }

    public void applyEvent(Segment event) {
        if (null != event) {
            if (-5 == event.end) {
                int len = rawText.length();
                if (len > 0) {
                    // Remove the last codepoint.
                    int lastCodePoint = rawText.codePointBefore(len);
                    rawText.delete(len - Character.charCount(lastCodePoint), len);
                }
            } else {
                final CharSequence labelInfo = event.toText();
                if (!TextUtils.isEmpty(labelInfo)) {
                    rawText.append(labelInfo);
                }
            }
        }
        rebuildDisplay();
    }

    public CharSequence getText() {
        return new SpannableStringBuilder(rawText).append(sbLabel);
    }
}
