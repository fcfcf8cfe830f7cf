/*
 * A single candidate in a suggestion list: display text, hint, order, flag bits, dictionary kind
 * and source indexes. It is built either from an editor CompletionInfo or from explicit values.
 * The low byte of flags is the type and bit 28 marks a special entry. removeDuplicates removes
 * repeated text from a list in place.
 */
package app.keyboard;

import android.text.TextUtils;
import android.view.inputmethod.CompletionInfo;

import java.util.ArrayList;

public class Suggestion {
	public final String text;
	public final String hint;
	public final CompletionInfo completionInfo;
	public final int order;
	public final int flags;
	@Deprecated
	public final AbstractDictionary kind;
	public final int score;
	public String label;
	public final int groupId;
	public final int sourceIndex;

	public int getType() {
		// Keeps only the low 8 bits, e.g. flags 0x10000106 gives type 6.
		return this.flags & 0xff;
	}

	public boolean hasType(int type) {
		return getType() == type;
	}

	public boolean isSpecial() {
		// Tests bit 28 (1 << 28), independent of the type byte.
		return (this.flags & 268435456) != 0;
	}

	public Suggestion(CompletionInfo completionInfo) {
		this.label = "";
		String completionText = completionInfo.getText().toString();
		this.text = completionText;
		this.hint = "";
		this.completionInfo = completionInfo;
		// Completion-based entries get the largest order and fixed flags 6, which is type 6 and
		// not special.
		this.order = Integer.MAX_VALUE;
		this.flags = 6;
		this.kind = AbstractDictionary.OTHER_PLACEHOLDER;
		// Counts code points rather than UTF-16 units, so a surrogate pair counts as 1.
		this.score = StringUtil.countCodePoints(completionText);
		this.groupId = -1;
		this.sourceIndex = -1;
	}

	public Suggestion(String text, String hint, int order, int flags, AbstractDictionary kind, int groupId, int sourceIndex) {
		this.label = "";
		this.text = text;
		this.hint = hint;
		this.completionInfo = null;
		this.order = order;
		this.flags = flags;
		this.kind = kind;
		this.score = StringUtil.countCodePoints(text);
		this.groupId = groupId;
		this.sourceIndex = sourceIndex;
	}

	@Override
	public String toString() {
		// A null or empty label yields the bare text.
		if (TextUtils.isEmpty(this.label)) {
			return this.text;
		}
		StringBuilder builder = new StringBuilder().append(this.text)
				.append(CryptoUtil.decryptStringWithKey("", (short) (Entropy.getIdentityHash() ^ 0x5285), (short) (Entropy.getIdentityHash() ^ 0xeb7))).append(this.label);
		// decode the obfuscated suffix
		short key = (short) (NoiseSource.readSeed() ^ 0xffffca3e);
		int[] chars = new int["".length()];
		CodePointReader reader = new CodePointReader("");
		int length = 0;
		while (reader.hasNext()) {
			int codePoint = reader.next();
			CharCodec codec = CharCodec.of(codePoint);
			chars[length] = codec.fromValue(codec.toValue(codePoint) - (key + length));
			length++;
		}
		return builder.append(new String(chars, 0, length)).toString();
	}

	/**
	 * Returns -1 for an empty list. Otherwise it returns the index of the first entry equal to
	 * text, which is removed along with every other match, then keeps only the first occurrence of
	 * each remaining text. Example with text "a" and [b,a,b,a]: both "a" entries go (returns 1),
	 * then the second "b" goes, leaving [b].
	 */
	public static int removeDuplicates(String text, ArrayList<Suggestion> suggestions) {
		if (suggestions.isEmpty()) {
			return -1;
		}
		int firstDupIndex = -1;
		if (!TextUtils.isEmpty(text)) {
			firstDupIndex = removeDuplicatesAfter(text, suggestions, -1);
		}
		for (int i = 0; i < suggestions.size(); i++) {
			removeDuplicatesAfter(suggestions.get(i).text, suggestions, i);
		}
		return firstDupIndex;
	}

	/**
	 * Removes every entry after start whose text equals value, which must be non-null; returns the
	 * index of the first removal or -1.
	 */
	public static int removeDuplicatesAfter(String value, ArrayList<Suggestion> items, int start) {
		int firstDupIndex = -1;
		for (int i = start + 1; i < items.size(); i++) {
			if (value.equals(items.get(i).text)) {
				if (firstDupIndex == -1) {
					firstDupIndex = i;
				}
				items.remove(i);
				// Stepping back re-checks the element that shifted into slot i after the removal.
				i += -1;
			}
		}
		return firstDupIndex;
	}
}
