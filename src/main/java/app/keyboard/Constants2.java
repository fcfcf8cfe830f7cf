/*
 * Shared constants: boxed Float and Integer values, an empty Integer array, a ColorFilter, and
 * mutable PointF and FloatPair instances. Interface fields are static and final, so each PointF
 * and the FloatPair are single shared objects whose contents any user can overwrite. They suit
 * only short-lived scratch use, not holding values across calls.
 */
package app.keyboard;

import android.graphics.ColorFilter;
import android.graphics.PointF;

public interface Constants2 {
    Float FIVE = (float)5;
    Float SIX = (float)6;
    Float SEVEN = (float)7;
    Float EIGHT = (float)8;
    Float NINE = (float)9;
    Float FLOAT_ZERO = 0f;
    PointF TEMP_POINT_E = new PointF();
    PointF TEMP_POINT_D = new PointF();
    PointF TEMP_POINT_C = new PointF();
    PointF TEMP_POINT_B = new PointF();
    PointF TEMP_POINT_A = new PointF();
    Integer INT_ONE1 = 1;
    Integer INT_FOUR1 = 4;
    Integer INT_THREE1 = 3;
    Integer INT_TWO1 = 2;
    Float FOURTEEN = (float)14;
    Float THIRTEEN = (float)13;
    /**
     * (float)12.1 is the nearest float to 12.1, not exactly 12.1.
     */
    Float TWELVE_POINT_ONE = (float)12.1;
    Float TWELVE = (float)12;
    Float ELEVEN = (float)11;
    Float TEN = (float)10;
    Float FOUR = (float)4;
    Float THREE = (float)3;
    FloatPair SHARED_FLOAT_PAIR = new FloatPair();
    Float TWO = (float)2;
    Float ONE = 1f;
    /**
     * Both aliases refer to the same Float object as FLOAT_ZERO.
     */
    Float ZERO_ALIAS_2 = FLOAT_ZERO;
    Float ZERO_ALIAS = ZERO_ALIAS_2;
    ColorFilter NO_FILTER = new ColorFilter();
    Integer[] EMPTY_INTEGERS = new Integer[0];
}
