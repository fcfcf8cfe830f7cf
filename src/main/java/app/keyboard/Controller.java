package app.keyboard;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a parsed animation: builds its layers, moves them with the animator's progress and draws
 * them scaled to its bounds. Calls made before the animation is set are kept and run once it is.
 */
public class Controller extends Drawable {
    public ParseContext composition;
    public AnimationHost rootLayer;
    public final ProgressAnimator animator = new ProgressAnimator();
    public final List<app.keyboard.Callback> pendingTasks = new ArrayList<>();
    public final Matrix matrix = new Matrix();
    public int alpha = 255;
    public boolean applyOpacityToLayers;

    /** Gives the text shown in place of the text layers' own (none by default). */
    public TextReplacer textReplacer;

    /** Text is drawn from the animation's glyph shapes when it has them and no text is replaced. */
    public boolean drawsGlyphPaths() {
        return textReplacer == null && composition != null && !composition.getGlyphs().isEmpty();
    }

    public TextReplacer getTextReplacer() {
        return textReplacer;
    }

    /** The system typeface of a font family, bold and/or italic as its style name says. */
    public android.graphics.Typeface getTypeface(String family, String style) {
        boolean bold = style != null && style.contains("Bold");
        boolean italic = style != null && style.contains("Italic");
        int flags = bold && italic ? android.graphics.Typeface.BOLD_ITALIC : bold ? android.graphics.Typeface.BOLD
                : italic ? android.graphics.Typeface.ITALIC : android.graphics.Typeface.NORMAL;
        return android.graphics.Typeface.create(family, flags);
    }

    public Controller() {
        animator.addUpdateListener(new AnimationUpdateListener(this));
    }

    public static AnimationHost getRootLayer(Controller controller) {
        return controller.rootLayer;
    }

    public static ProgressAnimator getAnimator(Controller controller) {
        return controller.animator;
    }

    public ParseContext getComposition() {
        return composition;
    }

    /** Sets the animation to draw; false when it is already the one set. */
    public boolean setComposition(ParseContext composition) {
        if (this.composition == composition) {
            return false;
        }
        this.composition = composition;
        buildLayers();
        animator.setDuration((long) composition.getDuration());
        List<app.keyboard.Callback> tasks = new ArrayList<>(pendingTasks);
        pendingTasks.clear();
        for (app.keyboard.Callback task : tasks) {
            task.onEvent(composition);
        }
        rootLayer.setProgress(animator.getCurrentValue());
        invalidateSelf();
        return true;
    }

    private void buildLayers() {
        Rect bounds = composition.getBounds();
        rootLayer = new AnimationHost(this, new AnimationLayer(composition, null, AnimationLayer.TYPE_PRE_COMP,
                composition.getStartFrame(), composition.getEndFrame(), 0, bounds.width(), bounds.height()));
        for (AnimationLayer layer : composition.getLayers()) {
            rootLayer.addChild(layer.type == AnimationLayer.TYPE_NULL
                    ? new ZeroBoundsDrawable(this, layer) : layer.type == AnimationLayer.TYPE_TEXT
                    ? new TextGlyphRenderer(this, layer) : new AnimationHost(this, layer));
        }
    }

    public void playAnimation() {
        if (rootLayer == null) {
            pendingTasks.add(new CallbackAdapter2(this));
            return;
        }
        animator.start();
    }

    /** Runs a task that was waiting for the animation. */
    public void handleEvent() {
        playAnimation();
    }

    public void resumeAnimation() {
        if (animator.isPaused()) {
            animator.resume();
        } else if (!animator.isRunning()) {
            playAnimation();
        }
    }

    public void pauseAnimation() {
        pendingTasks.clear();
        animator.pause();
    }

    public void cancelAnimation() {
        pendingTasks.clear();
        animator.cancel();
    }

    public boolean isAnimating() {
        return animator.isRunning() && !animator.isPaused();
    }

    public void setRepeatCount(int count) {
        animator.setRepeatCount(count);
    }

    public boolean requiresLayer() {
        return applyOpacityToLayers;
    }

    /** Jumps to a progress between 0 and 1. */
    public void setProgress(float progress) {
        if (composition == null) {
            pendingTasks.add(new FloatSetAction(this, progress));
            return;
        }
        animator.setCurrentFraction(progress);
        rootLayer.setProgress(progress);
    }

    /** Jumps to a frame. */
    public void setFrame(int frame) {
        if (composition == null) {
            pendingTasks.add(new IndexedCallback(this, frame));
            return;
        }
        setProgress((frame - composition.getStartFrame()) / composition.getDurationFrames());
    }

    /** Plays from the given frame on. */
    public void setMinFrame(int minFrame) {
        if (composition == null) {
            pendingTasks.add(new ControllerAction(this, minFrame));
            return;
        }
        setMinAndMaxFrame(minFrame, (int) composition.getEndFrame());
    }

    /** Plays only the frames from minFrame to maxFrame. */
    public void setMinAndMaxFrame(int minFrame, int maxFrame) {
        if (composition == null) {
            pendingTasks.add(new ScheduledAction(this, minFrame, maxFrame));
            return;
        }
        float from = (minFrame - composition.getStartFrame()) / composition.getDurationFrames();
        float to = (maxFrame - composition.getStartFrame()) / composition.getDurationFrames();
        animator.setFloatValues(from, to);
        animator.setDuration((long) ((maxFrame - minFrame) / composition.getFrameRate() * 1000f));
    }

    /** Plays only the frames of the named marker. */
    public void setMinAndMaxFrame(String markerName) {
        if (composition == null) {
            pendingTasks.add(new NamedInvocation(this, markerName));
            return;
        }
        float[] marker = markerOf(markerName);
        setMinAndMaxFrame((int) marker[0], (int) (marker[0] + marker[1]));
    }

    /** Plays from the start of the named marker on. */
    public void setMinFrame(String markerName) {
        if (composition == null) {
            pendingTasks.add(new ReloadListener(this, markerName));
            return;
        }
        setMinFrame((int) markerOf(markerName)[0]);
    }

    private float[] markerOf(String markerName) {
        float[] marker = composition.getMarker(markerName);
        if (marker == null) {
            throw new IllegalArgumentException("Cannot find marker with name " + markerName + ".");
        }
        return marker;
    }

    @Override
    public void draw(Canvas canvas) {
        if (rootLayer == null) {
            return;
        }
        Rect bounds = getBounds();
        Rect size = composition.getBounds();
        matrix.reset();
        if (size.width() > 0 && size.height() > 0) {
            matrix.setScale(bounds.width() / (float) size.width(), bounds.height() / (float) size.height());
        }
        matrix.postTranslate(bounds.left, bounds.top);
        rootLayer.draw(canvas, matrix, alpha);
    }

    @Override
    public int getIntrinsicWidth() {
        return composition == null ? -1 : composition.getBounds().width();
    }

    @Override
    public int getIntrinsicHeight() {
        return composition == null ? -1 : composition.getBounds().height();
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }


    /** Binds a value callback to the layers the key path names; waits for the animation when none is set yet. */
    @SuppressWarnings("unchecked")
    public void addCallback(NavigationPath keyPath, Object property, ValueHolder2 callback) {
        if (rootLayer == null) {
            pendingTasks.add(new DeferredInvocation(this, keyPath, property, callback));
            return;
        }
        for (AnimationHost layer : rootLayer.children) {
            if (layer.layerModel.name != null && keyPath.matchesFinal(layer.layerModel.name, 0)) {
                layer.bind(property, callback);
            }
        }
        invalidateSelf();
    }
}
