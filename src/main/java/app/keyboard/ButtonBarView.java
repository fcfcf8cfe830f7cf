package app.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.InputConnection;
import android.widget.LinearLayout;

import com.android.inputmethod.latin.LatinIME;
import androidx.lifecycle.runtime2.R;

/**
 * Part of the button page (R.layout.button_view): the page root or a cell of its rows. The page root
 * builds the panels of the cells it holds; each panel puts one button in its cell. Commands of the
 * buttons end here.
 */
public class ButtonBarView extends LinearLayout {
    public ButtonBarView(Context context) {
        super(context);
    }

    public ButtonBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if (getId() != R.id.button_bar_root) {
            return;
        }
        ButtonLayout.setSettings(this);
        Context context = getContext();
        String[] labels = context.getResources().getStringArray(R.array.button_bar_labels);
        new ButtonBarOnePanel(context, this, "buttonbar1", labels[0]).attach();
        new ButtonBarPanelView2(context, this, "buttonbar8", labels[1]).attach();
        new ButtonBarNinePanel(context, this, "buttonbar9", labels[2]).attach();
    }

    /** Types the command of a button into the bound field. */
    public void handleCommand(String command) {
        InputConnection ic = LatinIME.getInstance().getCurrentInputConnection();
        if (ic != null && command != null) {
            ic.commitText(command, 1);
        }
    }
}
