/*
 * Animated path content for a keyboard shape. The keyframe source is registered with the layer and
 * reports updates back here. An update marks the cached Path stale and asks the controller to
 * redraw. getPath rebuilds the Path lazily from the source's current value, applies the collected
 * trim groups and caches the result. The field named dirty is true when the cached path is
 * current.
 */
package app.keyboard;

import android.graphics.Path;

import java.util.List;

public class PathContent implements PathProvider, ContentItem {
    public final Path path = new Path();
    public final String name;
    public final boolean hidden;
    public final Controller drawable;
    public final KeyframeSource<?, Path> pathSource;
    /**
     * True means the path already reflects the latest keyframe; update resets it to false.
     */
    public boolean dirty;
    public TrimPathGroup contentCollector = new TrimPathGroup();

    public PathContent(Controller drawable, AnimationHost layer, KeyboardItem shape) {
        this.name = shape.getName();
        this.hidden = shape.isEnabled();
        this.drawable = drawable;

        pathSource = shape.getKind().createAnimation();
        layer.addAnimation(pathSource);

        pathSource.addUpdateListener(this);
    }

    @Override
    public void update() {
        invalidatePath();
    }

    private void invalidatePath() {
        // Only marks the path stale; the rebuild happens on the next getPath call.
        dirty = false;
        drawable.invalidateSelf();
    }

    @Override
    public void connect(List<TreeNode> contents, List<TreeNode> contentsBefore) {
        // Each GroupContent of kind FillType.SHAPE is both collected here and told about this
        // content, linking the two in both directions.
        for (int i = 0; i < contents.size(); i++) {
            TreeNode content = contents.get(i);

            if ((content instanceof GroupContent)
                    && ((GroupContent) content).getShape() == FillType.SHAPE) {
                GroupContent trimPath = (GroupContent) content;

                contentCollector.add(trimPath);
                trimPath.addContent(this);
            }
        }
    }

    @Override
    public Path getPath() {
        // A current cache is returned without touching the path.
        if (dirty) {
            return path;
        }

        path.reset();

        // When hidden is true, the path is left empty after the reset and still counts as current.
        if (hidden) {
            dirty = true;
            return path;
        }

        path.set(pathSource.getValue());
        // The fill type is set after path.set copies the source value, so the source's own fill
        // type never survives.
        path.setFillType(Path.FillType.EVEN_ODD);

        // Trim groups collected in connect modify the path in place.
        contentCollector.apply(path);

        dirty = true;

        return path;
    }

    @Override
    public String getName() {
        return name;
    }
}
