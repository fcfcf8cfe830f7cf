/*
 * Evaluates a cubic Hermite segment between two points taken from shared integer coordinate
 * arrays. setPoints must be called first to supply the arrays and two index bounds. setSegment
 * then picks p1 and p2 and derives both tangents from the neighbouring indices. interpolate(f)
 * writes the point for parameter f into outX and outY, and the getters read it back, so one
 * instance can be reused for segment after segment.
 */
package app.keyboard;

public final class CubicCurve {
    public int firstIndex;
    public int lastIndex;
    public int p1X;
    public int p1Y;
    public int p2X;
    public int p2Y;
    public float outX = 0.0f;
    public float outY = 0.0f;
    public float startTangentX = 0.0f;
    public float startTangentY = 0.0f;
    public float endTangentX = 0.0f;
    public float endTangentY = 0.0f;
    public int[] xPoints;
    public int[] yPoints;

    public int getP1X() {
        return this.p1X;
    }

    public int getP1Y() {
        return this.p1Y;
    }

    public int getP2X() {
        return this.p2X;
    }

    public int getP2Y() {
        return this.p2Y;
    }

    public float getEndTangentX() {
        return this.endTangentX;
    }

    public float getEndTangentY() {
        return this.endTangentY;
    }

    public float getStartTangentX() {
        return this.startTangentX;
    }

    public float getStartTangentY() {
        return this.startTangentY;
    }

    public float getOutX() {
        return this.outX;
    }

    public float getOutY() {
        return this.outY;
    }

    /**
     * Keeps the array references as passed. setSegment reads them, so this call must come first;
     * lastIndex and firstIndex only steer setSegment's tangent branches.
     */
    public void setPoints(int[] xPoints, int[] yPoints, int lastIndex, int firstIndex) {
        this.xPoints = xPoints;
        this.yPoints = yPoints;
        this.lastIndex = lastIndex;
        this.firstIndex = firstIndex;
    }

    public void setSegment(int prevIndex, int startIndex, int endIndex, int nextIndex) {
        int[] xs = this.xPoints;
        this.p1X = xs[startIndex];
        int[] ys = this.yPoints;
        this.p1Y = ys[startIndex];
        this.p2X = xs[endIndex];
        this.p2Y = ys[endIndex];
        int endX = this.p2X;
        int startX = this.p1X;
        int endY = this.p2Y;
        int startY = this.p1Y;
        int dx = endX - startX;
        int dy = endY - startY;
        // endTangent: when prevIndex >= lastIndex, it is half of p2 minus the prev point.
        // Otherwise, when nextIndex < firstIndex, it is (next - p1)/2 mirrored across the chord
        // and halved. Otherwise it is the chord (dx, dy). The prevIndex test is checked first,
        // which decides the case when both hold.
        if (prevIndex >= this.lastIndex) {
            this.endTangentX = (endX - xs[prevIndex]) / 2.0f;
            this.endTangentY = (endY - this.yPoints[prevIndex]) / 2.0f;
        } else if (nextIndex < this.firstIndex) {
            // f5 is the cross product and f6 the dot product of the chord with v = (next - p1)/2,
            // and f7 = 1/(2|chord|²). Example: chord (10, 0) and v = (3, 4) give (1.5, -2).
            float f = (xs[nextIndex] - startX) / 2.0f;
            float f2 = (this.yPoints[nextIndex] - startY) / 2.0f;
            float f3 = dx;
            float f4 = dy;
            float f5 = (f3 * f2) - (f4 * f);
            float f6 = (f * f3) + (f2 * f4);
            float f7 = (1.0f / ((f3 * f3) + (dy * dy))) / 2.0f;
            this.endTangentX = ((f3 * f6) + (f4 * f5)) * f7;
            this.endTangentY = f7 * ((f4 * f6) - (f3 * f5));
        } else {
            this.endTangentX = dx;
            this.endTangentY = dy;
        }
        // startTangent tests the same conditions in the opposite order: nextIndex first gives half
        // of next minus p1, then prevIndex gives the mirrored and halved (p2 - prev)/2, and
        // otherwise the chord.
        if (nextIndex < this.firstIndex) {
            this.startTangentX = (this.xPoints[nextIndex] - this.p1X) / 2.0f;
            this.startTangentY = (this.yPoints[nextIndex] - this.p1Y) / 2.0f;
        } else if (prevIndex >= this.lastIndex) {
            float f8 = (this.p2X - this.xPoints[prevIndex]) / 2.0f;
            float f9 = (this.p2Y - this.yPoints[prevIndex]) / 2.0f;
            float f10 = dx;
            float f11 = dy;
            float f12 = (f10 * f9) - (f11 * f8);
            float f13 = (f8 * f10) + (f9 * f11);
            float f14 = (1.0f / ((f10 * f10) + (dy * dy))) / 2.0f;
            this.startTangentX = ((f10 * f13) + (f11 * f12)) * f14;
            this.startTangentY = f14 * ((f11 * f13) - (f10 * f12));
        } else {
            this.startTangentX = dx;
            this.startTangentY = dy;
        }
    }

    /**
     * Blends with (1+2f)(1-f)², f(1-f)², f²(3-2f) and -f²(1-f), so endTangent acts at p1 and
     * startTangent at p2. With p1 = (0,0), p2 = (10,0) and chord tangents, f = 0.5 gives 1.25 + 5
     * - 1.25 = 5.
     */
    public void interpolate(float f) {
        float f2 = 1.0f - f;
        float f3 = 2.0f * f;
        float f4 = 1.0f + f3;
        float f5 = 3.0f - f3;
        float f6 = f2 * f2;
        float f7 = f * f;
        this.outX = (((this.p1X * f4) + (this.endTangentX * f)) * f6) + (((this.p2X * f5) - (this.startTangentX * f2)) * f7);
        this.outY = (((f4 * this.p1Y) + (f * this.endTangentY)) * f6) + (((f5 * this.p2Y) - (f2 * this.startTangentY)) * f7);
    }
}
