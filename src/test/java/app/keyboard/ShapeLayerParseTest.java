/*
 * Builds animation compositions from JSON, either through single parser calls or from a whole
 * animation string. It draws them in an AnimationView onto a canvas that records the paint of each
 * path, then checks colour and alpha. The recording canvas logs colour and alpha in call order
 * without drawing, so the number of entries is the number of paths drawn.
 */
package app.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShapeLayerParseTest {

    /**
     * Only drawPath is overridden; other draw calls go to Canvas and are not recorded.
     */
    static class RecordingCanvas extends Canvas {
        final List<Integer> colors = new ArrayList<>();
        final List<Integer> alphas = new ArrayList<>();

        @Override
        public void drawPath(Path path, Paint paint) {
            colors.add(paint.getColor());
            alphas.add(paint.getAlpha());
        }
    }

    @After
    public void forgetApplicationContext() {
        AppContextHolder.appContext = null;
    }

    @Test
    public void shapeLayerParsedByTheContentParsersDrawsItsColour() throws Exception {
        // A 100 by 100 composition lasting 30 frames at 30 per second, so it runs one second; the
        // parsers and the layer read its bounds and frame range.
        ParseContext composition = new ParseContext();
        composition.bounds.set(0, 0, 100, 100);
        composition.endFrame = 30;
        composition.frameRate = 30;

        // an ellipse: its centre and size read by the content parsers
        JsonReader2 reader = JsonReader2.of(new JSONObject()
                .put(PositionParser.keyPath.strings().get(0), new JSONArray("[50,50]")).toString());
        AnimatableProvider<android.graphics.PointF, android.graphics.PointF> centre = PositionParser.parsePosition(reader, composition);
        reader = JsonReader2.of("{\"k\":[40,40]}");
        ParsedLayer dot = new ParsedLayer("dot", centre, AnimatableParsers.parseColorValue(reader, composition), false, false);

        // Colour [1,0,0,1] in 0 to 1 channels is opaque red; opacity 100 and width 4 make the
        // stroke visible.
        reader = JsonReader2.of("{\"nm\":\"ring\",\"c\":{\"k\":[1,0,0,1]},\"o\":{\"k\":100},\"w\":{\"k\":4}}");
        // ListParser.parse reads the members of an object that is already open, so the begin and
        // end calls wrap it.
        reader.beginObject();
        LayerSpec stroke = ListParser.parse(reader, composition);
        reader.endObject();

        AnimationLayer layer = new AnimationLayer(composition, "mic", AnimationLayer.TYPE_SHAPE, 0, 30, 0, 0, 0);
        layer.shapes.add(dot);
        layer.shapes.add(stroke);
        composition.layers.add(layer);

        AnimationView view = new AnimationView(RuntimeEnvironment.getApplication());
        view.setComposition(composition);
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);
        RecordingCanvas canvas = new RecordingCanvas();
        view.draw(canvas);

        // One path is drawn, in the stroke's opaque red.
        assertEquals(1, canvas.colors.size());
        assertEquals(0xFFFF0000, (int) canvas.colors.get(0));
        assertTrue(dot.getSize().getAnimatableValue().getValue().x > 0);
    }

    /**
     * Builds a 100 by 100, 30-frame animation with one shape layer holding a group: a closed
     * three-point path, a fill with the given colour and opacity, and a transform at full opacity.
     * The colour is spliced in as raw JSON, so callers pass an array literal.
     */
    private static RecordingCanvas drawFill(String colour, int opacity) {
        String json = "{\"fr\":30,\"ip\":0,\"op\":30,\"w\":100,\"h\":100,\"layers\":[{\"ty\":4,\"nm\":\"mic\","
                + "\"ip\":0,\"op\":30,\"shapes\":[{\"ty\":\"gr\",\"it\":["
                + "{\"ty\":\"sh\",\"ks\":{\"k\":{\"c\":true,\"v\":[[0,0],[50,0],[50,50]],"
                + "\"i\":[[0,0],[0,0],[0,0]],\"o\":[[0,0],[0,0],[0,0]]}}},"
                + "{\"ty\":\"fl\",\"c\":{\"k\":" + colour + "},\"o\":{\"k\":" + opacity + "},\"r\":1},"
                + "{\"ty\":\"tr\",\"o\":{\"k\":100}}]}]}]}";
        AnimationView view = new AnimationView(RuntimeEnvironment.getApplication());
        view.setAnimationJson(json, null);
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);
        RecordingCanvas canvas = new RecordingCanvas();
        view.draw(canvas);
        return canvas;
    }

    @Test
    public void shapeLayerJsonFillsItsGroupedPathThroughTheFillContent() {
        RecordingCanvas canvas = drawFill("[0,0,1,1]", 50);

        assertEquals(1, canvas.colors.size());
        // blue at half the fill's opacity
        assertEquals(0x0000FF, canvas.colors.get(0) & 0xFFFFFF);
        // Opacity 50 of 100 scales 255 to 127.5, which comes out as 127.
        assertEquals(127, (int) canvas.alphas.get(0));
    }

    @Test
    public void fillColourOfByteChannelsWithoutAlphaIsOpaque() {
        // Channels above 1 are read as 0 to 255 values, and with no fourth channel the colour is
        // opaque, giving 0xFF0000FF.
        RecordingCanvas canvas = drawFill("[0,0,255]", 100);

        assertEquals(0xFF0000FF, (int) canvas.colors.get(0));
    }
}
