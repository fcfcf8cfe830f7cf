/*
 * Draws a one-layer text animation in an AnimationView onto a canvas that logs each drawText
 * call's text and paint colour. It checks what gets drawn: each character in the fill colour, the
 * text returned by the controller's replacer, and the typeface a font loader supplies.
 */
package app.keyboard;

import static org.junit.Assert.assertEquals;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TextGlyphRendererTest {

    /**
     * Records only the substring each drawText call draws, so the split per call and the order can
     * be compared.
     */
    static class RecordingCanvas extends Canvas {
        final List<String> texts = new ArrayList<>();
        final List<Integer> colors = new ArrayList<>();

        @Override
        public void drawText(String text, int start, int end, float x, float y, Paint paint) {
            texts.add(text.substring(start, end));
            colors.add(paint.getColor());
        }
    }

    @After
    public void forgetApplicationContext() {
        AppContextHolder.appContext = null;
    }

    /**
     * One text layer showing "Hi" in the font named Sans at size 12 with fill colour [0,0,1], and
     * a font list mapping Sans to the sans-serif family.
     */
    private static final String JSON = "{\"fr\":30,\"ip\":0,\"op\":30,\"w\":100,\"h\":100,"
            + "\"fonts\":{\"list\":[{\"fName\":\"Sans\",\"fFamily\":\"sans-serif\",\"fStyle\":\"Regular\"}]},"
            + "\"layers\":[{\"ty\":5,\"nm\":\"label\",\"ip\":0,\"op\":30,\"t\":{\"d\":{\"k\":[{\"t\":0,"
            + "\"s\":{\"t\":\"Hi\",\"f\":\"Sans\",\"s\":12,\"j\":0,\"fc\":[0,0,1]}}]}}}]}";

    /**
     * Loads the fixed animation into the given view, lays it out at 100 by 100 and draws it once.
     * Taking the view lets a test configure it before the draw.
     */
    private static RecordingCanvas draw(AnimationView view) {
        view.setAnimationJson(JSON, null);
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);
        RecordingCanvas canvas = new RecordingCanvas();
        view.draw(canvas);
        return canvas;
    }

    @Test
    public void textLayerWithoutGlyphsDrawsEachCharacterInItsFillColour() {
        RecordingCanvas canvas = draw(new AnimationView(RuntimeEnvironment.getApplication()));

        // the stroke has no colour: only the fill draws, one grapheme at a time
        assertEquals(List.of("H", "i"), canvas.texts);
        // Channel values 0 to 1 give blue; the mask compares only the colour bits, leaving alpha
        // out.
        assertEquals(0x0000FF, canvas.colors.get(0) & 0xFFFFFF);
    }

    @Test
    public void textReplacerOfTheControllerGivesTheTextDrawn() {
        AnimationView view = new AnimationView(RuntimeEnvironment.getApplication());
        // The replacer returns the text that gets drawn, so "Yo" is drawn one character per call
        // in place of "Hi".
        view.getController().textReplacer = text -> "Yo";

        assertEquals(List.of("Y", "o"), draw(view).texts);
    }

    @Test
    public void fontOfTheLoadersListenerIsTheOneUsed() {
        // A loader that gives MONOSPACE for any family and no font path.
        FontLoader fonts = new FontLoader() {
            @Override public Typeface fetchFont(String fontFamily) { return Typeface.MONOSPACE; }
            @Override public String getFontPath(String fontFamily) { return null; }
        };
        TypefaceLoader loader = new TypefaceLoader(new View(RuntimeEnvironment.getApplication()), fonts);

        // The typeface obtained is cached in assetCache under the family name.
        loader.getTypeface("mono", "Regular");
        assertEquals(Typeface.MONOSPACE, loader.assetCache.get("mono"));
    }
}
