package app.keyboard;

/** States of the suggestion strip's fade. */
public enum PanelState {
    VISIBLE,
    HIDDEN,
    FADING_IN,
    FADING_OUT
}
