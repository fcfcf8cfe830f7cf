package app.keyboard;

import android.view.View;

import java.lang.reflect.Method;

public final class ViewLayerMethods {
    public static final Method setLayerTypeMethod;
    static {
        ReflectionUtils.getMethod(
                View.class,
                AppApkLocator.decryptPrimary("", (short) (SeedRandom.getSeed() ^ 0xffff8e03)),
                new Class[0]);

        ReflectionUtils.getMethod(
                View.class,
                StringUtils.decodeWithOffset("", (short) (RandomSource.seedInt() ^ 0x5ae5),
                (short) (RandomSource.seedInt() ^ 0x4b8f)),
                new Class[]{int.class, int.class, int.class, int.class});

        setLayerTypeMethod = ReflectionUtils.getMethod(
                View.class,
                StringUtils.decodeXor("", (short) (SeedRandom.getSeed() ^ 0xffffd204),
                (short) (SeedRandom.getSeed() ^ 0xffff8aa0)),
                new Class[]{int.class});
    }

    public static void setLayerType(final View view, final int layerType) {
        ReflectionUtils.invokeMethod(view, null, setLayerTypeMethod, layerType);
    }

}
