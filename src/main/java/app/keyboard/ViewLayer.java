package app.keyboard;

import android.graphics.Canvas;
import android.view.View;

public abstract class ViewLayer {
    public boolean visible;
    public boolean hasSize;
    public View view;

    public void attach(ParticleLayout parentView) {
        view = parentView;
        parentView.addChild(this);
    }

    public void refresh() {
        if (view != null) view.invalidate();
    }

    public final boolean isReady() {
        return visible && hasSize;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setSize(int[] animationBounds, int width, int height) {
        hasSize = width > 0 && height > 0;
    }

    public abstract void layout();

    public abstract void draw(Canvas canvas);
}
