package app.keyboard;

import android.content.res.TypedArray;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class XmlUtils {

    public static void expectEndTag(String tagName, XmlPullParser parser) throws XmlPullParserException, IOException {
        if (parser.next() != 3 || !tagName.equals(parser.getName())) throw new UnexpectedEndTagException(parser, tagName);
    }

    public static void requireAttribute(TypedArray attributes, int attributeId, String className, String attributeName, XmlPullParser parser) throws XmlPullParserException {
        if (!attributes.hasValue(attributeId)) throw new ParseException(PatternDecoder.decodePattern("", (short) (IntSeed.getSeedInt() ^ 0xffffcfd8)) + className + StringDecryptor.decryptStringWithKey("", (short) (SeedStore.getSeed() ^ 0x26c6), (short) (SeedStore.getSeed() ^ 0x2797)) + attributeName + SeededDecoder.decode("", (short) (CachedSeed.getCachedSeed() ^ 0xffffb31a)), parser);
    }

}
