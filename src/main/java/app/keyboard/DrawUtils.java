/*
 * Static helpers for path drawing plus a few unrelated checks: curve path building, matrix scale,
 * trimming a Path to a fractional window with wrap-around, the animator scale setting, bitmap
 * scaling, network exception checks and date ordering. The trimming and matrix helpers share
 * static PathMeasure, Path and float buffer fields, so calls to them must not overlap.
 * applyTrimPaths converts percent and degree values to fractions and then hands them to trimPath.
 */
package app.keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;

import java.io.Closeable;
import java.io.InterruptedIOException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.nio.channels.ClosedChannelException;

import javax.net.ssl.SSLException;

public final class DrawUtils {

    /**
     * Shared scratch objects that trimPath and the matrix helpers reuse on every call. Overlapping
     * or reentrant calls would overwrite each other's data.
     */
    public static final PathMeasure pathMeasure = new PathMeasure();
    public static final Path segmentPath = new Path();
    public static final Path tempPath = new Path();
    public static final float[] pointBuffer = new float[4];
    public static final float HALF_SQRT2 = (float) (Math.sqrt(2) / 2);
    /**
     * A value of -1 means the density has not been read yet. getDisplayDensity fills it on its
     * first call.
     */
    public static float displayDensity = -1.0F;

    public static Path makeCurvePath(PointF start, PointF end, PointF control1, PointF control2) {
        Path curve = new Path();
        curve.moveTo(start.x, start.y);
        // A cubic is drawn only when both control offsets exist and at least one is non-zero. The
        // offsets are relative to start and end: for example, start (0,0) with control1 (10,0)
        // puts the first handle at (10,0).
        if (control1 != null && control2 != null && (control1.length() != 0.0F || control2.length() != 0.0F)) {
            curve.cubicTo(start.x + control1.x, start.y + control1.y, end.x + control2.x, end.y + control2.y, end.x, end.y);
        } else {
            curve.lineTo(end.x, end.y);
        }
        return curve;
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException rethrown) {
                throw rethrown;
            } catch (Exception ignored) {
                // do nothing
            }
        }
    }

    /**
     * Maps a unit-length diagonal through the matrix, with √2/2 in each component, and returns its
     * mapped length. Mapping the origin as well cancels any translation. For example, a uniform 2x
     * scale gives a length of 2.
     */
    public static float getMatrixScale(Matrix matrix) {
        pointBuffer[0] = 0.0F;
        pointBuffer[1] = 0.0F;
        pointBuffer[2] = HALF_SQRT2;
        pointBuffer[3] = HALF_SQRT2;
        matrix.mapPoints(pointBuffer);
        return (float) Math.hypot(pointBuffer[2] - pointBuffer[0], pointBuffer[3] - pointBuffer[1]);
    }

    /**
     * Maps the origin and a fixed far-off point. If the two land on the same x or the same y, the
     * matrix has flattened an axis (for example, an x scale of 0), and the method returns true.
     */
    public static boolean isDegenerate(Matrix matrix) {
        pointBuffer[0] = 0.0F;
        pointBuffer[1] = 0.0F;
        pointBuffer[2] = 37394.73F;
        pointBuffer[3] = 39575.234F;
        matrix.mapPoints(pointBuffer);
        return pointBuffer[0] == pointBuffer[2] || pointBuffer[1] == pointBuffer[3];
    }

    public static void applyTrimPaths(Path path, GroupContent group) {
        // A null or hidden group leaves the path unchanged.
        if (group == null || group.isHidden()) return;
        // Start and end are percentages and offset is in degrees. Dividing turns them into
        // fractions of the path length: an offset of 90 becomes a quarter of the length.
        float start = ((FloatKeyframeAnimation) group.getStart()).getCurrentValue() / 100.0F;
        float end = ((FloatKeyframeAnimation) group.getEnd()).getCurrentValue() / 100.0F;
        float offset = ((FloatKeyframeAnimation) group.getOffset()).getCurrentValue() / 360.0F;
        trimPath(path, start, end, offset);
    }

    public static void trimPath(Path path, float start, float end, float offset) {
        // The same section name is used for beginSection and for every endSection, so each return
        // path closes the section that was opened.
        short key = (short) (SeedRandom.getSeed() ^ 0xffffe744);
        String encryptedMarker = "";
        String marker = StringDecoder.decryptShifted(encryptedMarker, key);
        TraceSections.beginSection(marker);
        pathMeasure.setPath(path, false);
        float totalLength = pathMeasure.getLength();

        // A start of 1 with an end of 0 is treated as no trim.
        if (start == 1.0F && end == 0.0F) {
            TraceSections.endSection(marker);
            return;
        }

        // The path is left untouched if it is shorter than one unit, or if the window covers the
        // full length (end minus start within 0.01 of 1).
        if (totalLength < 1.0F || Math.abs(end - start - 1.0F) < 0.01D) {
            TraceSections.endSection(marker);
            return;
        }

        float trimStart = start * totalLength;
        float trimEnd = end * totalLength;
        // Ordering the two ends lets an end below the start still describe a valid window.
        float min = Math.min(trimStart, trimEnd);
        float max = Math.max(trimStart, trimEnd);
        float offsetLength = offset * totalLength;
        min += offsetLength;
        max += offsetLength;

        // When both shifted ends pass the length, both wrap. For example, length 100 with start
        // 0.5, end 0.8 and offset 0.5 gives 100 and 130, which wrap to 0 and 30.
        if (min >= totalLength && max >= totalLength) {
            min = GeometryUtil.floatMod(min, totalLength);
            max = GeometryUtil.floatMod(max, totalLength);
        }

        if (min < 0.0F) {
            min = GeometryUtil.floatMod(min, totalLength);
        }

        if (max < 0.0F) {
            max = GeometryUtil.floatMod(max, totalLength);
        }

        // Equal ends describe an empty window, so the path is cleared.
        if (min == max) {
            path.reset();
            TraceSections.endSection(marker);
            return;
        }

        // If wrapping leaves min above max, min is made negative so the window crosses the path's
        // start point. For example, 90 and 10 on length 100 become -10..10.
        if (min >= max) {
            min -= totalLength;
        }

        segmentPath.reset();
        pathMeasure.getSegment(min, max, segmentPath, true);

        // When the window runs past the end, the wrapped piece is appended from 0: a window of
        // 80..130 adds 0..30.
        if (max > totalLength) {
            tempPath.reset();
            pathMeasure.getSegment(0.0F, max % totalLength, tempPath, true);
            segmentPath.addPath(tempPath);
        } else if (min < 0.0F) {
            tempPath.reset();
            pathMeasure.getSegment(min + totalLength, totalLength, tempPath, true);
            segmentPath.addPath(tempPath);
        }

        path.set(segmentPath);
        TraceSections.endSection(marker);
    }

    public static float getDisplayDensity() {
        if (displayDensity == -1.0F) {
            displayDensity = Resources.getSystem().getDisplayMetrics().density;
        }
        return displayDensity;
    }

    /**
     * Decodes a setting name using a seed-derived key. It then reads that setting as a float from
     * Settings.Global on API 17 and above, or from Settings.System below that, with 1.0 as the
     * default.
     */
    @SuppressWarnings("deprecation")
    public static float getAnimatorScale(Context context) {
        int sdkInt = Build.VERSION.SDK_INT;
        short key = (short) (Entropy.getIdentityHash() ^ 0x3fd4);
        String encryptedName = "";
        int size = encryptedName.length();
        int[] dataOfDecrypted = new int[size];

        int index = 0;
        int decryptIndex = 0;
        CharCursor cursor = new CharCursor(encryptedName);
        while (cursor.hasNext()) {
            int encryptedLetter = cursor.nextChar();
            ByteDecoder provider = ByteDecoder.forCode(encryptedLetter);
            int config = provider.offset(encryptedLetter);
            // Each character's key is three times the base key plus its position, so the same
            // letter decodes differently at different positions.
            int keyIndex = key + index;
            keyIndex += key;
            keyIndex += key;
            dataOfDecrypted[decryptIndex++] = provider.transform(config + keyIndex);
            index = index + 1;
        }
        String settingName = new String(dataOfDecrypted, 0, decryptIndex);

        if (sdkInt >= 17) {
            return android.provider.Settings.Global.getFloat(
                    context.getContentResolver(),
                    settingName,
                    1.0f
            );
        }
        return android.provider.Settings.System.getFloat(
                context.getContentResolver(),
                settingName,
                1.0f
        );
    }

    /**
     * Here minSize is the target width and width is the target height. If the bitmap already has
     * that size, it is returned unchanged. Otherwise the input is recycled, and only the returned
     * bitmap may be used afterwards.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int minSize, int width) {
        if (bitmap.getWidth() == minSize && bitmap.getHeight() == width) {
            return bitmap;
        }
        Bitmap result = Bitmap.createScaledBitmap(bitmap, minSize, width, true);
        bitmap.recycle();
        return result;
    }

    /**
     * Returns true for the listed exception types and their subclasses. A null argument returns
     * false.
     */
    public static boolean isNetworkException(Throwable e) {
        return e instanceof SocketException
                || e instanceof ClosedChannelException
                || e instanceof InterruptedIOException
                || e instanceof ProtocolException
                || e instanceof SSLException
                || e instanceof UnknownHostException
                || e instanceof UnknownServiceException;
    }

    public static void saveLayer(Canvas canvas, RectF rectF, Paint paint) {
        // Passes flag 31, which only the branch below API 23 uses.
        saveLayerCompat(canvas, rectF, paint, 31);
    }

    public static void saveLayerCompat(Canvas canvas, RectF rectF, Paint paint, int flag) {
        short key = (short) (SeedGenerator.getCachedSeed() ^ 0xffffdf9d);
        String encryptedMarker = "";
        int size = encryptedMarker.length();
        int[] dataOfDecrypted = new int[size];
        int index = 0;
        CharCursor cursor = new CharCursor(encryptedMarker);
        while (cursor.hasNext()) {
            int letter = cursor.nextChar();
            ByteDecoder provider = ByteDecoder.forCode(letter);
            int config = provider.offset(letter);
            // The per-character key here is twice the base key plus the index, and it is
            // subtracted from the offset.
            int sum = key + index;
            sum += key;
            int decoded = config - sum;
            dataOfDecrypted[index] = provider.transform(decoded);
            index++;
        }
        String marker = new String(dataOfDecrypted, 0, index);
        TraceSections.beginSection(marker);
        // The saveLayer overload that takes a flag is used only below API 23. Newer levels use the
        // two-argument form.
        if (Build.VERSION.SDK_INT < 23) {
            canvas.saveLayer(rectF, paint, flag);
        } else {
            canvas.saveLayer(rectF, paint);
        }
        TraceSections.endSection(marker);
    }

    /**
     * Returns true when the event date is the same as or later than the now date. It compares
     * year, then month, then day, so an equal year with event month 5 and now month 4 returns true
     * without checking the day.
     */
    public static boolean isAfter(
            int eventYear, int eventMonth, int eventDay,
            int nowYear, int nowMonth, int nowDay
    ) {
        if (eventYear < nowYear) {
            return false;
        }

        if (eventYear > nowYear) {
            return true;
        }

        if (eventMonth < nowMonth) {
            return false;
        }

        if (eventMonth > nowMonth) {
            return true;
        }

        return eventDay >= nowDay;
    }

    public static int hashCodeOf(float start, float end, float control1, float control2) {
        int result;
        // Each non-zero component multiplies the running value by 31 and by itself; zero
        // components are skipped. For example, (2,0,0,0) gives (int)(527*2) = 1054. Every
        // float-to-int cast truncates.
        result = (start != 0.0f) ? (int) (527 * start) : 17;
        if (end != 0.0f) {
            result = (int) (31 * result * end);
        }
        if (control1 != 0.0f) {
            result = (int) (31 * result * control1);
        }
        if (control2 != 0.0f) {
            result = (int) (31 * result * control2);
        }
        return result;
    }
}
