/*
 * Holds a keyboard and a touch offset. It shifts each touch point by that offset and, among the
 * keyboard's candidate keys, picks the one containing the point.
 */
package app.keyboard;

/** Finds the key of a keyboard under a touch point. */
public class KeyDetector {
    public KeyboardGeometry keyboard;
    public int correctionX;
    public int correctionY;

    public void setKeyboard(KeyboardGeometry keyboard, float correctionX, float correctionY) {
        this.keyboard = keyboard;
        // The float offsets are truncated toward zero, so 2.7 becomes 2 and -2.7 becomes -2.
        this.correctionX = (int) correctionX;
        this.correctionY = (int) correctionY;
    }

    public void updateKeyboard(KeyboardGeometry keyboard, float correctionX, float correctionY) {
        setKeyboard(keyboard, correctionX, correctionY);
    }

    public KeyboardGeometry getKeyboard() {
        return keyboard;
    }

    public int getTouchX(int x) {
        return x + correctionX;
    }

    public int getTouchY(int y) {
        return y + correctionY;
    }

    /** The key whose area holds the point, the one whose edge is nearest when areas overlap. */
    public Bounds2 detectKey(int x, int y) {
        if (keyboard == null) return null;
        int touchX = getTouchX(x);
        int touchY = getTouchY(y);
        int minDistance = Integer.MAX_VALUE;
        Bounds2 found = null;
        for (Bounds2 key : keyboard.getNearestKeys(touchX, touchY)) {
            if (!key.isOnKey(touchX, touchY)) continue;
            int distance = key.squaredDistanceToEdge(touchX, touchY);
            // The smallest squared edge distance wins. On a tie, a later key replaces the found
            // one only when its code is larger, so tied keys with codes 97 and 98 give 98.
            if (distance > minDistance) continue;
            if (found == null || distance < minDistance || key.getCode() > found.getCode()) {
                minDistance = distance;
                found = key;
            }
        }
        return found;
    }
}
