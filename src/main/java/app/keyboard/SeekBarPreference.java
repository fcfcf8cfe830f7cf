/*
 * A dialog preference that edits an integer index with a seek bar. Seek-bar progress is stored as
 * an offset from minValue: toProgress and addMin convert between the two, and clampToStep keeps a
 * value within [minValue, maxValue] on a multiple of stepSize. bindStore must be called before the
 * dialog opens, because the bind, click and progress handlers all read the store. The store
 * supplies labels, defaults, previews and saved values.
 */
package app.keyboard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.runtime2.R;

public final class SeekBarPreference extends DialogPreference implements SeekBar.OnSeekBarChangeListener {
    public final int stepSize;
    public final int maxValue;
    public final int minValue;

    public SeekBar seekBar;
    public TextView valueView;
    public PreferenceStore3 store;

    public SeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attributes are read by index (0 is max, 1 is min, 2 is step), each defaulting to 0;
        // the array is recycled once read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleAttrs.SeekBarPreference, 0, 0);
        maxValue = typedArray.getInt(0, 0);
        minValue = typedArray.getInt(1, 0);
        stepSize = typedArray.getInt(2, 0);
        typedArray.recycle();
        setDialogLayoutResource(R.layout.seek_bar_dialog);
    }

    public void bindStore(PreferenceStore3 store) {
        this.store = store;
        setSummary(store.labelOf(store.indexOf(getKey())));
    }

    @Override
    public View onCreateDialogView() {
        View dialogView = super.onCreateDialogView();
        seekBar = dialogView.findViewById(R.id.seek_bar_dialog_bar);
        // The bar spans max - min positions; e.g. min 2 and max 10 give progress 0 to 8.
        seekBar.setMax(maxValue - minValue);
        seekBar.setOnSeekBarChangeListener(this);
        valueView = dialogView.findViewById(R.id.seek_bar_dialog_value);
        return dialogView;
    }

    private int toProgress(int index) {
        return index - minValue;
    }

    private int addMin(int value) {
        return value + minValue;
    }

    private int clampToStep(int value) {
        value = Math.min(maxValue, Math.max(minValue, value));
        if (stepSize <= 1) {
            return value;
        }
        // Rounds down to a multiple of stepSize after clamping; e.g. with min 2, max 10 and step
        // 3, a value of 8 becomes 6.
        return value - (value % stepSize);
    }

    private int snapToValue(int progress) {
        return clampToStep(addMin(progress));
    }

    @Override
    public void onBindDialogView(View view) {
        int index = store.indexOf(getKey());
        valueView.setText(store.labelOf(index));
        // The stored index is clamped and snapped before it is converted, so an out-of-range
        // stored value still places the bar within range.
        seekBar.setProgress(toProgress(clampToStep(index)));
    }

    @Override
    public void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        builder.setPositiveButton(android.R.string.ok, this)
                .setNegativeButton(android.R.string.cancel, this)
                .setNeutralButton(R.string.button_default, this);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        super.onClick(dialogInterface, which);
        String key = getKey();
        // Neutral shows the default's label and clears the stored value, so nothing is written in
        // its place.
        if (which == DialogInterface.BUTTON_NEUTRAL) {
            int index = store.defaultIndex(key);
            setSummary(store.labelOf(index));
            store.clearValue(key);
            return;
        }
        // Positive snaps the bar position to a valid value, shows its label and saves it; cancel
        // changes nothing.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            int index = snapToValue(seekBar.getProgress());
            setSummary(store.labelOf(index));
            store.putIndex(index, key);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is turned into a snapped value before its label is shown.
        progress = snapToValue(progress);
        valueView.setText(store.labelOf(progress));
        // A programmatic change moves the bar to the snapped position. The callback this triggers
        // sees a value that is already snapped, so it does not loop. A user drag only updates the
        // label.
        if (!fromUser) {
            this.seekBar.setProgress(toProgress(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // When the touch ends, the snapped value is handed to the store as a preview.
        store.previewIndex(snapToValue(seekBar.getProgress()));
    }
}
