package app.keyboard;

/**
 * Marks the host as active once its state has fully progressed.
 */
public class SliderStateCallback implements ContentItem {
    public final AnimationHost host;

    public SliderStateCallback(AnimationHost host) {
        this.host = host;
    }

    @Override
    public void onChanged() {
        AnimationHost.setActive(host, AnimationHost.getState(host).getProgress() == 1.0F);
    }
}
