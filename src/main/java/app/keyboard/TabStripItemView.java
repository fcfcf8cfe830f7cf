/*
 * Builds one clickable, single-line, centred text tab whose text size, padding, colours and
 * background come from keyboard resources. It keeps its index so a click handler can turn the
 * pager to that page. setLabel puts the same text in the shown label and in the accessibility
 * description.
 */
package app.keyboard;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.lifecycle.runtime2.R;

/** One tab of the {@link TabStrip}: the label of the page at its index. */
public class TabStripItemView extends TextView {
    public final TabStrip tabStrip;
    public final int tabIndex;

    public TabStripItemView(TabStrip tabStrip, Context context, int tabIndex) {
        super(context);
        this.tabStrip = tabStrip;
        this.tabIndex = tabIndex;
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        // COMPLEX_UNIT_PX because getDimension already returns pixels; the default sp unit would
        // scale the value a second time.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.keyboard_tab_text_size));
        int padding = context.getResources().getDimensionPixelSize(R.dimen.keyboard_tab_padding);
        setPadding(padding, padding, padding, padding);
        setTextColor(context.getResources().getColorStateList(R.color.keyboard_tab_text));
        setBackgroundResource(R.drawable.keyboard_tab_background);
        setClickable(true);
    }

    public void setLabel(CharSequence label) {
        setText(label);
        setContentDescription(label);
    }

    public int getTabIndex() {
        return tabIndex;
    }
}
