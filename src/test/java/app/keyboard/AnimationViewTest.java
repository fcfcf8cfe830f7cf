/*
 * Tests that AnimationView turns animation JSON into layers and draws them as rectangles in the
 * right colours. RecordingCanvas captures each rectangle and its paint colour, and drawn() sizes
 * the view and draws it onto a fresh recording canvas. The first test loads two raw resources into
 * the same view and compares the colour each draws. The second builds a two-layer animation
 * inline, sets the animator's play time and checks which layer's colour is drawn.
 */
package app.keyboard;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import androidx.lifecycle.runtime2.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class AnimationViewTest {

    /** Keeps the rectangles drawn on it with their colours. */
    static class RecordingCanvas extends Canvas {
        /**
         * Parallel lists: each drawRect call appends one entry to both, so colors.get(i) is the
         * paint colour of rects.get(i).
         */
        final List<RectF> rects = new ArrayList<>();
        final List<Integer> colors = new ArrayList<>();

        /**
         * Only this float-and-Paint overload is recorded; any other draw call falls through to the
         * plain Canvas and leaves both lists unchanged.
         */
        @Override
        public void drawRect(float left, float top, float right, float bottom, Paint paint) {
            rects.add(new RectF(left, top, right, bottom));
            // getColor returns an int that is read now, so a Paint that is recoloured later still
            // leaves the colour it had for this rectangle.
            colors.add(paint.getColor());
        }
    }

    @After
    public void forgetApplicationContext() {
        // HeartbeatTask keeps the first application's context only while none is held: let the next test's be held
        AppContextHolder.appContext = null;
    }

    /**
     * The "\A" delimiter matches only at the start of input, so next() returns the whole resource
     * as a single token; an empty resource would make next() throw NoSuchElementException.
     */
    static String raw(Context context, int id) {
        InputStream in = context.getResources().openRawResource(id);
        return new Scanner(in).useDelimiter("\\A").next();
    }

    /**
     * Measuring at exactly 200 by 200 and then laying out gives the view its size before draw. A
     * new canvas each call keeps rectangles from earlier draws out of the result.
     */
    static RecordingCanvas drawn(AnimationView view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 200);
        RecordingCanvas canvas = new RecordingCanvas();
        view.draw(canvas);
        return canvas;
    }

    @Test
    public void rawAnimationsAreParsedIntoALayerDrawnInTheirStateColour() {
        Context context = RuntimeEnvironment.getApplication();
        AnimationView view = new AnimationView(context);

        view.setAnimationJson(raw(context, R.raw.simulation), null);
        RecordingCanvas canvas = drawn(view);
        assertEquals(1, canvas.rects.size());
        // Exactly one rectangle, covering 0 to 100 on both axes inside the 200 by 200 view.
        assertEquals(new RectF(0, 0, 100, 100), canvas.rects.get(0));
        int listening = canvas.colors.get(0);

        view.stopAnimation();
        // The second animation is loaded into the same view after the first is stopped, and
        // drawing again reads its first rectangle's colour.
        view.setAnimationJson(raw(context, R.raw.inactive), null);
        int inactive = drawn(view).colors.get(0);
        assertEquals(0xFFE53935, listening);
        assertEquals(0xFF9E9E9E, inactive);
    }

    @Test
    public void eachFrameOfTheAnimatorShowsOnlyTheLayersOfThatFrame() {
        AnimationView view = new AnimationView(RuntimeEnvironment.getApplication());
        // Both layers are 10 by 10, but their ip and op ranges, 0 to 4 and 5 to 10, do not
        // overlap, and each carries its own colour.
        view.setAnimationJson("{\"fr\":10,\"ip\":0,\"op\":10,\"w\":10,\"h\":10,\"layers\":["
                + "{\"ty\":1,\"ip\":0,\"op\":4,\"sc\":\"#ff0000\",\"sw\":10,\"sh\":10},"
                + "{\"ty\":1,\"ip\":5,\"op\":10,\"sc\":\"#0000ff\",\"sw\":10,\"sh\":10}]}", null);
        // Setting the animator's play time directly picks the frame without letting real time
        // pass.
        ProgressAnimator animator = Controller.getAnimator(view.getController());

        animator.setCurrentPlayTime(200);
        // "#ff0000" comes back as 0xFFFF0000, with full alpha added, and the list holds that one
        // colour only.
        assertEquals(Arrays.asList(0xFFFF0000), drawn(view).colors);
        animator.setCurrentPlayTime(700);
        assertEquals(Arrays.asList(0xFF0000FF), drawn(view).colors);
    }
}
