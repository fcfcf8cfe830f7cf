package app.keyboard;

import java.util.Arrays;

/**
 * Composite key value object. Without a secondary id, only the primary id takes part in
 * equality and hash code computation.
 */
public final class CompositeKey {
    public final int primaryId;
    public final int secondaryId;
    public final int flags;
    public final int extra;

    public CompositeKey(final int primaryId) {
        this(primaryId, -1, 0, 0);
    }

    /**
     * Constructs a composite key with the given primary and secondary ids.
     */
    public CompositeKey(final int primaryId, final int secondaryId,
                final int flags, final int extra) {
        this.primaryId = primaryId;
        this.secondaryId = secondaryId;
        this.flags = flags;
        this.extra = extra;
    }

    /**
     * Returns whether this composite key has been supplied with a secondary id.
     */
    public boolean hasSecondaryId() {
        return secondaryId != -1;
    }

    @Override
    public int hashCode() {
        if(hasSecondaryId()) {
            return java.util.Arrays.hashCode(new Object[] {primaryId, secondaryId, flags, extra});
        } else return java.util.Arrays.hashCode(new Object[] {primaryId});
    }

    @Override
    public String toString() {
        return BlockFormatter.renderHeader(this);
    }

    @Override
    public boolean equals(Object other) {
        if(other == this) return true;
        if(!(other instanceof CompositeKey)) return false;
        final CompositeKey comparison = (CompositeKey) other;
        if(hasSecondaryId() || comparison.hasSecondaryId()) {
            if(primaryId != comparison.primaryId) return false;
            else if(secondaryId != comparison.secondaryId) return false;
            else if(flags != comparison.flags) return false;
            return extra == comparison.extra;
        } else {
            if(primaryId != comparison.primaryId) return false;
        }
        return true;
    }
}
