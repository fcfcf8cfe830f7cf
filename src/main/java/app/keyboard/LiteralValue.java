/*
 * Wraps a single JSON scalar: a number, boolean, string or character. Characters are stored as
 * one-character strings; other values are stored as given. Accessors convert between forms:
 * strings become numbers through StringNumber and booleans through Boolean.parseBoolean. Equality
 * and hashing compare integral numbers by long value and other numbers by double value, so Integer
 * 1 equals Long 1.
 */
package app.keyboard;

import java.math.BigInteger;

public final class LiteralValue extends JsonElement {
	public static final Class<?>[] supportedTypes = { int.class, long.class, short.class,
			float.class, double.class, byte.class, boolean.class, char.class, Integer.class,
			Long.class, Short.class, Float.class, Double.class, Byte.class, Boolean.class,
			Character.class };
	public Object value;

	public LiteralValue(Object bool) {
		setValue(bool);
	}

	public void setValue(Object primitive) {
		if (primitive instanceof Character) {
			// characters are stored as single-character strings
			char c = ((Character) primitive).charValue();
			value = String.valueOf(c);
		} else {
			// Any other type fails the precondition; a null argument instead throws
			// NullPointerException, because isSupportedValue calls getClass on it.
			Preconditions.checkArgument(primitive instanceof Number
					|| isSupportedValue(primitive));
			value = primitive;
		}
	}

	public boolean isBoolean() {
		return value instanceof Boolean;
	}

	public 
	Boolean getBoolean() {
		return (Boolean) value;
	}

	public boolean asBoolean() {
		if (isBoolean()) {
			return getBoolean();
		} else {
			// Other values go through their string form, so only the text true, in any letter
			// case, gives true; a number such as 1 gives false.
			return Boolean.parseBoolean(asString());
		}
	}

	public boolean isNumber() {
		return value instanceof Number;
	}

	public Number getNumber() {
		return value instanceof String ? new StringNumber((String) value)
				: (Number) value;
	}

	public String asString() {
		if (isNumber()) {
			return getNumber().toString();
		} else if (isBoolean()) {
			return getBoolean().toString();
		} else {
			return (String) value;
		}
	}

	public static boolean isSupportedValue(Object primitiveValue) {
		if (primitiveValue instanceof String) {
			return true;
		}
		Class<?> classInstance = primitiveValue.getClass();
		for (Class<?> wrapperClass : supportedTypes) {
			if (wrapperClass.isAssignableFrom(classInstance)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public int hashCode() {
		if (value == null) {
			return 31;
		}

		// Integral values hash by their long value, so Integer 5 and Long 5 both hash to 5,
		// matching equals.
		if (isIntegral(this)) {
			long value = getNumber().longValue();
			return (int) (value ^ (value >>> 32));
		}

		if (value instanceof Number) {
			// Other numbers hash by their double bit pattern, matching the double comparison in
			// equals.
			long value = Double.doubleToLongBits(getNumber().doubleValue());
			return (int) (value ^ (value >>> 32));
		}

		return value.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if ((obj == null) || (getClass() != obj.getClass())) {
			return false;
		}

		LiteralValue other = (LiteralValue) obj;
		if (value == null) {
			return other.value == null;
		}

		if (isIntegral(this) && isIntegral(other)) {
			return getNumber().longValue() == other.getNumber()
					.longValue();
		}

		if (value instanceof Number && other.value instanceof Number) {
			double a = getNumber().doubleValue();
			double b = other.getNumber().doubleValue();
			// == alone would make NaN unequal to itself; the extra check makes two NaN values
			// equal.
			return a == b || (Double.isNaN(a) && Double.isNaN(b));
		}

		return value.equals(other.value);
	}

	/**
	 * Check if the primitive contains a {@link Number}
	 * that can be expressed losslessly as a long.
	 * 
	 * @param primitive the primitive to check
	 * @return true if contains a long value
	 */
	public static boolean isIntegral(LiteralValue primitive) {
		return primitive.value instanceof Number
				&& (primitive.value instanceof BigInteger
				|| primitive.value instanceof Long
				|| primitive.value instanceof Integer
				|| primitive.value instanceof Short
				|| primitive.value instanceof Byte);
	}
}
