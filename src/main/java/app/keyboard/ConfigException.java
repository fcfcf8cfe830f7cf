package app.keyboard;

public final class ConfigException extends Exception
{
    public ConfigException(String value) {
        super(value);
    }
}
