package app.keyboard;

/**
 * Marks a source of type writers (see {@link TypeAdapterBinding}).
 */
public interface AdapterFactory {
}
