package app.keyboard;

/**
 * Listens to an animation's value changes. The animation calls {@link #onValueChanged()};
 * implementations override the one form they use.
 */
public interface ContentItem {
    default void onValueChanged() {
        update();
        onValuesChanged();
        onChanged();
        onContentChanged();
    }

    default void update() {
    }

    default void onValuesChanged() {
    }

    default void onChanged() {
    }

    default void onContentChanged() {
    }
}
