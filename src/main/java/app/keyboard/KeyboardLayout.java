/*
 * Holds the input view's frame and finds its pager container lazily, wiring it on first use: the
 * container gets an event forwarder back to this layout, the tab strip as its indicator and the
 * suggestion strip's animator as its callback. Starting input and looking up pages both go through
 * getContainer(), so they work before or after inflation has finished. When no container is found,
 * startInput does nothing and getCurrentPage searches the view tree itself. The listener and
 * suggestion count are only stored here.
 */
package app.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;

import androidx.lifecycle.runtime2.R;

/**
 * The whole input view: the frame with the pager of keyboards (whose current page is the main
 * keyboard view) and the emoji palettes.
 */
public class KeyboardLayout extends FrameLayout {
    public static final String TAG = "KeyboardLayout";

    public KeyboardContainer keyboardContainer;
    public ResultListener listener;
    public int suggestionCount;

    public KeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public static String getLogTag() {
        return TAG;
    }

    public static KeyboardContainer getKeyboardContainer(KeyboardLayout layout) {
        return layout.getContainer();
    }

    public static ResultListener getListener(KeyboardLayout layout) {
        return layout.listener;
    }

    /** Brings the pages of the pager in line with the page now shown. */
    public static void refreshControllers(KeyboardLayout layout) {
        KeyboardContainer container = layout.getContainer();
        // Does nothing when the container cannot be found yet.
        if (container != null) KeyboardContainer.accessRefreshPageStates(container);
    }

    public KeyboardContainer getContainer() {
        // A null lookup is not cached, so calling this before the children exist is retried on the
        // next call. Wiring runs once, right after the first successful find. The suggestion strip
        // is dereferenced without a null check, so the layout must hold it whenever it holds the
        // container.
        if (keyboardContainer == null) {
            keyboardContainer = (KeyboardContainer) findViewById(R.id.tab_view_container);
            if (keyboardContainer != null) {
                keyboardContainer.setListener(new EventForwarder2(this));
                keyboardContainer.attachIndicator((TabStrip) findViewById(R.id.tab_strip));
                keyboardContainer.setCallback(((SuggestionStripView) findViewById(R.id.suggestion_strip)).animator);
            }
        }
        return keyboardContainer;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Finds and wires the container as soon as the children exist, so later callers get it
        // already set up.
        getContainer();
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    public void setSuggestionCount(int count) {
        suggestionCount = count;
    }

    public void startInput(KeyboardGeometry geometry, ValueFlag restricted, EditorInfo info) {
        KeyboardContainer container = getContainer();
        if (container != null) container.startInput(geometry, restricted, info);
    }

    /** The main keyboard view: the page shown, or else the first keyboard page of the pager. */
    public PageView getCurrentPage() {
        // With no container, the whole layout is searched. If the container's current page is not
        // a PageView, the first PageView inside the container is used instead.
        KeyboardContainer container = getContainer();
        if (container == null) return findPage(this);
        View current = container.getCurrentPageView();
        if (current instanceof PageView) return (PageView) current;
        return findPage(container);
    }

    /**
     * Searches depth first, children in index order; returns the view itself when it is a
     * PageView, and null when the subtree holds none.
     */
    private static PageView findPage(View view) {
        if (view instanceof PageView) return (PageView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                PageView found = findPage(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
