package app.keyboard;

import java.util.List;

/**
 * A parsed piece of a shape layer (group, shape, fill, stroke, transform...). It makes the drawn
 * content for a layer; the forms below are the names its implementations use.
 */
public interface ContentModel extends GestureHandler {
    default TreeNode createContent(Controller controller, AnimationHost layer) {
        return toNode(controller, layer);
    }

    default TreeNode toNode(Controller controller, AnimationHost layer) {
        return createHolder(controller, layer);
    }

    default TreeNode createHolder(Controller controller, AnimationHost layer) {
        return null;
    }

    default String getName() {
        return null;
    }

    @Override
    default void dispatch(NavigationPath keyPath, int depth, List<NavigationPath> accumulator, NavigationPath partial) {
    }

    @Override
    default <T> void bind(T property, ValueHolder2<T> callback) {
    }
}
