package app.keyboard;

/** One input event: the code of the key (-5 deletes) and the text it writes. */
public class Segment {
    public static final int FLAG_CONSUMED = 4;

    public final int end;
    public final CharSequence text;
    public final int flags;

    public Segment(int code, CharSequence text, int flags) {
        this.end = code;
        this.text = text;
        this.flags = flags;
    }

    public CharSequence toText() {
        if (text != null) return text;
        return end > 0 ? new String(Character.toChars(end)) : "";
    }

    /** Whether the event was consumed, so no later handler looks at it. */
    public boolean hasFlagFour() {
        return (flags & FLAG_CONSUMED) != 0;
    }
}
