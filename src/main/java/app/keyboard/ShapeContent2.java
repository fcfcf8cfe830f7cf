package app.keyboard;

/** A parsed repeater: name, number of copies, offset, the transform of each copy and hidden flag. */
public class ShapeContent2 implements ShapeContent3 {
    public final String name;
    public final FloatAnimationKeyframes copies;
    public final FloatAnimationKeyframes offset;
    public final AnimatedTransform transform;
    public final boolean hidden;

    public ShapeContent2(String name, FloatAnimationKeyframes copies, FloatAnimationKeyframes offset,
                         AnimatedTransform transform, boolean hidden) {
        this.name = name;
        this.copies = copies;
        this.offset = offset;
        this.transform = transform;
        this.hidden = hidden;
    }

    @Override
    public String getName() {
        return name;
    }
}
