package app.keyboard;

/** A parsed content of a shape layer, as the parsers hand it back. */
public interface ShapeContent3 extends ContentModel {
}
