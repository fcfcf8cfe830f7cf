/*
 * Renders a set of keyed event layers into an offscreen bitmap and copies only the changed region
 * onto the view canvas. updateLayer creates or updates a layer and requests a refresh. draw clears
 * the previous dirty area and lets every layer draw. While any layer reports it needs another
 * frame, draw schedules itself again through the handler. The bitmap is a quarter of the view
 * height taller than the view, and its canvas is shifted down by that amount so layers can paint
 * above the view's top edge.
 */
package app.keyboard;

import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Handler;
import android.util.SparseArray;

public final class AnimatedOverlay extends ViewLayer implements Runnable {
    public final StyleAttributes2 settings;
    public final Paint paint;
    public Bitmap bitmap;
    public final SparseArray<EventRenderer> layers = new SparseArray<>();
    public final Canvas canvas = new Canvas();
    public final Rect dirtyRect = new Rect();
    public final Rect drawRect = new Rect();
    public final Rect clipRect = new Rect();

    public final Handler handler = new Handler();
    public int width;
    public int height;
    public int offsetY;

    public AnimatedOverlay(TypedArray typedArray) {
        settings = new StyleAttributes2(typedArray);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // SRC mode makes the transparent fill in drawLayers overwrite pixels instead of blending
        // with them, which is what actually erases the old area.
        paint.setXfermode(
                new PorterDuffXfermode(PorterDuff.Mode.SRC)
        );
        this.paint = paint;
    }

    @Override
    public void setSize(int[] origin, int w, int h) {
        super.setSize(origin, w, h);
        // Example: h = 200 gives offsetY = 50 and a bitmap height of 250, so view row -50 maps to
        // bitmap row 0.
        this.offsetY = (int)(h * 0.25f);
        this.width = w;
        this.height = h + offsetY;
    }

    @Override
    public void layout() {
        releaseBitmap();
    }

    private void releaseBitmap() {
        canvas.setBitmap(null);
        // Resetting the matrix drops the translate added in ensureBitmap, so the shift is applied
        // once per new bitmap rather than piling up.
        canvas.setMatrix(null);
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    private void ensureBitmap() {
        // The bitmap is reused while the size is unchanged; layout releases it, which forces a new
        // one at the next draw.
        if (bitmap != null && bitmap.getWidth() == width && bitmap.getHeight() == height) {
            return;
        }

        releaseBitmap();
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        canvas.translate(0, offsetY);
    }

    private boolean drawLayers(Canvas canvas, Paint paint, Rect dirty) {
        // Clear the previously drawn area
        if (!dirty.isEmpty()) {
            paint.setColor(Color.TRANSPARENT);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRect(dirty, paint);
        }
        dirty.setEmpty();

        boolean anticipate = false;
        synchronized (layers) {
            for (int i = 0, count = layers.size(); i < count; i++) {
                // clipRect is shared by all layers; whatever each layer's draw leaves in it is
                // merged into dirty, and dirty is the area the next draw clears.
                anticipate |= layers.valueAt(i).draw(canvas, paint, clipRect, settings);
                dirty.union(clipRect);
            }
        }
        return anticipate;
    }

    @Override
    public void run() {
        refresh();
    }

    @Override
    public void draw(Canvas canvas) {
        if (!isReady()) {
            return;
        }

        ensureBitmap();

        boolean anticipate = drawLayers(this.canvas, paint, drawRect);
        if (anticipate) {
            // Removing the callback first keeps at most one pending run; run calls refresh after
            // settings.level milliseconds.
            handler.removeCallbacks(this);
            handler.postDelayed(this, settings.level);
        }

        if (!drawRect.isEmpty()) {
            this.dirtyRect.set(drawRect);
            // drawRect is in view coordinates, so the source rect must move down by offsetY to
            // reach the same pixels in the shifted bitmap.
            this.dirtyRect.offset(0, offsetY);
            canvas.drawBitmap(bitmap, dirtyRect, drawRect, null);
        }
    }

    public void updateLayer(RecyclerItem item) {
        if (!isReady()) {
            return;
        }

        EventRenderer layer;
        synchronized (layers) {
            layer = layers.get(item.key);
            if (layer == null) {
                layer = new EventRenderer();
                layers.put(item.key, layer);
            }
        }

        // Only the lookup and insertion are synchronized on the map that drawLayers also locks;
        // the update itself runs outside the lock.
        layer.update(item.getState(), item.getTime());
        refresh();
    }
}
