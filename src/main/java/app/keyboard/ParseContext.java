package app.keyboard;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A parsed animation (composition): its size, frame range and rate, its layers and markers.
 */
public class ParseContext {
    public final Rect bounds = new Rect();
    public float startFrame;
    public float endFrame;
    public float frameRate;
    public final List<AnimationLayer> layers = new ArrayList<>();
    /** Marker name to {start frame, duration in frames}. */
    public final Map<String, float[]> markers = new HashMap<>();
    public final Set<String> warnings = new HashSet<>();
    public String label;
    /** Fonts by name (family, name, style) and the glyphs drawn for them, by {@link TextToken#hash}. */
    public final Map<String, StringTriple> fonts = new HashMap<>();
    public final Map<Integer, TextToken> glyphs = new HashMap<>();

    public Map<String, StringTriple> getFontMap() {
        return fonts;
    }

    public Map<Integer, TextToken> getGlyphs() {
        return glyphs;
    }

    public Rect getBounds() {
        return bounds;
    }

    public Rect getFrameRect() {
        return bounds;
    }

    public float getStartFrame() {
        return startFrame;
    }

    public float getEndFrame() {
        return endFrame;
    }

    public float getFrameRate() {
        return frameRate;
    }

    public float getDurationFrames() {
        return endFrame - startFrame;
    }

    /** Duration in milliseconds. */
    public float getDuration() {
        return getDurationFrames() / frameRate * 1000f;
    }

    public List<AnimationLayer> getLayers() {
        return layers;
    }

    public float[] getMarker(String name) {
        return markers.get(name);
    }

    public void addWarning(String warning) {
        warnings.add(warning);
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
