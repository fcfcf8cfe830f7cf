package app.keyboard;

import java.util.HashMap;

/** Hands out keys; the sharing factory gives back one instance for equal keys. */
public class BoundsFactory {
    public static final BoundsFactory DEFAULT = new BoundsFactory();

    public Bounds2 obtain(Bounds2 key) {
        return key;
    }

    /** A factory that keeps one instance per distinct key. */
    public static BoundsFactory sharing() {
        return new BoundsFactory() {
            final HashMap<String, Bounds2> cache = new HashMap<>();

            @Override
            public Bounds2 obtain(Bounds2 key) {
                String id = key.getCode() + "|" + key.getLabel() + "|" + key.getOutputText() + "|" + key.getBounds();
                Bounds2 existing = cache.get(id);
                if (existing != null) return existing;
                cache.put(id, key);
                return key;
            }
        };
    }
}
