package app.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/** Label that shows its pressed state on an indicator view beside it as well. */
public class PressableTextView extends TextView {
    public View indicator;

    public PressableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndicator(View indicator) {
        this.indicator = indicator;
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (indicator != null) {
            indicator.setPressed(pressed);
        }
    }
}
