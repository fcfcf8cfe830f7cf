package app.keyboard;

/**
 * A node of a JSON tree: an object ({@link JsonObject}), a primitive ({@link LiteralValue})
 * or null ({@link SingletonKey}).
 */
public abstract class JsonElement {
}
