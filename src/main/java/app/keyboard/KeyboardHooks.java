/*
 * Hook points for keyboard lifecycle events, each empty by default; getInstance returns
 * customInstance when set, so a subclass assigned there replaces the default.
 */
package app.keyboard;

import android.content.Context;

public class KeyboardHooks {

	public static final KeyboardHooks defaultInstance = new KeyboardHooks();
	
	public static KeyboardHooks customInstance = null;
	
	public static KeyboardHooks getInstance() {
		return customInstance != null ? customInstance : defaultInstance;
	}
	
	public KeyboardHooks() { }
	
	public void onInit(Context context) { }
	
	public void onSetup(Context context, FeedbackSettings feedback) { }
	
	public void onAttach(Context context, ThemeState theme) { }
	
	public void onStart() { }

	public void onStop() { }
	
}
