/*
 * Holds a group's name, its parsed content models and its hidden flag, as filled in by the group
 * parser. Each call to createContent builds a new ShapeGroup from this object for the given
 * controller and layer.
 */
package app.keyboard;

import java.util.List;

/** A parsed group of shape contents. */
public class TokenPart implements ShapeContent3 {
    public final String name;
    public final List<ContentModel> items;
    public final boolean hidden;

    public TokenPart(String name, List<ContentModel> items, boolean hidden) {
        this.name = name;
        this.items = items;
        this.hidden = hidden;
    }

    @Override
    public TreeNode createContent(Controller controller, AnimationHost layer) {
        return new ShapeGroup(controller, layer, this);
    }

    @Override
    public String getName() {
        return name;
    }

    public List<ContentModel> getItems() {
        return items;
    }

    public boolean isHidden() {
        return hidden;
    }
}
