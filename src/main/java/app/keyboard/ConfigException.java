/*
 * Unchecked exception that carries nothing but a message string.
 */
package app.keyboard;

public final class ConfigException extends RuntimeException
{
    public ConfigException(String value) {
        super(value);
    }
}
