package app.keyboard;

/** The theme a keyboard view is attached with, handed to the keyboard hooks. */
public class ThemeState {
    public final KeyboardTheme theme;

    public ThemeState(KeyboardTheme theme) {
        this.theme = theme;
    }
}
