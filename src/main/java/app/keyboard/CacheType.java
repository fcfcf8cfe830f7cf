package app.keyboard;

/** How a fetched file is kept in the cache: a plain stream or a zip archive, by its file suffix. */
public enum CacheType {
    DEFAULT(".json"),
    ALTERNATE(".zip"),
    STREAM(".json"),
    ZIP(".zip");

    public final String suffix;

    CacheType(String suffix) {
        this.suffix = suffix;
    }

    /** The suffix of the file while it is still being written. */
    public String encryptedSuffix() {
        return ".temp" + suffix;
    }
}
