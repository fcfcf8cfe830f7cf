package app.keyboard;

/** Gives the text to show in place of a text layer's own. */
public interface TextReplacer {
    String replace(String text);
}
