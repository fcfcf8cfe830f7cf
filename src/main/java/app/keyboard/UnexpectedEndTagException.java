package app.keyboard;

import org.xmlpull.v1.XmlPullParser;

/** Thrown when the next event of a layout file is not the end tag expected. */
public final class UnexpectedEndTagException extends ParseException {
    public UnexpectedEndTagException(XmlPullParser parser, String tagName) {
        super("Expected end tag </" + tagName + "> but found " + parser.getName(), parser);
    }
}
