/*
 * Wraps the attribute map without copying it: options and dictionary are the same Attributes
 * object, and inside it attributes and value are the same map, so a change made through any of
 * them shows in all.
 */
package app.keyboard;

import java.util.HashMap;

/** Header of a dictionary file: its attributes ("version", "locale", "dictionary" ...). */
public final class DictionaryEntry2 {
    public final Attributes options;
    public final Attributes dictionary;

    public DictionaryEntry2(HashMap<String, String> attributes) {
        this.options = new Attributes(attributes);
        this.dictionary = this.options;
    }

    public static final class Attributes {
        public final HashMap<String, String> attributes;
        public final HashMap<String, String> value;

        public Attributes(HashMap<String, String> attributes) {
            this.attributes = attributes;
            this.value = attributes;
        }
    }
}
