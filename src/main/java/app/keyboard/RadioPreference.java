package app.keyboard;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;

import androidx.lifecycle.runtime2.R;

/**
 * Preference row with a radio button. The checked state lives in `checked` so it is reapplied
 * whenever the row view is rebound.
 */
public class RadioPreference extends Preference {

	public RadioButton radioButton;
	public boolean checked;
	public final View.OnClickListener clickListener = new ActionClickListener(this);
	public KeyboardLayoutListener listener;
	
	public RadioPreference(Context context) {
		this(context, null);
	}
	
	public RadioPreference(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.preferenceStyle);
	}
	
	public RadioPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setWidgetLayoutResource(R.layout.radio_button_preference_widget);
	}
	
	/**
	 * Sets listener when preference item is clicked
	 * @param listener Listener for preference item click event
	 */
	public void setListener(KeyboardLayoutListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Notifies listener when preference item is clicked
	 */
	public void notifyListener() {
		if(listener != null) {
			listener.onKeyEvent(this);
		}
	}
	
	@Override
	public void onBindView(View view) {
		super.onBindView(view);
		// The row view can be rebound, so the state and click routing are set again on each bind.
		// The button and the whole row share one listener.
		radioButton = (RadioButton)view.findViewById(R.id.radio_button);
		radioButton.setChecked(checked);
		radioButton.setOnClickListener(clickListener);
		view.setOnClickListener(clickListener);
	}
	
	/**
	 * Sets checked state of the preference item
	 * @param checked Checked state
	 */
	public void setChecked2(boolean checked) {
		// An unchanged state returns early, so notifyChanged only runs on a real change.
		if(checked == this.checked) {
			return;
		}
		
		this.checked = checked;
		// radioButton stays null until the first bind. onBindView applies the stored state then.
		if(radioButton != null) {
			radioButton.setChecked(checked);
		}
		
		notifyChanged();
	}
}
