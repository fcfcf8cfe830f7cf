/*
 * Immutable pairing of a file with an integer version; it has no behavior of its own.
 */
package app.keyboard;

import java.io.File;

public final class FileVersion {
    public final File file;
    public final int version;

    public FileVersion(File file, int version) {
        this.file = file;
        this.version = version;
    }
}
