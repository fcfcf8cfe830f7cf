package app.keyboard;

public class IndexedCallback implements Callback {
    public final Controller controller;
    public final int index;

    public IndexedCallback(Controller controller, int i) {
        this.controller = controller;
        this.index = i;
    }

    @Override
    public void onEvent(ParseContext context) {
        this.controller.selectIndex(this.index);
    }
}
