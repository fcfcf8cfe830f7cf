package app.keyboard;

import android.view.View;
import android.view.ViewGroup;

/** A panel of more keys shown over the keyboard on a long press. */
public interface MoreKeysPanelListener {
    /** Controller that does nothing, for a panel not shown yet. */
    ContentListener NO_LISTENER = new ContentListener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onUpdate(MoreKeysPanelListener panel) {
        }

        @Override
        public void onEnd() {
        }
    };

    void showMoreKeysPanel(View parentView, ContentListener controller, int pointX, int pointY,
            KeyboardActionListener listener);

    void onDownEvent(int x, int y, int pointerId, long eventTime);

    void onMoveEvent(int x, int y, int pointerId, long eventTime);

    void onUpEvent(int x, int y, int pointerId, long eventTime);

    boolean isShowing();

    void dismissPanel();

    int translateX(int x);

    int translateY(int y);

    void addToGroup(ViewGroup group);

    void removeFromParent();
}
