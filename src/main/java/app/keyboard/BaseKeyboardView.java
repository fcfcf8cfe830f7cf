/*
 * Draws a keyboard geometry as filled rectangles with centred labels, and sizes the view to fit
 * it. setKeyboard stores the geometry, asks for a new layout and redraws. onMeasure adds padding
 * to the geometry's width and display height. onDraw moves the canvas to each key's origin,
 * shifted by padding, before drawKey paints that key. A key's colour follows its pressed flag, so
 * whoever changes that flag must call invalidateKey or invalidateKeys before the change shows.
 */
package app.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * A view that draws a keyboard: each key as a plain shape with its label in the middle.
 */
public class BaseKeyboardView extends View {
    public KeyboardGeometry keyboardGeometry;
    public final Paint keyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final TextStyle textStyle = new TextStyle();
    public final Rect keyRect = new Rect();
    public int keyColor = Color.DKGRAY;
    public int pressedKeyColor = Color.GRAY;
    public int labelColor = Color.WHITE;
    /** Vertical correction of touch points, in pixels. */
    public int topOffset;

    public BaseKeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseKeyboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setColor(labelColor);
    }

    public void setKeyboard(KeyboardGeometry keyboard) {
        keyboardGeometry = keyboard;
        requestLayout();
        invalidateKeys();
    }

    /** Shows the keys of a grid (a page of recent or emoji keys). */
    public void setGrid(KeyboardGeometry grid) {
        setKeyboard(grid);
    }

    public KeyboardGeometry getKeyboardGeometry() {
        return keyboardGeometry;
    }

    public int getTopOffset() {
        return topOffset;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        KeyboardGeometry keyboard = keyboardGeometry;
        if (keyboard == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = keyboard.width + getPaddingLeft() + getPaddingRight();
        // EXACTLY and AT_MOST both take the parent's size, so the keyboard's own width counts only
        // when the parent sets no limit; the height always comes from the geometry.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        }
        setMeasuredDimension(width, keyboard.displayHeight + getPaddingTop() + getPaddingBottom());
    }

    public void invalidateKeys() {
        invalidate();
    }

    public void invalidateKey(Bounds2 key) {
        if (key == null) return;
        Rect r = key.getBounds();
        // Key bounds are in keyboard coordinates, so padding is added to reach view coordinates,
        // the same shift onDraw applies.
        invalidate(r.left + getPaddingLeft(), r.top + getPaddingTop(),
                r.right + getPaddingLeft(), r.bottom + getPaddingTop());
    }

    /** Frees what the drawing holds; the view draws again on the next frame. */
    public void releaseResources() {
        invalidateKeys();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        KeyboardGeometry keyboard = keyboardGeometry;
        if (keyboard == null) return;
        for (Bounds2 key : keyboard.getKeys()) {
            // Saving and restoring around each key undoes that key's translation, so every key is
            // placed relative to the view origin.
            int save = canvas.save();
            canvas.translate(key.getX() + getPaddingLeft(), key.getY() + getPaddingTop());
            drawKey(key, canvas, labelPaint, textStyle);
            canvas.restoreToCount(save);
        }
    }

    /** Draws one key at the origin of the canvas: its shape, then its icon or label. */
    public void drawKey(Bounds2 key, Canvas canvas, Paint keyTextPaint, TextStyle textStyle) {
        // Hidden keys, which are StyleLayer instances, get neither shape nor label.
        if (!key.isVisibleKey()) return;
        keyPaint.setColor(key.isPressed() ? pressedKeyColor : keyColor);
        keyRect.set(0, 0, key.getWidth(), key.getHeight());
        canvas.drawRect(keyRect, keyPaint);
        String label = key.getLabel();
        if (label == null || label.isEmpty()) return;
        // The text size is half the key height. The baseline centres the glyph box because ascent
        // is negative: for height 100, an ascent of -46 and a descent of 12 would give (100 - 12 +
        // 46) / 2 = 67.
        keyTextPaint.setTextSize(key.getHeight() * 0.5f);
        float baseline = (key.getHeight() - keyTextPaint.descent() - keyTextPaint.ascent()) / 2f;
        canvas.drawText(label, key.getWidth() / 2f, baseline, keyTextPaint);
    }

    public static void drawDrawable(Canvas canvas, Drawable drawable, int x, int y, int width, int height) {
        // Translating back by the same amount afterwards returns the canvas to where it started;
        // width and height are set relative to (x, y).
        canvas.translate(x, y);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        canvas.translate(-x, -y);
    }
}
