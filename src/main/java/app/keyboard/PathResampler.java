/*
 * Records a stroke's points, keeping a new one only after the distance travelled reaches
 * config.spacing. drainTo copies out raw points not yet sent, while resample writes
 * spline-interpolated points between recorded ones. beginStroke must start each stroke. The lists,
 * emittedCount and segmentStart carry progress between calls.
 */
package app.keyboard;

/**
 * 笔画路径重采样器.
 */
public final class PathResampler {

    public final ShapeAttributes config;
    /**
     * Parallel lists: index i in times, xs and ys describes one recorded sample.
     */
    public final IntList times = new IntList(256);
    public final IntList xs = new IntList(256);
    public final IntList ys = new IntList(256);
    public final CubicCurve spline = new CubicCurve();

    public int lastX;
    public int lastY;
    /**
     * Distance travelled since the last recorded sample.
     */
    public double distanceAccum;
    public int emittedCount;
    public int segmentStart;
    public int resetCount;

    public PathResampler(ShapeAttributes config) {
        this.config = config;
    }

    /**
     * lastX, lastY and distanceAccum are not cleared here. The first sample of a new stroke
     * therefore adds the jump from the previous stroke's end, but it is recorded anyway because
     * the lists are empty.
     */
    private void reset() {
        resetCount++;

        emittedCount = 0;
        segmentStart = 0;

        times.setLength(0);
        xs.setLength(0);
        ys.setLength(0);
    }

    public int getResetCount() {
        return resetCount;
    }

    public void beginStroke(int x, int y, int time) {
        reset();
        addSample(x, y, time);
    }

    private boolean shouldRecord(int x, int y) {
        distanceAccum += Math.hypot((double) x - lastX, (double) y - lastY);

        lastX = x;
        lastY = y;

        boolean atBegin = times.getLength() == 0;
        // The first point of a stroke is always kept. With spacing 10, moves of 4, 4 and 3 record
        // a point on the third move (11 >= 10), and the accumulator then restarts at 0.
        if (distanceAccum >= config.spacing || atBegin) {
            distanceAccum = 0;
            return true;
        }

        return false;
    }

    public void addSample(int x, int y, int time) {
        if (shouldRecord(x, y)) {
            times.add(time);
            xs.add(x);
            ys.add(y);
        }
    }

    public void drainTo(IntList outTimes, IntList outXs, IntList outYs, IntList unused) {
        // Only samples not yet emitted are copied. Afterwards, emittedCount marks every recorded
        // sample as sent.
        int available = times.getLength() - emittedCount;
        if (available <= 0) {
            return;
        }

        outTimes.append(times, emittedCount, available);
        outXs.append(xs, emittedCount, available);
        outYs.append(ys, emittedCount, available);
        emittedCount = times.getLength();
    }

    /**
     * Interpolates the recorded points into the output lists and returns the start index of the last segment.
     */
    public int resample(int emittedCount, IntList outTimes, IntList outXs, IntList outYs, IntList unused) {
        int points = times.getLength();
        int[] tArr = times.getPrimitiveArray();
        int[] xArr = xs.getPrimitiveArray();
        int[] yArr = ys.getPrimitiveArray();

        spline.setPoints(xArr, yArr, 0, points);

        // first index
        int s = segmentStart + 1;
        // This parameter shadows the emittedCount field. It is the output index of the last point
        // already written, and only this local copy moves forward here.
        int lastSegmentStart = emittedCount;

        // Each pass fills the span from recorded point p = s-1 to s, with p-1 and s+1 as the
        // spline's neighbouring points.
        while (s < points) {
            int p = s - 1;
            int n = s + 1;

            // Storing p lets the next call resume at this segment, because s restarts at
            // segmentStart+1.
            segmentStart = p;
            spline.setSegment(p - 1, p, s, n);

            double ae = Math.atan2(spline.getEndTangentY(), spline.getEndTangentX());
            double as = Math.atan2(spline.getStartTangentY(), spline.getStartTangentX());
            double angleDelta = angleDelta(ae, as);

            // Picks a step count so each step covers at most config.angle of turning or
            // config.size of length, capped at config.count. For example, a 0.6 rad turn with
            // angle 0.2 gives 3 steps and a length of 25 with size 10 gives 3. The result is 3
            // steps: points at f = 1/3 and 2/3, plus the recorded endpoint.
            int angleSteps = (int) Math.ceil(Math.abs(angleDelta) / config.angle);
            int distanceSteps = (int) Math.ceil(Math.hypot(spline.getP1X() - spline.getP2X(), spline.getP1Y() - spline.getP2Y()) / config.size);

            int segmentCount = Math.min(config.count, Math.max(angleSteps, distanceSteps));

            // Interpolated times start from the time already written at emittedCount and add the
            // recorded time gap scaled by f.
            int baseTime = outTimes.get(emittedCount);
            int deltaTime = tArr[s] - tArr[p];

            int outIndex = emittedCount + 1;
            for (int i = 1; i < segmentCount; i++) {
                float f = (float) i / segmentCount;

                spline.interpolate(f);

                int time = baseTime + (int) (deltaTime * f);
                outTimes.addAt(outIndex, time);
                outXs.addAt(outIndex, (int) spline.getOutX());
                outYs.addAt(outIndex, (int) spline.getOutY());

                outIndex++;
            }

            // The recorded point always closes the segment, so it is written even when
            // segmentCount is 0 or 1.
            outTimes.addAt(outIndex, tArr[s]);
            outXs.addAt(outIndex, xArr[s]);
            outYs.addAt(outIndex, yArr[s]);

            s = n;
            // This is taken before emittedCount advances, so it holds the output index where the
            // segment just written begins.
            lastSegmentStart = emittedCount;
            emittedCount = outIndex;
        }

        return lastSegmentStart;
    }

    /**
     * Wraps a difference into [-π, π]. For example, 3.0 - (-3.0) = 6.0 becomes 6.0 - 2π, about
     * -0.283.
     */
    public static double angleDelta(double a1, double a2) {
        double delta = a1 - a2;
        while (delta > Math.PI) delta -= 2 * Math.PI;
        while (delta < -Math.PI) delta += 2 * Math.PI;
        return delta;
    }

}
