package app.keyboard;

import org.xmlpull.v1.XmlPullParser;

/** An end tag where another one was due. */
public final class UnexpectedEndTagException extends ParseException {
    public UnexpectedEndTagException(XmlPullParser parser, String expectedTag) {
        super("Expected end tag " + expectedTag + ", found " + parser.getName(), parser);
    }
}
