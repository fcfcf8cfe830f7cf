/*
 * Integer floor division and modulo, clamping, range checks and linear interpolation, plus
 * conversion of a ShapePath's curve list into an Android Path. buildPath tracks the previous end
 * point in the shared scratchPoint, so each call overwrites it. addMatchingChild extends a
 * NavigationPath with a model's name when the current path matches it.
 */
package app.keyboard;

import android.graphics.Path;
import android.graphics.PointF;

import java.util.List;

public class GeometryUtil {
    /**
     * Holds the end point of the last segment written by buildPath so the next segment can be
     * compared against it.
     */
    public static PointF scratchPoint = new PointF();

    /**
     * Both arguments are truncated toward zero before the floor modulo, e.g. floatMod(-3.7f, 2.5f)
     * becomes intMod(-3, 2) = -3 - 2*(-2) = 1.
     */
    public static int floatMod(float x, float n) {
        return intMod((int) x, (int) n);
    }

    /**
     * The result takes the sign of n, e.g. intMod(-7, 3) = -7 - 3*(-3) = 2; n of zero throws
     * ArithmeticException from the division.
     */
    public static int intMod(int x, int n) {
        return x - (n * floorDiv(x, n));
    }

    /**
     * Java division truncates toward zero, so when the signs differ and there is a remainder the
     * quotient is lowered by one, e.g. floorDiv(-7, 2): t = -3, remainder -1, result -4.
     */
    public static int floorDiv(int x, int y) {
        int t = x / y;
        boolean sameSign = (x ^ y) >= 0;
        return (sameSign || x % y == 0) ? t : t - 1;
    }

    public static int clampInt(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    public static float clampFloat(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    public static void buildPath(ShapePath path, Path target) {
        target.reset();
        PointF start = path.getInitialPoint();
        target.moveTo(start.x, start.y);
        scratchPoint.set(start.x, start.y);
        for (int idx = 0; idx < path.getCurves().size(); idx++) {
            PointTriple tri = (PointTriple) path.getCurves().get(idx);
            PointF t0 = tri.getStart();
            PointF t1 = tri.getControl();
            PointF t2 = tri.getEnd();
            // Each triple supplies two control points and an end point. When the first control
            // point sits on the current point and the second on the end, the cubic is straight, so
            // a lineTo is emitted instead.
            if (t0.equals(scratchPoint) && t1.equals(t2)) {
                target.lineTo(t2.x, t2.y);
            } else {
                target.cubicTo(t0.x, t0.y, t1.x, t1.y, t2.x, t2.y);
            }
            scratchPoint.set(t2.x, t2.y);
        }
        if (path.isClosed()) {
            target.close();
        }
    }

    public static boolean isInRange(float value, float min, float max) {
        return value >= min && value <= max;
    }

    public static float lerpFloat(float start, float end, float ratio) {
        return start + ((end - start) * ratio);
    }

    public static double lerpDouble(double start, double end, double ratio) {
        return start + ((end - start) * ratio);
    }

    public static int lerpInt(int start, int end, float ratio) {
        return (int) (start + ((end - start) * ratio));
    }

    public static PointF addPoints(PointF a, PointF b) {
        return new PointF(a.x + b.x, a.y + b.y);
    }

    public static void addMatchingChild(NavigationPath current, int bias, List<NavigationPath> out,
                                        NavigationPath parent, ContentModel modelData) {
        // Adds the parent extended by the model's name, with the model as handler, only when the
        // current path matches that name at the given bias.
        if (current.matchesEnd(modelData.getName(), bias)) {
            out.add(parent.appendPart(modelData.getName()).withHandler(modelData));
        }
    }
}
