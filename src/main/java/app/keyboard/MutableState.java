/*
 * A mutable boolean and int that start as false and zero, with static accessors; the setters
 * return the value they store, so they can be used inside expressions.
 */
package app.keyboard;

public class MutableState {
    public boolean flag;
    public int count;

    public MutableState() {
        this.flag = false;
        this.count = 0;
    }

    public static int setCount(MutableState obj, int value) {
        obj.count = value;
        return value;
    }

    public static int getCount(MutableState obj) {
        return obj.count;
    }

    public static boolean isFlag(MutableState obj) {
        return obj.flag;
    }

    public static boolean setFlag(MutableState obj, boolean value) {
        obj.flag = value;
        return value;
    }
}
