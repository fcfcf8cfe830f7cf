package app.keyboard;

/** Gestures the keyboard view reports to the switcher. */
public enum GestureType {
    SWIPE_LEFT, SWIPE_RIGHT, SWIPE_UP, SWIPE_DOWN
}
