/*
 * Callback contract for keyboard lifecycle events, a readiness query, and a size update that takes
 * width and height.
 */
package app.keyboard;

public interface KeyboardListener2 {
	public void onShow();
	public void onHide();
	public void onSelect();
	public void onUpdate();
	public void onDismiss();
	public void onCancel();
	public void onReset();
	public void clearState();
	public void onLayout();
	public boolean isReady();
	public void onDetach();
	public void setSize(int width, int height);
}
