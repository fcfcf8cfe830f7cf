/*
 * Builds an ellipse outline as a Path from animated size and position values. The constructor
 * registers both animations with the host and listens to them, so any value change marks the
 * cached path stale and asks the controller to redraw. getPath rebuilds lazily: four cubic Bezier
 * quarter arcs around the origin, shifted to the animated position, then passed through the trim
 * groups that connect linked. bind lets outside callbacks replace the size or position values.
 */
package app.keyboard;

import android.graphics.Path;
import android.graphics.PointF;

import java.util.List;

public class EllipseContent implements PathProvider, ContentItem, ContentModel {

    /**
     * Reused across rebuilds; getPath resets and refills it, so callers always receive this same
     * instance.
     */
    public final Path path = new Path();


    public final String contentName;
    public final Controller drawableCallback;
    public final BaseKeyframeAnimation<?, PointF> sizeAnimation;
    public final BaseKeyframeAnimation<?, PointF> positionAnimation;


    /**
     * Cleared by every animation update; while it is true, getPath returns the stored path
     * untouched.
     */
    public boolean pathValid;

    public final ParsedLayer properties;
    /**
     * Holds the trim groups found by connect and applies them to each rebuilt path.
     */
    public TrimPathGroup pathAggregator = new TrimPathGroup();

    public EllipseContent(Controller drawableCallback, AnimationHost layerModel, ParsedLayer ellipse) {
        this.contentName = ellipse.getName();
        this.drawableCallback = drawableCallback;
        this.sizeAnimation = ellipse.getSize().createAnimation();
        this.positionAnimation = ellipse.getPosition().createAnimation();
        this.properties = ellipse;

        layerModel.addAnimation(sizeAnimation);
        layerModel.addAnimation(positionAnimation);

        sizeAnimation.addUpdateListener(this);
        positionAnimation.addUpdateListener(this);
    }

    @Override
    public void onValuesChanged() {
        invalidateShape();
    }

    private void invalidateShape() {
        pathValid = false;
        drawableCallback.invalidateSelf();
    }

    /**
     * Links only GroupContent entries after this one whose shape is FillType.SHAPE, in both
     * directions; contentsBefore is not read.
     */
    @Override
    public void connect(List<TreeNode> contentsAfter, List<TreeNode> contentsBefore) {
        for (int i = 0; i < contentsAfter.size(); i++) {
            TreeNode content = contentsAfter.get(i);
            if (content instanceof GroupContent) {
                GroupContent trimPathContent = (GroupContent) content;
                if (trimPathContent.getShape() == FillType.SHAPE) {
                    pathAggregator.add(trimPathContent);
                    trimPathContent.addContent(this);
                }
            }
        }
    }

    @Override
    public String getName() {
        return contentName;
    }

    @Override
    public Path getPath() {
        if (pathValid) {
            return path;
        }

        path.reset();

        // A hidden ellipse yields an empty path that is still marked valid, so it stays empty
        // until the next value change.
        if (properties.isHidden()) {
            pathValid = true;
            return path;
        }

        PointF size = sizeAnimation.getValue();

        // Example: a size of 100 by 60 gives half sizes 50 and 30 and control offsets of about
        // 27.61 and 16.57.
        float halfWidth = size.x / 2f;
        float halfHeight = size.y / 2f;
        // 0.55228 is the control-point ratio that lets a cubic Bezier approximate a quarter ellipse
        float ellipseMagicAmount = 0.55228f * halfWidth;
        float ellipseMagicAmountY = 0.55228f * halfHeight;
        path.reset();
        if (properties.isReversed()) {
            // Reversed direction: top, left, bottom, right, back to top.
            path.moveTo(0, -halfHeight);
            path.cubicTo(0 - ellipseMagicAmount, -halfHeight, -halfWidth, 0 - ellipseMagicAmountY,
                    -halfWidth, 0);
            path.cubicTo(-halfWidth, 0 + ellipseMagicAmountY, 0 - ellipseMagicAmount, halfHeight,
                    0, halfHeight);
            path.cubicTo(0 + ellipseMagicAmount, halfHeight, halfWidth, 0 + ellipseMagicAmountY,
                    halfWidth, 0);
            path.cubicTo(halfWidth, 0 - ellipseMagicAmountY, 0 + ellipseMagicAmount, -halfHeight,
                    0, -halfHeight);
        } else {
            // Normal direction: top, right, bottom, left, back to top.
            path.moveTo(0, -halfHeight);
            path.cubicTo(0 + ellipseMagicAmount, -halfHeight, halfWidth, 0 - ellipseMagicAmountY,
                    halfWidth, 0);

            path.cubicTo(halfWidth, 0 + ellipseMagicAmountY, 0 + ellipseMagicAmount, halfHeight,
                    0, halfHeight);
            path.cubicTo(0 - ellipseMagicAmount, halfHeight, -halfWidth, 0 + ellipseMagicAmountY,
                    -halfWidth, 0);
            path.cubicTo(-halfWidth, 0 - ellipseMagicAmountY, 0 - ellipseMagicAmount, -halfHeight,
                    0, - halfHeight);
        }

        // The curves are centred on (0, 0), so offsetting by the position moves the centre there.
        PointF position = positionAnimation.getValue();
        path.offset(position.x, position.y);
        path.close();


        pathAggregator.apply(path);

        pathValid = true;
        return path;
    }

    @Override
    public void dispatch(NavigationPath keyPath, int depth, List<NavigationPath> accumulator, NavigationPath currentPartialKeyPath) {
        GeometryUtil.addMatchingChild(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }

    @Override
    public <T> void bind(T property, ValueHolder2<T> callback) {
        // Properties are matched by identity against the Constants2 keys; any other key is
        // ignored.
        if (property == Constants2.TEMP_POINT_C) {
            sizeAnimation.setValueCallback((ValueHolder2<PointF>) callback);
        } else if (property == Constants2.TEMP_POINT_E) {
            positionAnimation.setValueCallback((ValueHolder2<PointF>) callback);
        }
    }
}
