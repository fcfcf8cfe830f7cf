/*
 * Switches between a content view and a placeholder so that one is visible and the other
 * invisible. It also applies one layout direction to both of them and to a third view. The
 * constructor starts with the content shown.
 */
package app.keyboard;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

public class ViewToggler {

    public final View contentView;
    public final View placeholderView;
    public final View firstView;

    public ViewToggler(View candidateView, ViewGroup contentView, View placeholderView) {
        this.firstView = candidateView;
        this.contentView = contentView;
        this.placeholderView = placeholderView;
        showContent();
    }

    public void setLayoutDirection(boolean isLayoutRTL) {
        // With ViewCompat, 1 is RTL and 0 is LTR.
        ViewCompat.setLayoutDirection(firstView, isLayoutRTL ? 1 : 0);
        ViewCompat.setLayoutDirection(contentView, isLayoutRTL ? 1 : 0);
        ViewCompat.setLayoutDirection(placeholderView, isLayoutRTL ? 1 : 0);
    }

    public void showContent() {
        // 0 is View.VISIBLE and 4 is View.INVISIBLE, so the hidden view still takes up layout
        // space.
        contentView.setVisibility(0);
        placeholderView.setVisibility(4);
    }

    public void showPlaceholder() {
        contentView.setVisibility(4);
        placeholderView.setVisibility(0);
    }

    /**
     * Only the placeholder is checked, so visibility changes made outside these methods can make
     * the answer disagree with contentView.
     */
    public boolean isShowingPlaceholder() {
        return placeholderView.getVisibility() == View.VISIBLE;
    }
}
