/*
 * When the event fires, sets the owner's minimum frame to the stored marker name; the ParseContext
 * argument is ignored.
 */
package app.keyboard;

public class ReloadListener implements Callback {

	public final String markerName;
	
	public final Controller owner;

	@Override
	public void onEvent(ParseContext context) {
		
		owner.setMinFrame(markerName);
	}

	public ReloadListener(Controller owner, String markerName) {
		this.owner = owner;
		this.markerName = markerName;
	}
}
