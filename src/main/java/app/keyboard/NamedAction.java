package app.keyboard;

/** A parsed merge of the paths of a group: name, mode and hidden flag. */
public class NamedAction implements ShapeContent3 {
    public final String name;
    public final KeyMode mode;
    public final boolean hidden;

    public NamedAction(String name, KeyMode mode, boolean hidden) {
        this.name = name;
        this.mode = mode;
        this.hidden = hidden;
    }

    @Override
    public String getName() {
        return name;
    }
}
