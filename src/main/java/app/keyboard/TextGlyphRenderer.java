/*
 * Draws an animated text layer onto a Canvas in one of two ways, chosen on each frame by
 * callback.drawsGlyphPaths(): as vector paths built from the composition's glyph table, or as
 * Typeface text through Paint.drawText. On each frame drawLayer reads the current text style and
 * resolves fill color, stroke color and stroke width. Each value comes first from one bound at
 * runtime through bind, then from a fallback built in the constructor from the layer's asset
 * reference, then from the style itself. drawLayer then hands off to the path drawer or the text
 * drawer. Glyph path groups are cached per TextToken and grapheme strings per code-point key, both
 * for the renderer's lifetime.
 */
package app.keyboard;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;

import androidx.collection.LongSparseArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TextGlyphRenderer extends AnimationHost {
    public final ParseContext fontSource;
    public final Controller callback;

    /**
     * Element that holds the text style to be displayed
     */
    public final TextStyleAnimation textModel;
    /**
     * Fill color bound at runtime; it gets precedence over the fallback and the text style.
     */
    public BaseKeyframeAnimation<Integer, Integer> fillColor;
    /**
     * Fill color taken from the layer's text properties.
     */
    public BaseKeyframeAnimation<Integer, Integer> fillColorFallback;
    /**
     * Stroke color bound at runtime; it gets precedence over the fallback and the text style.
     */
    public BaseKeyframeAnimation<Integer, Integer> strokeColor;
    /**
     * Stroke color taken from the layer's text properties.
     */
    public BaseKeyframeAnimation<Integer, Integer> strokeColorFallback;
    /**
     * Stroke width bound at runtime; it gets precedence over the fallback and the text style.
     */
    public BaseKeyframeAnimation<Float, Float> strokeWidth;
    /**
     * Stroke width taken from the layer's text properties.
     */
    public BaseKeyframeAnimation<Float, Float> strokeWidthFallback;
    /**
     * Letter spacing bound at runtime; it gets precedence over the fallback.
     */
    public BaseKeyframeAnimation<Float, Float> letterSpacing;
    /**
     * Letter spacing taken from the layer's text properties.
     */
    public BaseKeyframeAnimation<Float, Float> letterSpacingFallback;
    /**
     * Font size bound at runtime; it gets precedence over the fallback and the text style.
     */
    public BaseKeyframeAnimation<Float, Float> textSize;
    /**
     * Font size fallback.
     */
    public BaseKeyframeAnimation<Float, Float> textSizeFallback;

    /**
     * These objects are reused across draws rather than allocated per frame: textBuilder assembles
     * graphemes, and bounds and matrix hold per-path results. No code in this class clears the two
     * caches.
     */
    public final StringBuilder textBuilder = new StringBuilder(2);
    public final RectF bounds = new RectF();
    public final Matrix matrix = new Matrix();
    public final Paint fillPaint = new FillPaint(this, 1);
    public final Paint strokePaint = new StrokePaint(this, 1);
    public final Map<TextToken, List<ShapeGroup>> glyphPathCache = new HashMap<>();
    public final LongSparseArray<String> stringCache = new LongSparseArray<>();


    /**
     * Every animation gets this renderer as a listener and is registered through addAnimation. A
     * fallback is created only when the asset reference and its matching field are both non-null.
     * Any of the four fallbacks may therefore stay null, and drawing then falls through to the
     * next source.
     */
    public TextGlyphRenderer(Controller callback, AnimationLayer layer) {
        super(callback, layer);
        this.callback = callback;
        this.fontSource = layer.getComposition();
        this.textModel = layer.getStyleAnimation().createAnimation();
        this.textModel.addListener(this);
        addAnimation(this.textModel);

        FontPair normTextLayer = layer.getAssetReference();

        IntegerKeyframeAnimation primaryFont;
        if (normTextLayer != null && (primaryFont = normTextLayer.primaryFamily) != null) {
            fillColorFallback = primaryFont.createAnimation();
            fillColorFallback.addListener(this);
            addAnimation(fillColorFallback);
        }

        IntegerKeyframeAnimation secondaryFont;
        if (normTextLayer != null && (secondaryFont = normTextLayer.secondaryFamily) != null) {
            strokeColorFallback = secondaryFont.createAnimation();
            strokeColorFallback.addListener(this);
            addAnimation(strokeColorFallback);
        }

        FloatAnimationKeyframes primaryPadding;
        if (normTextLayer != null && (primaryPadding = normTextLayer.primaryStyle) != null) {
            strokeWidthFallback = primaryPadding.createAnimation();
            strokeWidthFallback.addListener(this);
            addAnimation(strokeWidthFallback);
        }

        FloatAnimationKeyframes secondaryPadding;
        if (normTextLayer != null && (secondaryPadding = normTextLayer.secondaryStyle) != null) {
            letterSpacingFallback = secondaryPadding.createAnimation();
            letterSpacingFallback.addListener(this);
            addAnimation(letterSpacingFallback);
        }
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        super.getBounds(outBounds, parentMatrix, applyParents);
        // The result is overwritten with the composition's frame size at the origin, so neither
        // what super.getBounds wrote nor the parent matrix affects the reported bounds.
        outBounds.set(0, 0, fontSource.getFrameRect().width(), fontSource.getFrameRect().height());
    }

    @Override
    public void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        // This save is paired with a restore on every exit, including the early return when the
        // font is unknown.
        canvas.save();

        // The text branch draws in parent space, so the canvas takes parentMatrix directly. The
        // glyph branch leaves the canvas alone because drawGlyphPaths bakes parentMatrix into each
        // path.
        if (!this.callback.drawsGlyphPaths()) {
            canvas.setMatrix(parentMatrix);
        }

        TextStyle2 textStyle = textModel.getValue();
        // The style's font name selects a font entry from the composition; when none matches,
        // nothing is drawn this frame.
        StringTriple textRef = fontSource.getFontMap().get(textStyle.fontName);

        if (textRef == null) {
            // Cannot find textRef for the given key
            canvas.restore();
            return;
        }

        //prepare paints for the current frame
        if (fillColor != null) {
            fillPaint.setColor(fillColor.getValue());
        } else if (fillColorFallback != null) {
            fillPaint.setColor(fillColorFallback.getValue());
        } else {
            fillPaint.setColor(textStyle.color);
        }

        if (strokeColor != null) {
            strokePaint.setColor(strokeColor.getValue());
        } else if (strokeColorFallback != null) {
            strokePaint.setColor(strokeColorFallback.getValue());
        } else {
            strokePaint.setColor(textStyle.strokeColor);
        }

        // Opacity is a 0–100 percentage mapped to 0–255 with integer math: 50 gives 50 * 255 / 100
        // = 127. A missing opacity means fully opaque, and both paints share the result.
        int textAlpha = transform.getOpacity() == null ? 100 : (Integer) transform.getOpacity().getValue();
        int alpha = textAlpha * 255 / 100;
        fillPaint.setAlpha(alpha);
        strokePaint.setAlpha(alpha);

        if (strokeWidth != null) {
            strokePaint.setStrokeWidth(strokeWidth.getValue());
        } else if (strokeWidthFallback != null) {
            strokePaint.setStrokeWidth(strokeWidthFallback.getValue());
        } else {
            // Default stroke width is textStyle.strokeWidth scaled by density and parent scale, so 2 *
            // 3.0 * 0.5 gives 3px.
            float matrixScale = DrawUtils.getMatrixScale(parentMatrix);
            strokePaint.setStrokeWidth(textStyle.strokeWidth * DrawUtils.getDisplayDensity() * matrixScale);
        }

        if (callback.drawsGlyphPaths()) {
            drawMultilinePath(textStyle, parentMatrix, textRef, canvas);
        } else {
            drawMultilineText(textStyle, textRef, parentMatrix, canvas);
        }

        canvas.restore();
    }

    private void drawMultilinePath(TextStyle2 textStyle, Matrix parentMatrix, StringTriple textRef, Canvas canvas) {
        // Glyph geometry is scaled by the size divided by 100, so a size of 50 draws glyphs at
        // half their stored size. The runtime textSize wins over textSizeFallback, which wins over
        // the style value.
        float fontScale = (textSize != null ? textSize.getValue() :
                (textSizeFallback != null ? textSizeFallback.getValue() :
                        textStyle.textSize)) / 100f;
        float matrixScale = DrawUtils.getMatrixScale(parentMatrix);
        String text = textStyle.text;
        // Line height from the style is multiplied by display density to get pixel spacing between
        // lines.
        float lineSpacing = textStyle.lineHeight * DrawUtils.getDisplayDensity();
        List<String> lines = splitLines(text);
        int lineCount = lines.size();

        for (int li = 0; li < lineCount; ++li) {
            String line = lines.get(li);
            float lineWidth = measureLine(line, textRef, fontScale, matrixScale);

            // Each line is drawn between save and restore, so the alignment and per-glyph
            // translations of one line do not carry into the next.
            canvas.save();
            alignLine(textStyle.alignment, canvas, lineWidth);
            // Centers the block of lines vertically around the origin: with 3 lines and spacing 20
            // the offsets are -20, 0 and 20.
            canvas.translate(0, li * lineSpacing - (lineCount - 1) * lineSpacing / 2f);
            drawGlyphs(line, textStyle, parentMatrix, textRef, canvas, matrixScale, fontScale);
            canvas.restore();
        }
    }

    private void drawGlyphs(String line, TextStyle2 textStyle, Matrix parentMatrix, StringTriple textRef, Canvas canvas, float matrixScale, float fontScale) {
        for (int ci = 0; ci < line.length(); ++ci) {
            // A glyph is looked up by a hash of the character together with the font entry's first
            // and third fields. Characters with no glyph are skipped and add no advance, which
            // matches measureLine, so the alignment width agrees with what is drawn.
            int hash = TextToken.hash(line.charAt(ci), textRef.getFirst(), textRef.getThird());
            TextToken glyph = fontSource.getGlyphs().get(hash);

            if (glyph == null) {
                continue;
            }

            drawGlyphPaths(glyph, parentMatrix, fontScale, textStyle, canvas);
            // The advance is the glyph's stored width scaled like its path, plus spacing. Tracking
            // is divided by 10, so tracking 50 adds 5, and any bound or fallback letter spacing is
            // added on top before scaling by matrixScale.
            float glyphWidth = (float) glyph.getScale() * fontScale * DrawUtils.getDisplayDensity() * matrixScale;
            float glyphSpacing = textStyle.tracking / 10f +
                    (letterSpacing != null ? letterSpacing.getValue() :
                            (letterSpacingFallback != null ? letterSpacingFallback.getValue() :
                                    0f));

            canvas.translate(glyphWidth + glyphSpacing * matrixScale, 0);
        }
    }

    private void alignLine(TextAlignment alignment, Canvas canvas, float lineWidth) {
        // Only RIGHT and CENTER shift the line; any other alignment starts the line at the origin.
        // RIGHT moves left by the full width so the line ends at x = 0.
        switch (alignment) {
            case RIGHT:
                canvas.translate(-lineWidth, 0);
                break;
            case CENTER:
                canvas.translate(-lineWidth / 2f, 0);
                break;
        }
    }

    private void drawMultilineText(TextStyle2 textStyle, StringTriple textRef, Matrix parentMatrix, Canvas canvas) {
        float matrixScale = DrawUtils.getMatrixScale(parentMatrix);
        // Without a typeface for the font entry, the text branch draws nothing.
        Typeface typeface = callback.getTypeface(textRef.getFirst(), textRef.getThird());

        if (typeface == null) {
            return;
        }

        String text = textStyle.text;
        TextReplacer textDelegate = callback.getTextReplacer();

        // When the callback supplies a text replacer, it may substitute the displayed string
        // before it is measured and drawn.
        if (textDelegate != null) {
            text = textDelegate.replace(text);
        }

        fillPaint.setTypeface(typeface);
        // Unlike the path branch, the size is applied here as a paint text size in pixels,
        // multiplied by display density. The stroke paint copies the typeface and size so that
        // both layers line up.
        fillPaint.setTextSize((textSize != null ? textSize.getValue() :
                (textSizeFallback != null ? textSizeFallback.getValue() :
                        textStyle.textSize)) * DrawUtils.getDisplayDensity());
        strokePaint.setTypeface(fillPaint.getTypeface());
        strokePaint.setTextSize(fillPaint.getTextSize());

        float lineSpacing = textStyle.lineHeight * DrawUtils.getDisplayDensity();
        List<String> lines = splitLines(text);
        int lineCount = lines.size();

        for (int li = 0; li < lineCount; ++li) {
            String line = lines.get(li);
            // The line is measured with the stroke paint, which carries the same typeface and size
            // as the fill paint.
            float lineWidth = strokePaint.measureText(line);

            alignLine(textStyle.alignment, canvas, lineWidth);
            canvas.translate(0, li * lineSpacing - (lineCount - 1) * lineSpacing / 2f);
            drawGraphemes(line, textStyle, canvas, matrixScale);
            // This branch has no save and restore per line; resetting the canvas matrix to
            // parentMatrix undoes the alignment and character translations before the next line.
            // This is the same matrix drawLayer set for this branch.
            canvas.setMatrix(parentMatrix);
        }
    }

    /**
     * Replaces two decoded patterns with one decoded separator, then splits on that separator.
     * String.replaceAll and String.split treat their arguments as regular expressions, and split
     * drops trailing empty strings.
     */
    private List<String> splitLines(String text) {
        String separator = StringCipher.decode("~", (short) (Seeds.value() ^ 0x22d3), (short) (Seeds.value() ^ 0x1750));
        text = text.replaceAll(StringCipher.unmask("\u001ci", (short) (Salts.value() ^ 0x6263), (short) (Salts.value() ^ 0x61bb)), separator);

        short seed = (short) (Masks.value() ^ 0x388e);
        short shift = (short) (Masks.value() ^ 0x1aad);
        int[] codes = new int["\u0015".length()];
        CharIterator iterator = new CharIterator("\u0015");
        int count = 0;
        while (iterator.hasNext()) {
            int code = iterator.next();
            CodePointMapper mapper = CodePointMapper.of(code);
            codes[count] = mapper.fromOffset(mapper.toOffset(code) - (seed + count) - shift);
            count++;
        }

        return Arrays.asList(text.replaceAll(new String(codes, 0, count), separator).split(separator));
    }

    private void drawGraphemes(String line, TextStyle2 textStyle, Canvas canvas, float matrixScale) {
        // Steps through the line by grapheme rather than by char, so a base character and the
        // marks that follow it are drawn as one string; i advances by the grapheme's UTF-16
        // length.
        for (int i = 0; i < line.length(); ) {
            String grapheme = getGraphemeAt(line, i);
            i += grapheme.length();
            drawTextLayers(grapheme, textStyle, canvas);

            // The advance is measured from the grapheme's first char, then tracking and letter
            // spacing are added as in the path branch.
            float charWidth = fillPaint.measureText(grapheme, 0, 1);
            float charSpacing = textStyle.tracking / 10f +
                    (letterSpacing != null ? letterSpacing.getValue() :
                            (letterSpacingFallback != null ? letterSpacingFallback.getValue() :
                                    0f));

            canvas.translate(charWidth + charSpacing * matrixScale, 0);
        }
    }

    /**
     * Sums the same scaled glyph widths that drawGlyphs advances by, but without tracking or
     * letter spacing, and alignLine uses this sum.
     */
    private float measureLine(String line, StringTriple textRef, float fontScale, float matrixScale) {
        float width = 0f;

        for (int i = 0; i < line.length(); ++i) {
            int hash = TextToken.hash(line.charAt(i), textRef.getFirst(), textRef.getThird());
            TextToken glyph = fontSource.getGlyphs().get(hash);

            if (glyph == null) {
                continue;
            }

            width += glyph.getScale() * fontScale * DrawUtils.getDisplayDensity() * matrixScale;
        }

        return width;
    }

    private void drawGlyphPaths(TextToken textToken, Matrix parentMatrix, float fontScale,
                                TextStyle2 textStyle, Canvas canvas) {
        List<ShapeGroup> contentGroups = getGlyphPaths(textToken);

        for (int i = 0; i < contentGroups.size(); i++) {
            Path path = contentGroups.get(i).getPath();
            path.computeBounds(bounds, false);
            // The matrix is rebuilt from parentMatrix for each path. Points are first scaled by
            // fontScale, then shifted up by baselineShift times density (a shift of 2 at density 3
            // moves them 6 px up), then mapped by the parent transform.
            matrix.set(parentMatrix);
            matrix.preTranslate(0, -textStyle.baselineShift * DrawUtils.getDisplayDensity());
            matrix.preScale(fontScale, fontScale);
            // Path.transform changes the path returned by getPath in place.
            path.transform(matrix);

            // The strokeOverFill flag sets paint order. When true, the stroke is drawn over the fill;
            // otherwise the fill covers the stroke.
            if (textStyle.strokeOverFill) {
                drawPathIfVisible(path, fillPaint, canvas);
                drawPathIfVisible(path, strokePaint, canvas);
            } else {
                drawPathIfVisible(path, strokePaint, canvas);
                drawPathIfVisible(path, fillPaint, canvas);
            }
        }
    }

    private void drawPathIfVisible(Path path, Paint paint, Canvas canvas) {
        // Skips a paint whose color equals Color.TRANSPARENT, or a stroke paint of width 0, which
        // Android would otherwise draw as a hairline.
        if (paint.getColor() == Color.TRANSPARENT) {
            return;
        }

        if (paint.getStyle() == Paint.Style.STROKE && paint.getStrokeWidth() == 0) {
            return;
        }

        canvas.drawPath(path, paint);
    }

    private void drawTextLayers(String text, TextStyle2 textStyle, Canvas canvas) {
        // The paint order follows the same rule as drawGlyphPaths: with strokeOverFill the fill is
        // drawn first, so the stroke ends up on top.
        if (textStyle.strokeOverFill) {
            drawTextIfVisible(text, fillPaint, canvas);
            drawTextIfVisible(text, strokePaint, canvas);
        } else {
            drawTextIfVisible(text, strokePaint, canvas);
            drawTextIfVisible(text, fillPaint, canvas);
        }
    }

    private void drawTextIfVisible(String text, Paint paint, Canvas canvas) {
        if (paint.getColor() == Color.TRANSPARENT) {
            return;
        }

        if (paint.getStyle() == Paint.Style.STROKE && paint.getStrokeWidth() == 0) {
            return;
        }

        // Draws at the origin; the position comes entirely from the canvas translations made by
        // the callers.
        canvas.drawText(text, 0, text.length(), 0f, 0f, paint);
    }

    private List<ShapeGroup> getGlyphPaths(TextToken textToken) {
        // On first use a token gets one ShapeGroup per item, and the same list is returned for
        // that token afterwards.
        if (glyphPathCache.containsKey(textToken)) {
            return glyphPathCache.get(textToken);
        }

        List<TokenPart> shapes = textToken.getItems();
        int size = shapes.size();
        List<ShapeGroup> paths = new ArrayList<>(size);

        for (int i = 0; i < size; i++) {
            TokenPart text = shapes.get(i);
            paths.add(new ShapeGroup(callback, this, text));
        }

        glyphPathCache.put(textToken, paths);
        return paths;
    }

    private String getGraphemeAt(String text, int index) {
        // Collects the code point at index plus any mark code points that follow it into one
        // grapheme. The cache key folds them as 31 * key + next: 'e' (101) followed by U+0301
        // (769) gives 31 * 101 + 769 = 3900. A single code point is its own key.
        int codePoint = text.codePointAt(index);
        int charCount = Character.charCount(codePoint);

        int nextIndex = index + charCount;

        while (nextIndex < text.length()) {
            int nextCodePoint = text.codePointAt(nextIndex);

            if (isMarkCodePoint(nextCodePoint)) {
                nextIndex += Character.charCount(nextCodePoint);
                codePoint = 31 * codePoint + nextCodePoint;
            } else {
                break;
            }
        }

        // A cache hit returns the stored string. A miss assembles the code points in the shared
        // textBuilder, caches the result under the key and returns it.
        if (stringCache.containsKey(codePoint)) {
            return stringCache.get(codePoint);
        } else {
            textBuilder.setLength(0);

            for (int i = index; i < nextIndex; ) {
                int cp2 = text.codePointAt(i);
                textBuilder.appendCodePoint(cp2);
                i += Character.charCount(cp2);
            }

            String grapheme = textBuilder.toString();
            stringCache.put(codePoint, grapheme);

            return grapheme;
        }
    }

    private boolean isMarkCodePoint(int cp) {
        // Format characters, modifier symbols, non-spacing marks, other symbols and surrogates all
        // count as marks, so any such character that follows another one is joined to it in the
        // same grapheme.
        return Character.getType(cp) == Character.FORMAT ||
                Character.getType(cp) == Character.MODIFIER_SYMBOL ||
                Character.getType(cp) == Character.NON_SPACING_MARK ||
                Character.getType(cp) == Character.OTHER_SYMBOL ||
                Character.getType(cp) == Character.SURROGATE;
    }

    @Override
    public <T> void bind(T property, ValueHolder2<T> callback) {
        // After the base class handles the property, each of the five properties matched by
        // identity replaces its runtime animation. The old animation is removed, and a null
        // callback clears the field so drawing returns to the fallback or the style value.
        // Otherwise the callback is wrapped in a ConstantAnimation that notifies this renderer.
        // Other properties get no further handling here.
        super.bind(property, callback);

        if (property == Constants2.INT_ONE1) {
            if (this.fillColor != null) {
                removeAnimation(this.fillColor);
            }

            if (callback == null) {
                this.fillColor = null;
            } else {
                this.fillColor = new ConstantAnimation<>((ValueHolder2<Integer>) callback);
                this.fillColor.addListener(this);
                addAnimation(this.fillColor);
            }
        } else if (property == Constants2.INT_TWO1) {
            if (this.strokeColor != null) {
                removeAnimation(this.strokeColor);
            }

            if (callback == null) {
                this.strokeColor = null;
            } else {
                this.strokeColor = new ConstantAnimation<>((ValueHolder2<Integer>) callback);
                this.strokeColor.addListener(this);
                addAnimation(this.strokeColor);
            }
        } else if (property == Constants2.TWO) {
            if (this.strokeWidth != null) {
                removeAnimation(this.strokeWidth);
            }

            if (callback == null) {
                this.strokeWidth = null;
            } else {
                this.strokeWidth = new ConstantAnimation<>((ValueHolder2<Float>) callback);
                this.strokeWidth.addListener(this);
                addAnimation(this.strokeWidth);
            }
        } else if (property == Constants2.THREE) {
            if (this.letterSpacing != null) {
                removeAnimation(this.letterSpacing);
            }

            if (callback == null) {
                this.letterSpacing = null;
            } else {
                this.letterSpacing = new ConstantAnimation<>((ValueHolder2<Float>) callback);
                this.letterSpacing.addListener(this);
                addAnimation(this.letterSpacing);
            }
        } else if (property == Constants2.FOURTEEN) {
            if (this.textSize != null) {
                removeAnimation(this.textSize);
            }

            if (callback == null) {
                this.textSize = null;
            } else {
                this.textSize = new ConstantAnimation<>((ValueHolder2<Float>) callback);
                this.textSize.addListener(this);
                addAnimation(this.textSize);
            }
        }
    }
}
