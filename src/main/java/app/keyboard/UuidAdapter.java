/*
 * Writes a UUID in its standard string form, or a JSON null when the value is null.
 */
package app.keyboard;

import java.io.IOException;
import java.util.UUID;

public final class UuidAdapter extends TypeWriter<UUID> {
	  @Override
    public void write(JsonWriter2 out, UUID value) throws IOException {
	    out.value(value == null ? null : value.toString());
	  }
	}
