/*
 * Wraps a numeric string and parses it anew on each numeric accessor, so a malformed string only
 * fails when a value is asked for. toString returns the text exactly as given.
 */
package app.keyboard;

import java.math.BigDecimal;

/**
 * A number kept as the text it was given; parsed when a numeric value is asked for.
 */
public final class StringNumber extends Number {
    private final String value;

    public StringNumber(String value) {
        this.value = value;
    }

    @Override
    public int intValue() {
        try {
            // Parsing widens step by step. A value past int range such as "4294967297" parses as a
            // long and the cast keeps the low 32 bits, giving 1. Text such as "3.7" reaches
            // BigDecimal and gives 3.
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            try {
                return (int) Long.parseLong(value);
            } catch (NumberFormatException e2) {
                return new BigDecimal(value).intValue();
            }
        }
    }

    @Override
    public long longValue() {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            // A decimal or exponent form such as "1e3" falls through to BigDecimal, which yields
            // 1000. Text BigDecimal can't parse still throws NumberFormatException.
            return new BigDecimal(value).longValue();
        }
    }

    @Override
    public float floatValue() {
        return Float.parseFloat(value);
    }

    @Override
    public double doubleValue() {
        return Double.parseDouble(value);
    }

    @Override
    public String toString() {
        return value;
    }
}
