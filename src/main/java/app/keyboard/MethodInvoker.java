package app.keyboard;

import java.lang.reflect.Method;

public final class MethodInvoker {

    public final Method method;
    public final boolean isStatic;

    public MethodInvoker(Method methodObj, boolean staticFlag) {
        method = methodObj;
        isStatic = staticFlag;
    }

    public boolean invoke(Object target, Object... args) {
        return (Boolean) ReflectionUtils.invokeMethod(target, isStatic, method, args);
    }

}
