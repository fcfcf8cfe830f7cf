/*
 * Describes a range start..end of a text with a cursor inside it, and finds the SuggestionSpans
 * that cover exactly that range. The constructor requires 0 ≤ start ≤ cursor ≤ end ≤ length and
 * keeps the subsequence. getSuggestionSpans queries a slightly widened range, merges spans that
 * compare equal into one extent, and keeps a span only when that extent equals start..end.
 */
package app.keyboard;

import android.text.Spanned;
import android.text.style.SuggestionSpan;

import java.util.Arrays;

public final class SuggestionSpanInfo {
    public final CharSequence text;
    public final CharSequence spanText;
    public final int start;
    public final int end;
    public final int cursor;
    public final boolean trackComposition;

    public int getBeforeLength() {
        return this.cursor - this.start;
    }

    public int getAfterLength() {
        return this.end - this.cursor;
    }

    public int getTextLength() {
        return spanText.length();
    }

    public SuggestionSpan[] getSuggestionSpans() {
        if (!(text instanceof Spanned) || !(spanText instanceof Spanned)) {
            return new SuggestionSpan[0];
        }

        Spanned spanned = (Spanned) text;
        // (end | 1) + (end & 1) equals end + 1: end 4 gives 5 + 0 and end 5 gives 5 + 1. Together
        // with start - 1, this also catches spans that touch either edge.
        SuggestionSpan[] spans = spanned.getSpans(start - 1,
                (end | 1) + (end & 1),
                SuggestionSpan.class);
        int count = 0;

        // Merge equal spans and keep only those covering exactly start..end
        for (int i = 0; i < spans.length; i++) {
            if (spans[i] != null) {
                int minBound = spanned.getSpanStart(spans[i]);
                int maxBound = spanned.getSpanEnd(spans[i]);
                for (int j = i + 1; j < spans.length; j++) {
                    if (spans[i].equals(spans[j])) {
                        minBound = Math.min(minBound, spanned.getSpanStart(spans[j]));
                        maxBound = Math.max(maxBound, spanned.getSpanEnd(spans[j]));
                        // Merged duplicates are nulled so the outer loop skips them; survivors are
                        // compacted in place, which is valid because count never exceeds i.
                        spans[j] = null;
                    }
                }
                if (minBound == start && maxBound == end) {
                    spans[count] = spans[i];
                    ++count;
                }
            }
        }

        if (count != spans.length) {
            spans = Arrays.copyOfRange(spans, 0, count);
        }
        return spans;
    }

    public SuggestionSpanInfo(CharSequence fullText, int start, int end, int cursor, boolean trackComposition) {
        if (start < 0 || cursor < start || cursor > end || end > fullText.length()) {
            throw new IndexOutOfBoundsException();
        }
        this.text = fullText;
        this.start = start;
        this.end = end;
        this.cursor = cursor;
        this.trackComposition = trackComposition;

        this.spanText = fullText.subSequence(start, end);
    }
}
