package com.android.inputmethod.keyboard;

import app.keyboard.Bounds2;

public final class ProximityInfo {
    private ProximityInfo() {
    }

    /** Only keys that type a character (from the space on) take part in proximity lookups. */
    public static boolean needsProximityInfo(Bounds2 key) {
        return key.getCode() >= ' ';
    }
}
