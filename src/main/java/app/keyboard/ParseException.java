package app.keyboard;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/** A fault in a keyboard layout file, told with the parser's position. */
public class ParseException extends XmlPullParserException {
    public ParseException(String message, XmlPullParser parser) {
        super(message + " at " + parser.getPositionDescription());
    }
}
