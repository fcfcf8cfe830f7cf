package app.keyboard;

import java.util.List;

/** A glyph of an animation's font: its shape groups, character, size, advance width, style and family. */
public class TextToken {
    public final List<TokenPart> items;
    public final char character;
    public final double size;
    public final double width;
    public final String style;
    public final String fontFamily;

    public TextToken(List<TokenPart> items, char character, double size, double width, String style, String fontFamily) {
        this.items = items;
        this.character = character;
        this.size = size;
        this.width = width;
        this.style = style;
        this.fontFamily = fontFamily;
    }

    /** The key a glyph is stored under: its character, font family and style. */
    public static int hash(char character, String fontFamily, String style) {
        int result = 31 * character + fontFamily.hashCode();
        return 31 * result + style.hashCode();
    }

    public List<TokenPart> getItems() {
        return items;
    }

    /** The glyph's advance width in font units. */
    public double getScale() {
        return width;
    }

    @Override
    public int hashCode() {
        return hash(character, fontFamily, style);
    }
}
