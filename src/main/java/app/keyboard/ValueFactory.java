package app.keyboard;

/**
 * Keeps platform-only objects (such as a MediaController.Callback) in fields typed Object,
 * so the holding class loads on every API level.
 */
public final class ValueFactory {
    private ValueFactory() {
    }

    public static Object wrap(Object value) {
        return value;
    }
}
