package app.keyboard;

/** A word following another one, with its probability and the proximity data it was typed with. */
public final class NgramEntry {
    public final StateKey entry;
    public final ProximityInfo2 proximity;

    public NgramEntry(StateKey entry, ProximityInfo2 proximity) {
        this.entry = entry;
        this.proximity = proximity;
    }
}
