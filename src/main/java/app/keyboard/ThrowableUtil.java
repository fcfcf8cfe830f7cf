/*
 * Null-safe string conversion and current stack-trace text. For null, safeToString returns a built
 * placeholder instead of throwing. stackTraceOf captures frames from a freshly thrown exception
 * and appends each with a separator. discard accepts and ignores any arguments.
 */
package app.keyboard;

public final class ThrowableUtil {
	public static String safeToString(Object o) {
		if (o == null) {
			// decode the obfuscated placeholder text
			short key = (short) (NoiseSource.readSeed() ^ 0xffff8f87);
			int[] chars = new int["".length()];
			CodePointReader reader = new CodePointReader("");
			int length = 0;
			while (reader.hasNext()) {
				int codePoint = reader.next();
				CharCodec codec = CharCodec.of(codePoint);
				chars[length] = codec.fromValue(key + length + codec.toValue(codePoint));
				length++;
			}
			return new String(chars, 0, length);
		}
		return o.toString();
	}

	public static String currentStackTrace() {
		// Integer.MAX_VALUE - 1 keeps 1 + maxlen in the loop bound from overflowing.
		return stackTraceOf(2147483646);
	}

	public static String stackTraceOf(int maxlen) {
		StringBuilder sb = new StringBuilder();
		try {
			throw new RuntimeException();
		} catch (RuntimeException e) {
			StackTraceElement[] elements = e.getStackTrace();
			// Index 0 is stackTraceOf itself and is skipped, so output starts at its caller; a
			// maxlen of 0 returns an empty string.
			for (int i = 1; i < elements.length && i < 1 + maxlen; i++) {
				StringBuilder line = new StringBuilder().append(elements[i].toString());
				// decode the obfuscated line separator
				short key = (short) (RandomSource.seedInt() ^ 0x6014);
				short offset = (short) (RandomSource.seedInt() ^ 0x9a5);
				int[] chars = new int["".length()];
				CodePointReader reader = new CodePointReader("");
				int length = 0;
				while (reader.hasNext()) {
					int codePoint = reader.next();
					CharCodec codec = CharCodec.of(codePoint);
					chars[length] = codec.fromValue(codec.toValue(codePoint) - (key + length) - offset);
					length++;
				}
				sb.append(line.append(new String(chars, 0, length)).toString());
			}
			return sb.toString();
		}
	}

	public static void discard(Object... it) {
	}
}
