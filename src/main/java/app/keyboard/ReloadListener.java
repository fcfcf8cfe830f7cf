package app.keyboard;

public class ReloadListener implements Callback {

	public final String locale;
	
	public final Controller owner;

	@Override
	public void onEvent(ParseContext context) {
		
		owner.reload(locale);
	}

	public ReloadListener(Controller owner, String locale) {
		this.owner = owner;
		this.locale = locale;
	}
}
