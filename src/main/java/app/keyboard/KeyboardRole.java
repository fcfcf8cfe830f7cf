package app.keyboard;

/** What the input view shows: nothing, a main keyboard, a special (shifted symbols) one, or emoji. */
public enum KeyboardRole {
    HIDDEN, DEFAULT, SPECIAL, EMOJI
}
