package app.keyboard;

public class FontPair {
    public final IntegerKeyframeAnimation primaryFamily;
    public final FloatAnimationKeyframes primaryStyle;
    public final IntegerKeyframeAnimation secondaryFamily;
    public final FloatAnimationKeyframes secondaryStyle;
    public FontPair(IntegerKeyframeAnimation primaryFamily, IntegerKeyframeAnimation secondaryFamily, FloatAnimationKeyframes primaryStyle, FloatAnimationKeyframes secondaryStyle) {
        this.primaryFamily = primaryFamily;
        this.secondaryFamily = secondaryFamily;
        this.primaryStyle = primaryStyle;
        this.secondaryStyle = secondaryStyle;
    }
}
