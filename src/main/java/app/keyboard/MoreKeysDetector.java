package app.keyboard;

/**
 * Key detection for a more keys keyboard: the finger may slide off the panel by the slide
 * allowance below it; the nearest key is picked.
 */
public final class MoreKeysDetector extends KeyDetector {
    public final int slideAllowanceSquare;
    public final int slideAllowanceSquareTop;

    public MoreKeysDetector(float slideAllowance) {
        slideAllowanceSquare = (int) (slideAllowance * slideAllowance);
        slideAllowanceSquareTop = slideAllowanceSquare * 2;
    }

    @Override
    public Bounds2 detectKey(int x, int y) {
        if (keyboard == null) return null;
        int touchX = getTouchX(x);
        int touchY = getTouchY(y);
        Bounds2 nearest = null;
        int nearestDist = (y < 0) ? slideAllowanceSquareTop : slideAllowanceSquare;
        for (Bounds2 key : keyboard.getKeys()) {
            if (key.isHidden()) continue;
            int dist = key.squaredDistanceToEdge(touchX, touchY);
            if (dist < nearestDist) {
                nearest = key;
                nearestDist = dist;
            }
        }
        return nearest;
    }
}
