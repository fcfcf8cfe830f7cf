/*
 * Pairs a string key with a CompositeKey state for use as a lookup key; equality and the hash both
 * cover the key and the state.
 */
package app.keyboard;

import java.util.Arrays;

public final class StateKey {
    public final String key;
    public CompositeKey state;

    public CompositeKey getState() {
        return state;
    }

    public StateKey(String key, int state) {
        this(key, new CompositeKey(state));
    }

    public StateKey(String key, CompositeKey state) {
        this.key = key;
        this.state = state;
    }

    @Override
    public int hashCode() {
        // Both fields are hashed as an array, in order; a null element adds zero to the hash
        // instead of throwing.
        return Arrays.hashCode(new Object[]{this.key, this.state});
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof StateKey)) {
            return false;
        }
        StateKey stateKey = (StateKey) object;
        // equals calls key.equals and state.equals directly, so it needs a non-null key and state
        // on this side.
        return this.key.equals(stateKey.key) && this.state.equals(stateKey.state);
    }
}
