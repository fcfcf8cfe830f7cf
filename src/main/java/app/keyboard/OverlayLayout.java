/*
 * A button bar view that builds panels only when it is inflated with the overlay id. It then
 * creates six panels and attaches each one to itself, giving each a key name and a label from a
 * string array resource.
 */
package app.keyboard;

import android.content.Context;
import android.util.AttributeSet;

import androidx.lifecycle.runtime2.R;

/** The lower block of the button page; its root builds the panels of the cells inside it. */
public class OverlayLayout extends ButtonBarView {
    public OverlayLayout(Context context) {
        super(context);
    }

    public OverlayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Only the instance carrying the overlay id builds panels; the same class inflated under
        // any other id stays empty.
        if (getId() != R.id.button_bar_overlay) {
            return;
        }
        Context context = getContext();
        // Labels at indexes 3 to 8 are read, so the array must hold at least nine entries or an
        // index exception follows.
        String[] labels = context.getResources().getStringArray(R.array.button_bar_labels);
        new ButtonBarPanel8(context, this, "buttonbar2", labels[3]).attach();
        new ButtonBarPanel9(context, this, "buttonbar4", labels[4]).attach();
        new ButtonBarPanel2(context, this, "buttonbar7", labels[5]).attach();
        new ButtonBarPanel(context, this, "buttonbar11", labels[6]).attach();
        new ButtonBarView2(context, this, "buttonbar12", labels[7]).attach();
        new ButtonBarPanel10(context, this, "buttonbar18", labels[8]).attach();
    }
}
