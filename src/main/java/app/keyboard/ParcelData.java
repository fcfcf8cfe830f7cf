/*
 * Parcelable pair of an int flag word and a MediaDescriptionCompat payload. The constructor and
 * writeToParcel must keep the same field order: int first, then payload. toString renders a label,
 * the flags, a separator and the payload, closing with a brace.
 */
package app.keyboard;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.MediaDescriptionCompat;

public class ParcelData implements Parcelable {
    public final MediaDescriptionCompat payload;
    public final int flags;

    public ParcelData(Parcel in) {
        // The read order must mirror writeToParcel exactly, or the payload would be read from the
        // flag's bytes.
        flags = in.readInt();
        payload = MediaDescriptionCompat.CREATOR.createFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.flags);
        // The caller's flags are forwarded to the payload, while the stored flag word is written
        // separately before it.
        payload.writeToParcel(dest, flags);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(StringDecoder.decrypt(""
                , (short) (SeedGenerator.getCachedSeed() ^ 0xffffba96), (short) (SeedGenerator.getCachedSeed() ^ 0xffffbc2a)))
                .append(StringDecoder.obfuscate("", (short) (MersenneTwister.nextInt() ^ 0x291f), (short) (MersenneTwister.nextInt() ^ 0x6bfb)))
                .append(flags);
        short base = (short) (Entropy.getIdentityHash() ^ 0x12e2);
        short shift = (short) (Entropy.getIdentityHash() ^ 0x678e);
        int[] codes = new int["".length()];
        CodePointCursor cursor = new CodePointCursor("");
        int count = 0;
        while (cursor.hasNext()) {
            int codePoint = cursor.next();
            CharCodec codec = CharCodec.forCodePoint(codePoint);
            codes[count] = codec.fromOffset(codec.toOffset(codePoint) - (base + count) - shift);
            count++;
        }
        return builder.append(new String(codes, 0, count)).append(payload).append('}').toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel looks up this static CREATOR field to rebuild instances.
     */
    public static final Parcelable.Creator<ParcelData> CREATOR =
            new ParcelCreator6();
}
