/*
 * Builds a '$'-rooted path from parallel arrays. Types 1–2 add [index], types 3–5 add '.' and any
 * non-null name, and other types add nothing. For example, types {1,3} with index 0 and name "a"
 * give "$[0].a".
 */
package app.keyboard;

public final class PathFormatter {
	public static String toPathString(int len, int[] types, String[] names, int[] indices) {
		StringBuilder sb = new StringBuilder().append('$');
		for (int i = 0; i < len; i++) {
			switch (types[i]) {
				case 1:
				case 2:
					sb.append('[');
					sb.append(indices[i]);
					sb.append(']');
					break;
				case 3:
				case 4:
				case 5:
					sb.append('.');
					if (names[i] != null) {
						sb.append(names[i]);
						break;
					} else {
						break;
					}
			}
		}
		return sb.toString();
	}
}
