/*
 * Writes a URI as its ASCII string form; a null URI is passed to the writer as null.
 */
package app.keyboard;

import java.io.IOException;
import java.net.URI;

public final class UriTypeAdapter extends TypeWriter<URI> {
    @Override
    public void write(JsonWriter2 out, URI value) throws IOException {
        out.value(value == null ? null : value.toASCIIString());
    }
}
