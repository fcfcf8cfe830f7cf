package app.keyboard;

/** Button of a {@link ButtonBarView} row of the button page. */
public class BasePanel extends ButtonLayout {
    public BasePanel(ButtonBarView parent, String key, String label) {
        super(parent, key, label);
    }
}
