/*
 * Installs itself as the view's outline provider at construction and clips the outline's top to
 * the visible top inset reported by the input method. Until insets arrive, it uses the background
 * outline.
 */
package app.keyboard;

import android.graphics.Outline;
import android.inputmethodservice.InputMethodService;
import android.view.View;
import android.view.ViewOutlineProvider;

public class InsetOutlineProvider extends ViewOutlineProvider implements InsetsListener {
    public final View view;
    /**
     * -1 means no insets have been received yet; getOutline then falls back to BACKGROUND.
     */
    public int topInset = -1;

    public InsetOutlineProvider(View view) {
        this.view = view;
        view.setOutlineProvider(this);
    }

    @Override
    public void onInsetsComputed(InputMethodService.Insets insets) {
        // The outline is invalidated only when the inset actually changes, which avoids
        // recomputing it for repeated equal values.
        if (topInset != insets.visibleTopInsets) {
            topInset = insets.visibleTopInsets;
            view.invalidateOutline();
        }
    }

    @Override
    public void getOutline(View view, Outline outline) {
        if (topInset == -1) {
            ViewOutlineProvider.BACKGROUND.getOutline(view, outline);
        } else {
            // Example: topInset 120 gives a rectangle from the view's left and right, with its top
            // at 120 and its bottom at the view's bottom.
            outline.setRect(view.getLeft(), topInset, view.getRight(), view.getBottom());
        }
    }
}
