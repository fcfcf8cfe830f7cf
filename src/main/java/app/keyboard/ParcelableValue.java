/*
 * Pairs a platform queue item with its MediaDescriptionCompat and queue id so it can travel in a
 * Parcel. wrap reads description and id through QueueItemAccessor and the validating constructor.
 * Only the description and id are parceled, so a copy read back from a Parcel carries no raw item.
 * wrapAll maps a whole list, and toString joins built text parts with the description and id.
 */
package app.keyboard;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.MediaDescriptionCompat;

import java.util.ArrayList;
import java.util.List;

public final class ParcelableValue implements Parcelable {
	/**
	 * Framework entry point for recreating instances from a Parcel.
	 */
	public static final Parcelable.Creator<ParcelableValue> CREATOR = new SavedStateCreator2();
	public final MediaDescriptionCompat handle;
	public final long id;
	/**
	 * The raw item; it is not written by writeToParcel and stays null in instances read from a
	 * Parcel.
	 */
	public Object value;

	@Override
	public int describeContents() {
		return 0;
	}

	public ParcelableValue(Object value, MediaDescriptionCompat handle, long id) {
		// The handle check runs first, so a null handle combined with an id of -1 reports the
		// handle error.
		if (handle == null) {
			// decode the obfuscated error message
			short key = (short) (RandomSource.seedInt() ^ 0x36dd);
			int[] chars = new int["".length()];
			CodePointReader reader = new CodePointReader("");
			int length = 0;
			while (reader.hasNext()) {
				int codePoint = reader.next();
				CharCodec codec = CharCodec.of(codePoint);
				chars[length] = codec.fromValue(codec.toValue(codePoint) - (key + key + key + length));
				length++;
			}
			throw new IllegalArgumentException(new String(chars, 0, length));
		} else if (id != -1) {
			this.handle = handle;
			this.id = id;
			this.value = value;
		} else {
			// decode the obfuscated error message
			short key = (short) (SeedProvider.getSeed() ^ 0x3ac1);
			int[] chars = new int["".length()];
			CodePointReader reader = new CodePointReader("");
			int length = 0;
			while (reader.hasNext()) {
				int codePoint = reader.next();
				CharCodec codec = CharCodec.of(codePoint);
				chars[length] = codec.fromValue(codec.toValue(codePoint) - (key + key + length));
				length++;
			}
			throw new IllegalArgumentException(new String(chars, 0, length));
		}
	}

	/**
	 * Reads in the same order writeToParcel writes, description first and then the long id;
	 * changing either side alone would misread the stream.
	 */
	public ParcelableValue(Parcel parcel) {
		this.handle = MediaDescriptionCompat.CREATOR.createFromParcel(parcel);
		this.id = parcel.readLong();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		this.handle.writeToParcel(dest, flags);
		dest.writeLong(this.id);
	}

	public static ParcelableValue wrap(Object item) {
		// Below API 21 nothing is wrapped, so callers must handle a null result even for a
		// non-null item.
		if (item == null || Build.VERSION.SDK_INT < 21) {
			return null;
		}
		// An item whose queue id is -1 makes the constructor throw, so wrap can throw as well as
		// return null.
		return new ParcelableValue(item, MediaDescriptionCompat.fromMediaDescription(QueueItemAccessor.getItemDescription(item)), QueueItemAccessor.getItemQueueId(item));
	}

	public static List<ParcelableValue> wrapAll(List<?> items) {
		// The result has the same size and order as the input; null elements become null entries
		// because wrap returns null for them.
		if (items == null || Build.VERSION.SDK_INT < 21) {
			return null;
		}
		List<ParcelableValue> wrapped = new ArrayList<>();
		for (Object item : items) {
			wrapped.add(wrap(item));
		}
		return wrapped;
	}

	@Override
	public String toString() {
		// The text is built in order: first part, description, separator, id, last part.
		StringBuilder builder = new StringBuilder();
		// decode the obfuscated text parts
		short prefixKey = (short) (EntropySource.getSeedInt() ^ 0xffffdf25);
		int[] prefixChars = new int["".length()];
		CodePointReader prefixReader = new CodePointReader("");
		int prefixLength = 0;
		while (prefixReader.hasNext()) {
			int codePoint = prefixReader.next();
			CharCodec codec = CharCodec.of(codePoint);
			int code = codec.toValue(codePoint);
			short mask = KeyTable.KEYS[prefixLength % KeyTable.KEYS.length];
			prefixChars[prefixLength] = codec.fromValue(code - (mask ^ (prefixKey + prefixLength)));
			prefixLength++;
		}
		builder.append(new String(prefixChars, 0, prefixLength)).append(this.handle);
		short separatorKey = (short) (SeedProvider.getSeed() ^ 0xb2d);
		int[] separatorChars = new int["".length()];
		CodePointReader separatorReader = new CodePointReader("");
		int separatorLength = 0;
		while (separatorReader.hasNext()) {
			int codePoint = separatorReader.next();
			CharCodec codec = CharCodec.of(codePoint);
			int code = codec.toValue(codePoint);
			separatorChars[separatorLength] = codec.fromValue(separatorKey + separatorKey + separatorLength + code);
			separatorLength++;
		}
		builder.append(new String(separatorChars, 0, separatorLength)).append(this.id);
		short suffixKey = (short) (SeedGenerator.getCachedSeed() ^ 0xffffa3ba);
		int[] suffixChars = new int["".length()];
		CodePointReader suffixReader = new CodePointReader("");
		int suffixLength = 0;
		while (suffixReader.hasNext()) {
			int codePoint = suffixReader.next();
			CharCodec codec = CharCodec.of(codePoint);
			int code = codec.toValue(codePoint);
			suffixChars[suffixLength] = codec.fromValue((suffixKey ^ suffixLength) + code);
			suffixLength++;
		}
		return builder.append(new String(suffixChars, 0, suffixLength)).toString();
	}
}
