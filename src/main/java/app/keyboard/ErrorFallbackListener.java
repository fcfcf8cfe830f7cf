/*
 * Error callback for an AnimationView. On failure it first shows the view's fallback image
 * resource if one is set, then forwards the throwable to the view's own fallback listener, or to
 * the default listener when the view has none.
 */
package app.keyboard;

public class ErrorFallbackListener implements ErrorCallback2<Throwable> {
    public final AnimationView imageView;

    public ErrorFallbackListener(AnimationView animationView) {
        this.imageView = animationView;
    }

    @Override
    public void onResult(Throwable th) {
        // Zero means no fallback resource, so the current image is left as it is.
        if (AnimationView.getFallbackResource(imageView) != 0) {
            imageView.setImageResource(AnimationView.getFallbackResource(imageView));
        }
        (AnimationView.getFallbackListener(imageView) == null ? AnimationView.getDefaultFallbackListener() : AnimationView.getFallbackListener(imageView)).onResult(th);
    }

}
