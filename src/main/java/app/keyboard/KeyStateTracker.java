/*
 * Tracks a replace state for each key as a KeyState record, and keeps a pool of views for reuse.
 * setMaxReplace creates the record or updates it, raising its flag and setting its count. reset
 * lowers every flag but keeps the counts, so getMaxReplace still reports them. findDetachedView
 * returns the first pooled view that has no parent, or null.
 */
package app.keyboard;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

public class KeyStateTracker {

    public HashMap<String, KeyState> map = new HashMap<>();

    public ArrayList<View> clonedViews = new ArrayList<>();

    public boolean shouldReplace(String key) {
        KeyState state = map.get(key);
        // A key with no record reads as not flagged.
        return state == null ? false : KeyState.isFlag(state);
    }

    public int getMaxReplace(String key) {
        KeyState state = map.get(key);
        return state == null ? 0 : KeyState.getCount(state);
    }

    public void setMaxReplace(String key, int entries) {
        KeyState state = map.get(key);
        if (state == null) {
            state = new KeyState();
        }
        KeyState.setFlag(state, true);
        KeyState.setCount(state, entries);
        map.put(key, state);
    }

    /** Clears the flag of all keys. */
    public void reset() {
        for (KeyState state : map.values()) {
            KeyState.setFlag(state, false);
        }
    }

    public View findDetachedView() {
        for (View view : clonedViews) {
            if (view.getParent() == null) {
                return view;
            }
        }
        return null;
    }

    public View toPref(View view) {
        clonedViews.add(view);
        return view;
    }

    public void removeView(View view) {
        clonedViews.remove(view);
    }

}
