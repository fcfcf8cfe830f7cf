/*
 * Reads styled attributes from a TypedArray by fixed index, with defaults. opacity comes from an
 * integer percentage that defaults to 100, so 80 gives 0.8. A single integer sets both enabled
 * (above zero) and fraction (value / 100); for example, 40 gives true and 0.4. combined stores
 * angle plus distance.
 */
package app.keyboard;

import android.content.res.TypedArray;

public final class StyleAttributes2 {
    public final int color;
    public boolean enabled;
    public final float fraction;
    public final float offset;
    public final float opacity;
    public final float radius;
    public final int angle;
    public final int distance;
    public final int level;
    public final int combined;

    public boolean isEnabled() {
        return this.enabled;
    }

    public StyleAttributes2(TypedArray typedArray) {
        this.color   = typedArray.getColor(23, 0);
        this.radius  = typedArray.getDimension(32, 0.0f);
        this.offset  = typedArray.getDimension(24, 0.0f);
        this.opacity = ((float)typedArray.getInt(22, 100)) / 100.0f;
        int val3 = typedArray.getInt(31, 0);
        this.enabled   = val3 > 0;
        this.fraction  = val3 / 100.0f;
        this.angle     = typedArray.getInt(26, 0);
        this.distance  = typedArray.getInt(25, 0);
        this.combined  = this.angle + this.distance;
        this.level     = typedArray.getInt(33, 0);
    }
}
