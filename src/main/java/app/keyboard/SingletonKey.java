package app.keyboard;

/**
 * A stateless element; all instances are equal to each other.
 */
public final class SingletonKey extends JsonElement {

    /**
     * The shared instance.
     */
    public static final SingletonKey INSTANCE = new SingletonKey();

    /**
     * Deprecated constructor.
     * The shared instance should be accessed via {@link SingletonKey#INSTANCE} instead.
     */
    @Deprecated
    public SingletonKey() {

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {

        return SingletonKey.class.hashCode();

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(final Object obj) {

        return (this == obj) || (obj instanceof SingletonKey);

    }

}
