/*
 * Groups child content items under one optional animated transform and forwards drawing, path
 * building, bounds, key-path dispatch and value binding to them. Drawing, path combining and
 * bounds measuring walk the children from last to first. In each of these, the group's transform
 * matrix is applied after any incoming matrix. The matrix, path and bounds fields are scratch
 * state reused by every call, so results returned from getPath and getTransformMatrix are
 * overwritten by later calls. A hidden group draws nothing and yields an empty path.
 */
package app.keyboard;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class ShapeGroup implements Renderable, PathProvider, ContentItem, GestureHandler {
    public final String name;
    public final boolean hidden;
    public final Controller drawable;
    public final List<TreeNode> items;
    public TransformBuilder transform;
    public Paint fillPaint;
    public RectF bounds;

    public ShapeGroup(Controller drawable, AnimationHost layer, String name, boolean hidden, List<TreeNode> items, AnimatedTransform transform) {
        this.fillPaint = new ShapeFillPaint();
        this.bounds = new RectF();
        this.matrix = new Matrix();
        this.path = new Path();
        this.tempBounds = new RectF();
        this.name = name;
        this.drawable = drawable;
        this.hidden = hidden;
        this.items = items;
        // A builder is created only when the group's contents hold a transform; otherwise
        // transform stays null and every method treats the group as untransformed.
        if (transform != null) {
            this.transform = transform.createBuilder();
            this.transform.attach(layer);
            this.transform.setOwner(this);
        }

        List<ListVisitor> modifierContents = new ArrayList();

        // Modifiers are gathered from last to first and then visited from the end of that list, so
        // they run in the items' original order. Each one gets an iterator positioned after the
        // last item.
        for(int i = items.size() - 1; i >= 0; --i) {
            TreeNode drawingContent = (TreeNode)items.get(i);
            if (drawingContent instanceof ListVisitor) {
                modifierContents.add((ListVisitor)drawingContent);
            }
        }

        for(int i = modifierContents.size() - 1; i >= 0; --i) {
            ((ListVisitor)modifierContents.get(i)).visit(items.listIterator(items.size()));
        }

    }

    /**
     * Children whose model returns null content are dropped, so the result may be shorter than
     * contentModels.
     */
    public static List<TreeNode> createContents(Controller drawable, AnimationHost layer, List<ContentModel> contentModels) {
        List<TreeNode> contents = new ArrayList(contentModels.size());

        for(int i = 0; i < contentModels.size(); ++i) {
            TreeNode content = ((ContentModel)contentModels.get(i)).createContent(drawable, layer);
            if (content != null) {
                contents.add(content);
            }
        }

        return contents;
    }

    /**
     * Only the first AnimatedTransform in the list is used; null means the group has no transform.
     */
    public static AnimatedTransform findTransform(List<ContentModel> contents) {
        for(int i = 0; i < contents.size(); ++i) {
            ContentModel content = contents.get(i);
            if (content instanceof AnimatedTransform) {
                return (AnimatedTransform)content;
            }
        }

        return null;
    }

    public ShapeGroup(Controller drawable, AnimationHost layer, TokenPart group) {
        this(drawable, layer, group.getName(), group.isHidden(), createContents(drawable, layer, group.getItems()), findTransform(group.getItems()));
    }

    @Override
    public void onContentChanged() {
        this.drawable.invalidateSelf();
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public void connect(List<TreeNode> current, List<TreeNode> previous) {
        List<TreeNode> processedItems = new ArrayList(current.size() + this.items.size());
        processedItems.addAll(current);

        // Example with items [a, b, c]: c sees current and [a, b]; b then sees current plus c and
        // [a]; a finally sees current plus c and b and an empty list.
        for(int i = this.items.size() - 1; i >= 0; --i) {
            TreeNode item = (TreeNode)this.items.get(i);
            item.connect(processedItems, this.items.subList(0, i));
            processedItems.add(item);
        }

    }

    public List<PathProvider> cachedShapes;

    public List<PathProvider> getShapes() {
        // The list is built once on the first call and reused, so later changes to items are not
        // reflected.
        if (this.cachedShapes == null) {
            this.cachedShapes = new ArrayList();

            for(int i = 0; i < this.items.size(); ++i) {
                TreeNode content = (TreeNode)this.items.get(i);
                if (content instanceof PathProvider) {
                    this.cachedShapes.add((PathProvider)content);
                }
            }
        }

        return this.cachedShapes;
    }

    public Matrix getTransformMatrix() {
        if (this.transform != null) {
            return this.transform.getMatrix();
        } else {
            // Without a transform, the shared matrix is reset to identity. Callers receive this
            // field itself, which draw, getPath and getBounds overwrite.
            this.matrix.reset();
            return this.matrix;
        }
    }

    public final Matrix matrix;
    public final Path path;
    public final RectF tempBounds;

    @Override
    public Path getPath() {
        this.matrix.reset();
        if (this.transform != null) {
            // Only the group's own transform is applied here; any parent matrix is left to the
            // caller.
            this.matrix.set(this.transform.getMatrix());
        }

        this.path.reset();
        if (this.hidden) {
            return this.path;
        } else {
            for(int i = this.items.size() - 1; i >= 0; --i) {
                TreeNode content = (TreeNode)this.items.get(i);
                if (content instanceof PathProvider) {
                    this.path.addPath(((PathProvider)content).getPath(), this.matrix);
                }
            }

            return this.path;
        }
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        if (!this.hidden) {
            this.matrix.set(parentMatrix);
            if (this.transform != null) {
                this.matrix.preConcat(this.transform.getMatrix());
                // Effective alpha is parentAlpha times the opacity percent, and a missing opacity
                // counts as 100; the divide and multiply by 255 cancel out. Example: 200 with
                // opacity 50 gives 100.
                parentAlpha = (int)((float)parentAlpha * ((float)(this.transform.getOpacity() == null ? 100 : ((Integer)this.transform.getOpacity().getValue()).intValue()) / 100.0F) / 255.0F * 255.0F);
            }

            // A layer is used only when the drawable requests it, at least two renderable children
            // could overlap, and alpha is partial. The alpha is then applied once to the
            // composited group rather than to each child.
            boolean isLayerNeeded = this.drawable.requiresLayer() && this.hasMultipleContents() && parentAlpha != 255;
            if (isLayerNeeded) {
                this.bounds.set(0.0F, 0.0F, 0.0F, 0.0F);
                this.getBounds(this.bounds, this.matrix, true);
                this.fillPaint.setAlpha(parentAlpha);
                DrawUtils.saveLayer(canvas, this.bounds, this.fillPaint);
            }

            // Inside the layer the children draw fully opaque, because the layer paint already
            // carries the group's alpha.
            if (isLayerNeeded) {
                parentAlpha = 255;
            }

            // Children draw from last to first, so earlier items end up painted on top.
            for(int i = this.items.size() - 1; i >= 0; --i) {
                TreeNode content = (TreeNode)this.items.get(i);
                if (content instanceof Renderable) {
                    ((Renderable)content).draw(canvas, this.matrix, parentAlpha);
                }
            }

            if (isLayerNeeded) {
                // This restore matches the saveLayer above; skipping it would leave the canvas
                // save stack unbalanced.
                canvas.restore();
            }
        }

    }

    private boolean hasMultipleContents() {
        int contentCount = 0;

        // Counting stops as soon as a second renderable child is found.
        for(int i = 0; i < this.items.size(); ++i) {
            TreeNode content = (TreeNode)this.items.get(i);
            if (content instanceof Renderable) {
                ++contentCount;
                if (contentCount >= 2) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public void getBounds(RectF bounds, Matrix parentMatrix, boolean forceUserSpace) {
        this.matrix.set(parentMatrix);
        if (this.transform != null) {
            this.matrix.preConcat(this.transform.getMatrix());
        }

        // The caller's rect is not reset here, only widened by union, so draw zeroes it before
        // calling.
        this.tempBounds.set(0.0F, 0.0F, 0.0F, 0.0F);

        for(int i = this.items.size() - 1; i >= 0; --i) {
            TreeNode content = (TreeNode)this.items.get(i);
            if (content instanceof Renderable) {
                ((Renderable)content).getBounds(this.tempBounds, this.matrix, forceUserSpace);
                bounds.union(this.tempBounds);
            }
        }

    }

    @Override
    public void dispatch(NavigationPath keyPath, int depth, List<NavigationPath> accumulator, NavigationPath parentResolvedPath) {
        if (keyPath.matchesAt(this.getName(), depth)) {
            String name = this.getName();
            // Unless the name equals the string built by decodeRotated, the group appends its name
            // to the resolved path. It is also added to the accumulator when the key path ends at
            // it.
            if (!ZipIntegrityChecker.decodeRotated("", (short) (Entropy.getIdentityHash() ^ 0x7299)).equals(name)) {
                parentResolvedPath = parentResolvedPath.appendPart(this.getName());
                if (keyPath.matchesEnd(this.getName(), depth)) {
                    accumulator.add(parentResolvedPath.withHandler(this));
                }
            }

            if (keyPath.matchesFinal(this.getName(), depth)) {
                // Children are searched at a depth advanced by statusAt, using the resolved path
                // as built above.
                int newDepth = depth + keyPath.statusAt(this.getName(), depth);

                for(int i = 0; i < this.items.size(); ++i) {
                    TreeNode child = (TreeNode)this.items.get(i);
                    if (child instanceof GestureHandler) {
                        ((GestureHandler)child).dispatch(keyPath, newDepth, accumulator, parentResolvedPath);
                    }
                }
            }

        }
    }

    @Override
    public <T> void bind(T property, ValueHolder2<T> callback) {
        // Without a transform the binding is ignored.
        if (this.transform != null) {
            this.transform.bindValue(property, callback);
        }

    }
}
