/*
 * Keeps a time-stamped trail of points fed by a PathResampler and draws it as tapering, fading
 * segments. Despite its name, radii holds each point's time relative to baseTime. update and draw
 * both lock on radii. update appends new points and rebases the times when the resampler's reset
 * count changes. draw drops points older than attrs.combined, joins neighbours with tangent paths
 * whose width and alpha shrink with age, and returns the dirty bounds. An x value stored as a
 * sentinel starts a new stroke.
 */
package app.keyboard;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.SystemClock;

/**
 * Renders a fading trail of events to a canvas and drops events once they have fully faded out.
 */
public final class EventRenderer {
    /**
     * Values at or below -128 mark a stroke start; encodeSentinel maps v to -128 - v, so x 0
     * becomes -128 and x 5 becomes -133, and applying it again gives 5 back.
     */
    public static boolean isSentinel(int v) {
        return v <= -128;
    }

    public static int encodeSentinel(int v) {
        return (-128) - v;
    }

    /**
     * Gives the real coordinate whether or not the value carries the stroke-start mark.
     */
    public static int decodeValue(int v) {
        return isSentinel(v) ? encodeSentinel(v) : v;
    }


    /**
     * Index from which resample continues; compaction subtracts the dropped count from it.
     */
    public int offset;
    /**
     * First point not yet fully faded; earlier points are dead and are removed when draw compacts.
     */
    public int startIndex;
    public long baseTime;
    public final IntList xs = new IntList(256);
    public final IntList ys = new IntList(256);
    public final IntList radii = new IntList(256);
    public final IntList urds = new IntList(0);
    /**
     * Reset count seen at the last update; starting at -1 makes a first reset count of 0 or more
     * count as a change.
     */
    public int currentUrd = -1;
    public final TangentPathBuilder pathBuilder = new TangentPathBuilder();
    public final Rect tempRect = new Rect();


    public void update(PathResampler resampler, long now) {
        synchronized (radii) {
            updateInternal(resampler, now);
            return;
        }
    }

    private void updateInternal(PathResampler resampler, long now) {
        // The size before draining marks where the new points begin.
        int origSize = radii.size();
        resampler.drainTo(radii, xs, ys, urds);
        if (radii.size() == origSize) {
            return;
        }
        int[] timeData = radii.data();

        int resetCount = resampler.getResetCount();

        // Incrementally update the path with the new points from resampler
        offset = resampler.resample(resetCount == currentUrd ? offset : origSize, radii, xs, ys, urds);

        // When the reset count changes, the times of old points still live are reduced by now -
        // baseTime, and baseTime becomes now minus the first new point's time. For example,
        // baseTime 1000, now 1500 and old time 300 give -200; a first new time of 40 makes
        // baseTime 1460.
        if (resetCount != currentUrd) {
            int updateDelta = (int) (now - baseTime);
            for (int i = startIndex; i < origSize; i++) {
                timeData[i] -= updateDelta;
            }
            int[] xData = xs.data();
            // Marking the first new point keeps draw from joining it to the last old point.
            xData[origSize] = encodeSentinel(xData[origSize]);

            baseTime = now - timeData[origSize];

            currentUrd = resetCount;
        }
    }

    /**
     * Alpha stays 255 until the age passes attrs.angle, then falls linearly over attrs.distance.
     * With angle 100 and distance 200, age 200 gives 100*255/200 = 127 in integer division, so
     * alpha is 128.
     */
    public static int computeAlpha(int timeDiff, StyleAttributes2 attrs) {
        if (timeDiff < attrs.angle) {
            return 255;
        }
        return 255 - (timeDiff - attrs.angle) * 255 / attrs.distance;
    }

    /**
     * Shrinks linearly from attrs.radius at age 0 toward attrs.offset at age attrs.combined; with
     * radius 20, offset 4 and combined 400, age 100 gives 20 - 16*100/400 = 16.
     */
    public static float computeRadius(int timeDiff, StyleAttributes2 attrs) {
        return attrs.radius - (attrs.radius - attrs.offset) * timeDiff / attrs.combined;
    }

    public boolean draw(Canvas canvas, Paint paint, Rect outBounds, StyleAttributes2 attrs) {
        synchronized (radii) {
            return drawInternal(canvas, paint, outBounds, attrs);
        }
    }

    private boolean drawInternal(Canvas canvas, Paint paint, Rect outBounds, StyleAttributes2 attrs) {
        // Bounds start empty so that a call which draws nothing reports no dirty area.
        outBounds.setEmpty();

        int drawCount = radii.size();
        if (drawCount == 0) {
            return false;
        }

        int[] radiiData = radii.data();
        int[] xData = xs.data();
        int[] ysData = ys.data();
        urds.data();

        // Current time in the same base as the stored times, so now minus a stored time is that
        // point's age in milliseconds.
        int now = (int) (SystemClock.uptimeMillis() - baseTime);

        // Skip the events that have fully faded out
        int newStart = startIndex;
        while (newStart < drawCount && now - radiiData[newStart] >= attrs.combined) {
            newStart++;
        }
        // startIndex only moves forward here and goes back to 0 only when compaction runs.
        startIndex = newStart;

        // Draw the path
        if (newStart < drawCount) {
            paint.setColor(attrs.color);
            paint.setStyle(Paint.Style.FILL);

            TangentPathBuilder pathBuilder = this.pathBuilder;
            int prevX = decodeValue(xData[newStart]);
            int prevY = ysData[newStart];
            // Radii are halved here and scaled by attrs.opacity when the tangent path is built.
            float prevRadius = computeRadius(now - radiiData[newStart], attrs) / 2.0F;
            for (int i = newStart + 1; i < drawCount; i++) {
                int age = now - radiiData[i];
                int curX = decodeValue(xData[i]);
                int curY = ysData[i];
                float curRadius = computeRadius(age, attrs) / 2.0F;

                // A sentinel x starts a new stroke, so no segment ends on it, but prev still moves
                // to it below.
                if (!isSentinel(xData[i])) {
                    Path path = pathBuilder.buildTangentPath(prevX, prevY, prevRadius * attrs.opacity, curX, curY, curRadius * attrs.opacity);
                    if (!path.isEmpty()) {

                        // Set shadow if enabled and calculate bounds
                        pathBuilder.writeBounds(tempRect);
                        if (attrs.isEnabled()) {
                            float shadowWidth = attrs.fraction * curRadius;
                            paint.setShadowLayer(shadowWidth, 0, 0, attrs.color);
                            // A negative inset grows the rect, and the shadow width is rounded up
                            // so the blur stays inside the reported bounds.
                            int margin = -(int) Math.ceil(shadowWidth);
                            tempRect.inset(margin, margin);
                        }
                        outBounds.union(tempRect);

                        // Set fade
                        paint.setAlpha(computeAlpha(age, attrs));

                        canvas.drawPath(path, paint);
                    }
                }

                prevX = curX;
                prevY = curY;
                prevRadius = curRadius;
            }
        }

        // Adjust indices depending on the number of old points
        int newDrawCount = drawCount - newStart;
        // Compaction runs only when dead points outnumber live ones; with 10 points and 6 dead, 4
        // are copied to the front and startIndex resets to 0.
        if (newDrawCount < newStart) {
            startIndex = 0;

            // Move the remaining events to the front of the arrays
            if (newDrawCount > 0) {
                System.arraycopy(radiiData, newStart, radiiData, 0, newDrawCount);
                System.arraycopy(xData, newStart, xData, 0, newDrawCount);
                System.arraycopy(ysData, newStart, ysData, 0, newDrawCount);
            }
            radii.setSize(newDrawCount);
            xs.setSize(newDrawCount);
            ys.setSize(newDrawCount);
            // offset moves back by the dropped count and is clamped at 0 so it never goes below
            // the array start.
            offset = Math.max(offset - newStart, 0);
        }

        // True while any point remains to draw.
        return newDrawCount > 0;
    }

}
