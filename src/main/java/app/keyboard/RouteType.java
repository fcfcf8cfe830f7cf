package app.keyboard;

/** Which handler of {@link IntentRouter} takes an intent. */
public enum RouteType {
    UNKNOWN,
    FILTER,
    HANDLE,
    PROCESS
}
