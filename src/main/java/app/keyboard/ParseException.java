package app.keyboard;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/** A keyboard layout XML that cannot be read; the message tells the line. */
public class ParseException extends XmlPullParserException {
    public ParseException(String message, XmlPullParser parser) {
        super(message + " at " + (parser != null ? parser.getPositionDescription() : "?"));
    }
}
