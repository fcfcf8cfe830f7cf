/*
 * Combines two float animations into one point animation. Setting progress drives the x and y
 * animators, copies their values into one shared PointF, then notifies every listener.
 */
package app.keyboard;

import android.graphics.PointF;

import java.util.Collections;

public class PointFAnimator extends BaseKeyframeAnimation<PointF, PointF> {
    public final BaseKeyframeAnimation<Float, Float> yAnimator;
    public final BaseKeyframeAnimation<Float, Float> xAnimator;
    public final PointF point;

    public PointFAnimator(BaseKeyframeAnimation<Float, Float> xAnimator, BaseKeyframeAnimation<Float, Float> yAnimator) {
        super(Collections.<Keyframe<PointF>>emptyList());
        this.point = new PointF();
        this.xAnimator = xAnimator;
        this.yAnimator = yAnimator;
        // Runs after point and both animators are assigned, so the point holds real x and y values
        // from the start.
        this.setProgress(this.getProgress());
    }

    @Override
    public void setProgress(float progress) {
        this.xAnimator.setProgress(progress);
        this.yAnimator.setProgress(progress);
        this.point.set(this.xAnimator.getValue().floatValue(), this.yAnimator.getValue().floatValue());
        int i = 0;
        while(i < this.listeners.size()) {
            this.listeners.get(i).onValueChanged();
            ++i;
        }
    }

    @Override
    public PointF getValue() {
        return this.getValue(null, 0f);
    }

    @Override
    public PointF getValue(Keyframe<PointF> keyframe, float keyframePercentage) {
        // Returns the same mutable PointF each time, so a held reference changes on the next
        // setProgress.
        return this.point;
    }
}
