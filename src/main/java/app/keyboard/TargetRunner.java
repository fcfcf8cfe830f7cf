/*
 * Runnable wrapper that calls refresh() on its DictionaryHolder2 each time it runs.
 */
package app.keyboard;

public class TargetRunner implements Runnable {
    public final DictionaryHolder2 target;

    public TargetRunner(DictionaryHolder2 target) {
        super();
        this.target = target;
    }

    @Override
    public void run() {
        this.target.refresh();
    }
}
