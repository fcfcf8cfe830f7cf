/*
 * Serializes Class values for a JSON writer, emitting a JSON null when the value is null.
 */
package app.keyboard;

import java.io.IOException;

/**
 * Writes only null; any non-null class is rejected.
 */
public final class ClassTypeAdapter extends TypeWriter<Class> {
    @Override
    public void write(JsonWriter2 out, Class value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        } else {
            // Non-null input throws UnsupportedOperationException, with the class name placed
            // between two computed text pieces in the message.
            throw new UnsupportedOperationException(ReflectionHelper.decodeStringWithKeys("", (short) (NoiseSource.readSeed() ^ 0xffff969a), (short) (NoiseSource.readSeed() ^ 0xffffacfc)) + value.getName() + AppApkLocator.decryptShifted("", (short) (RandomSource.seedInt() ^ 0x66c9)));
        }
    }
}
