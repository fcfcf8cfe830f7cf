package app.keyboard;

public class ValueFlag {

    public int value;
    public boolean enabled;

    public ValueFlag(int value, boolean enabled) {

        this.value = value;
        this.enabled = enabled;

    }

    public ValueFlag(int value) {

        this(value, false);

    }

    public int getValue() {

        return this.value;

    }

    public boolean isEnabled() {

        return this.enabled;

    }

    @Override
    public String toString() {

        return String.format(
            ReflectionHelper.decodeStringXor("", (short) (SeedRandom.getSeed() ^ 0xffff9198)),
            this.value, this.enabled
        );

    }

}
