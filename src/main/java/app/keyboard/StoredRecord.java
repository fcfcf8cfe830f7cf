package app.keyboard;

/** A word list known to the dictionary metadata database: one row of its table. */
public final class StoredRecord {
    public final String title;
    public final int width;
    public final String extra;
    public final String path;
    public final String owner;
    public final String source;
    public final long size;
    public final String hash;
    public final String label;
    public final long modified;
    public final int priority;
    public final int state;

    /**
     * @param title    word list id ("main:en")
     * @param width    word list version
     * @param extra    locale
     * @param path     description
     * @param owner    client that asked for it
     * @param source   address it is downloaded from
     * @param size     file size
     * @param hash     checksum of the file
     * @param label    file name once installed
     * @param modified last change time
     * @param priority format version
     * @param state    one of the DatabaseHelper2.STATE_* values
     */
    public StoredRecord(String title, int width, String extra, String path, String owner, String source, long size,
                        String hash, String label, long modified, int priority, int state) {
        this.title = title;
        this.width = width;
        this.extra = extra;
        this.path = path;
        this.owner = owner;
        this.source = source;
        this.size = size;
        this.hash = hash;
        this.label = label;
        this.modified = modified;
        this.priority = priority;
        this.state = state;
    }

    public int getState() {
        return state;
    }

    @Override
    public String toString() {
        return title + " v" + width + " (" + source + ")";
    }
}
