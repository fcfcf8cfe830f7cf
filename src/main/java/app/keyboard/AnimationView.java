package app.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

/**
 * A view showing an animation: the json handed to it is parsed and drawn by its
 * {@link Controller}, frame by frame.
 */
public class AnimationView extends ImageView {
    private static final String TAG = "AnimationView";
    public static final ErrorCallback2<Throwable> DEFAULT_FALLBACK_LISTENER = new ErrorCallback2<Throwable>() {
        @Override
        public void onResult(Throwable error) {
            Log.w(TAG, "Unable to parse composition", error);
        }
    };

    public final Controller controller = new Controller();
    public int fallbackResource;
    public ErrorCallback2<Throwable> fallbackListener;

    public AnimationView(Context context) {
        super(context);
    }

    public AnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static int getFallbackResource(AnimationView view) {
        return view.fallbackResource;
    }

    public static ErrorCallback2<Throwable> getFallbackListener(AnimationView view) {
        return view.fallbackListener;
    }

    public static ErrorCallback2<Throwable> getDefaultFallbackListener() {
        return DEFAULT_FALLBACK_LISTENER;
    }

    public void setFallbackResource(int fallbackResource) {
        this.fallbackResource = fallbackResource;
    }

    public void setFallbackListener(ErrorCallback2<Throwable> fallbackListener) {
        this.fallbackListener = fallbackListener;
    }

    public Controller getController() {
        return controller;
    }

    /** Parses the json (kept under cacheKey when it is not null) and shows it. */
    public void setAnimationJson(String json, String cacheKey) {
        AssetResult<ParseContext> result = CacheRegistry.fromJsonString(json, cacheKey);
        if (result.getValue() != null) {
            setComposition(result.getValue());
        } else {
            new ErrorFallbackListener(this).onResult(result.getException());
        }
    }

    public void setComposition(ParseContext composition) {
        boolean changed = controller.setComposition(composition);
        if (changed || getDrawable() != controller) {
            // set again so the view takes the drawable's new size
            setImageDrawable(null);
            setImageDrawable(controller);
            requestLayout();
        }
    }

    /** Sound heard: the animation runs, looping. */
    public void animateVoice() {
        controller.setRepeatCount(ProgressAnimator.INFINITE);
        if (!controller.isAnimating()) {
            controller.resumeAnimation();
        }
    }

    /** Silence: the animation holds its current frame. */
    public void animateSilence() {
        controller.pauseAnimation();
    }

    /** Stops and goes back to the first frame. */
    public void stopAnimation() {
        controller.cancelAnimation();
        controller.setProgress(0f);
    }

    @Override
    protected void onDetachedFromWindow() {
        controller.pauseAnimation();
        super.onDetachedFromWindow();
    }
}
