/*
 * A horizontal row (orientation 0 is LinearLayout.HORIZONTAL) that inflates its label layout into
 * itself and then gives the indicator view to the PressableTextView label.
 */
package app.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.lifecycle.runtime2.R;

public final class SetupStartIndicator extends LinearLayout {
    public SetupStartIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(0);
        LayoutInflater.from(context).inflate(R.layout.setup_start_indicator_label, this);
        ((PressableTextView) findViewById(R.id.setup_start_label)).setIndicator(findViewById(R.id.setup_start_indicator));
    }
}
