/*
 * RelativeLayout that draws a list of ViewLayer objects itself, shifted by the position held in
 * offsets. applyUpdate copies new offsets in and passes them to each layer's setSize. onDraw
 * translates the canvas, draws each layer in list order, then translates back. Detaching from the
 * window calls layout on each layer.
 */
package app.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public final class ParticleLayout extends RelativeLayout {
    public final ArrayList<ViewLayer> children;
    public final int[] offsets;

    public ParticleLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        this.offsets = WindowOffsetUtils.createOffsets();
        this.children = new ArrayList<ViewLayer>();
        // ViewGroups skip onDraw unless this flag is cleared, and onDraw is where the layers are
        // painted.
        setWillNotDraw(false);
    }

    /**
     * Only true acts: layer type 2 is View.LAYER_TYPE_HARDWARE, set with a SRC_OVER paint. false
     * leaves the current type unchanged.
     */
    public void setHardwareLayer(boolean use_hardware) {
        if (!use_hardware) {
            return;
        }
        Paint leftPaint = new Paint();
        leftPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        setLayerType(2, leftPaint);
    }

    public void addChild(ViewLayer child) {
        // indexOf compares with equals, so a layer already in the list is not added again.
        if (this.children.indexOf(child) < 0) {
            this.children.add(child);
        }
    }

    public void applyUpdate(int[] offsets, int centerX, int cornerRadius) {
        WindowOffsetUtils.copyOffsets(this.offsets, offsets);
        int childCount = this.children.size();
        int index = 0;
        while (index < childCount) {
            this.children.get(index).setSize(offsets, centerX, cornerRadius);
            // (index & 1) + (index | 1) equals index + 1; for example, 4 gives 0 + 5 = 5.
            index = (index & 1) + (index | 1);
        }
    }

    public void resetChildren() {
        int childCount = this.children.size();
        int index = 0;
        while (index < childCount) {
            this.children.get(index).layout();
            index = (1 & index) + (1 | index);
        }
    }

    @Override // android.widget.RelativeLayout, android.view.View
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        resetChildren();
    }

    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int x = WindowOffsetUtils.getX(this.offsets);
        int y = WindowOffsetUtils.getY(this.offsets);
        canvas.translate(x, y);
        int childCount = this.children.size();
        for (int i = 0; i < childCount; i = (i & 1) + (i | 1)) {
            this.children.get(i).draw(canvas);
        }
        // Reversing the translation returns the canvas to its prior state for drawing after this
        // view.
        canvas.translate(-x, -y);
    }
}
