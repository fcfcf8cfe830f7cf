/*
 * Pairs a drawable state list with a pressed variant and returns one of the two by a press flag.
 * The constructor copies the given states and appends state_pressed, so the pressed array is
 * always one element longer than the unpressed one.
 */
package app.keyboard;

import java.util.Arrays;

public class DrawableStateSet {

    /**
     * Entries built with no arguments have an empty unpressed set, and their pressed set holds
     * only state_pressed.
     */
    public static final DrawableStateSet[] STATES = new DrawableStateSet[] {
            new DrawableStateSet(android.R.attr.state_empty),
            new DrawableStateSet(),
            new DrawableStateSet(),
            new DrawableStateSet(android.R.attr.state_checkable),
            new DrawableStateSet(android.R.attr.state_checkable, android.R.attr.state_checked),
            new DrawableStateSet(android.R.attr.state_active),
            new DrawableStateSet(),
    };


    public final int[] unpressedStates;
    public final int[] pressedStates;

    /**
     * Varargs hands over the caller's array itself, so unpressedStates shares it while
     * pressedStates is a separate copy.
     */
    public DrawableStateSet(int... unpressedStates) {
        this.unpressedStates = unpressedStates;
        this.pressedStates = Arrays.copyOf(unpressedStates, unpressedStates.length + 1);
        this.pressedStates[this.pressedStates.length - 1] = android.R.attr.state_pressed;
    }

    public int[] getStateSet(boolean isPressed) {
        return isPressed ? pressedStates : unpressedStates;
    }
}
