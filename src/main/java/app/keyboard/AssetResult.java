package app.keyboard;

/** The outcome of a load: a value or the error that stopped it. */
public class AssetResult<V> {
    public final V value;
    public final Throwable exception;

    public AssetResult(V value) {
        this.value = value;
        this.exception = null;
    }

    public AssetResult(Throwable exception) {
        this.value = null;
        this.exception = exception;
    }

    public V getValue() {
        return value;
    }

    public Throwable getException() {
        return exception;
    }
}
