package app.keyboard;

/** Whether a key is on, and how many entries it holds. */
public final class KeyState {
    public boolean flag;
    public int count;

    public static boolean isFlag(KeyState state) {
        return state.flag;
    }

    public static void setFlag(KeyState state, boolean flag) {
        state.flag = flag;
    }

    public static int getCount(KeyState state) {
        return state.count;
    }

    public static void setCount(KeyState state, int count) {
        state.count = count;
    }
}
