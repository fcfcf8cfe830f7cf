package app.keyboard;

/** States of an animated panel (the suggestion strip fades in and out through these). */
public enum PanelState {
    VISIBLE,
    HIDDEN,
    FADING_IN,
    FADING_OUT,
    SHOWING,
    HIDING,
    SHOWN,
    IDLE,
    WAITING,
    ANIMATING
}
