/*
 * Picks a params class to match a parent container and edits the existing params of views and
 * windows. The height and gravity setters change a value only when it differs and then reapply the
 * params so the change takes effect, while setMarginsAndSize edits margin params in place.
 * Unsupported container or params types end in an IllegalArgumentException whose message ends with
 * the class name.
 */
package app.keyboard;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Helpers for creating and updating view and window layout parameters.
 */
public final class LayoutParamsUtils {
    /**
     * Only FrameLayout and RelativeLayout parents are supported; any other parent, LinearLayout
     * included, throws.
     */
    public static ViewGroup.MarginLayoutParams createLayoutParams(ViewGroup parentContainer,
            int desiredWidth, int desiredHeight) {
        if (parentContainer instanceof FrameLayout) {
            return new FrameLayout.LayoutParams(desiredWidth, desiredHeight);
        }
        if (parentContainer instanceof RelativeLayout) {
            return new RelativeLayout.LayoutParams(desiredWidth, desiredHeight);
        }
        // Null fails both instanceof tests, so it is caught here before getClass runs below.
        if (parentContainer == null) {
            throw new NullPointerException(ZipIntegrityChecker.decodeString("",
                (short)(SeedGenerator.getCachedSeed() ^ 0xffff9b4f)));
        }
        StringBuilder builder = new StringBuilder();
        // Decode the message prefix using the shared key table.
        short key = (short)(SeedRandom.getSeed() ^ 0xfffff830);
        int[] codePoints = new int["".length()];
        CodePointIterator iterator = new CodePointIterator("");
        int length = 0;
        while (iterator.hasNext()) {
            int codePoint = iterator.next();
            CharTransform transform = CharTransform.forCodePoint(codePoint);
            int code = transform.toCode(codePoint);
            short[] keys = KeyTable.keys;
            // Table keys cycle by position, so positions 0 and keys.length share an entry.
            short tableKey = keys[length % keys.length];
            // The mask mixes that table key with twice the shared key plus the position, so one
            // input character can map differently at different positions.
            int mask = tableKey ^ (key + key + length);
            codePoints[length] = transform.fromCode(mask + code);
            length++;
        }
        String errorMessage = builder.append(new String(codePoints, 0, length))
                .append(parentContainer.getClass().getName()).toString();
        // Appending the parent's class name lets the exception identify the rejected container.
        throw new IllegalArgumentException(errorMessage);
    }

    /**
     * Only MarginLayoutParams are changed and other types are ignored; right and bottom margins
     * are reset to 0, and setLayoutParams is not called.
     */
    public static void setMarginsAndSize(View targetView, int leftMargin, int topMargin,
            int width, int height) {
        ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
            marginParams.width = width;
            marginParams.height = height;
            marginParams.setMargins(leftMargin, topMargin, /* right */ 0, /* bottom */ 0);
        }
    }

    /**
     * No write happens when the height already matches or the attributes are null, which spares a
     * setAttributes call.
     */
    public static void setWindowHeight(Window window, int heightPx) {
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        if (layoutParams != null && layoutParams.height != heightPx) {
            layoutParams.height = heightPx;
            window.setAttributes(layoutParams);
        }
    }

    /**
     * Same guard as for windows; for example, asking for 200 when the height is already 200 does
     * nothing.
     */
    public static void setViewHeight(View view, int heightPx) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null && layoutParams.height != heightPx) {
            layoutParams.height = heightPx;
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * Only LinearLayout and FrameLayout params carry gravity, so each is cast separately; any
     * other type reaches the exception.
     */
    public static void setGravity(View view, int gravity) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) layoutParams;
            if (linearParams.gravity != gravity) {
                linearParams.gravity = gravity;
                view.setLayoutParams(linearParams);
            }
        } else if (layoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) layoutParams;
            if (frameParams.gravity != gravity) {
                frameParams.gravity = gravity;
                view.setLayoutParams(frameParams);
            }
        } else {
            throw new IllegalArgumentException(StringUtils.decodeWithOffset("",
                (short)(MersenneTwister.nextInt() ^ 0x25ae),
                (short)(MersenneTwister.nextInt() ^ 0x462f)) + layoutParams.getClass().getName());
        }
    }
}
