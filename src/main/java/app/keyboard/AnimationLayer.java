package app.keyboard;

/**
 * A layer of a parsed animation: its kind, the frames it is shown in and, for a solid layer,
 * its colour and size.
 */
public class AnimationLayer {
    public static final int TYPE_PRE_COMP = 0;
    public static final int TYPE_SOLID = 1;
    public static final int TYPE_NULL = 3;
    public static final int TYPE_SHAPE = 4;
    public static final int TYPE_TEXT = 5;

    public final ParseContext composition;
    public final String name;
    public final int type;
    public final float inFrame;
    public final float outFrame;
    public final int solidColor;
    public final int solidWidth;
    public final int solidHeight;
    /** A shape layer's contents. */
    public final java.util.List<ContentModel> shapes = new java.util.ArrayList<>();
    /** A text layer's documents and the colours, stroke width and spacing animated over them. */
    public TextStyleKeyframes styleFrames;
    public FontPair textProperties;

    public AnimationLayer(ParseContext composition, String name, int type, float inFrame, float outFrame,
                          int solidColor, int solidWidth, int solidHeight) {
        this.composition = composition;
        this.name = name;
        this.type = type;
        this.inFrame = inFrame;
        this.outFrame = outFrame;
        this.solidColor = solidColor;
        this.solidWidth = solidWidth;
        this.solidHeight = solidHeight;
    }

    public ParseContext getComposition() {
        return composition;
    }

    public String getName() {
        return name;
    }

    public TextStyleKeyframes getStyleAnimation() {
        return styleFrames;
    }

    public FontPair getAssetReference() {
        return textProperties;
    }
}
