/*
 * Describes a byte range inside a file by its path, starting offset and length. Its factories
 * return null instead of an entry when the path is null or is not a regular file.
 */
package app.keyboard;

import java.io.File;

public final class FileEntry {

    public FileEntry(String path, long offset, long size) {
        this.path   = path;
        this.offset = offset;
        this.size   = size;
    }

    public final String path;

    public final long offset;

    public final long size;

    public static FileEntry fromFile(File file) {
        if(!file.isFile()) {
            return null;
        }
        // The entry covers the whole file, with an absolute path, offset 0 and the current length.
        return new FileEntry(file.getAbsolutePath(), 0, file.length());
    }

    public static FileEntry fromPath(String filePath) {
        if(filePath == null) {
            return null;
        }
        return fromFile(new File(filePath));
    }

    public static FileEntry create(String filePath, long offset, long size) {
        if(filePath == null) {
            return null;
        }

        File file = new File(filePath);

        if(!file.isFile()) {
            return null;
        }

        // Unlike fromFile, this keeps the path as passed and stores offset and size as given,
        // without comparing them to the file's length.
        return new FileEntry(filePath, offset, size);
    }

    public boolean isOffsetZero() {
        return 0 == offset;
    }

    public void delete() {
        // This deletes the path itself, not just the range the entry describes.
        FileUtils.deleteRecursively(new File(path));
    }

    @Override
    public String toString() {
        short seed = (short) (SeedRandom.getSeed() ^ 0xfffff4c5);
        int[] codes = new int["".length()];
        CharReader reader = new CharReader("");
        int i = 0;
        while(reader.hasNext()) {
            int c = reader.next();
            CharCodec codec = CharCodec.of(c);
            int code = codec.toCode(c);
            short[] keys = KeyTable.KEYS;
            int key = keys[i % keys.length] ^ (seed + seed + i);
            codes[i] = codec.fromCode(key + code);
            i++;
        }
        return String.format(new String(codes, 0, i), path, offset, size);
    }
}
