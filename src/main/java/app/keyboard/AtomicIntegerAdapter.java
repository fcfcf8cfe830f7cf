/*
 * Serialises an AtomicInteger as a plain JSON number, writing the value read at the moment of
 * writing.
 */
package app.keyboard;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

public final class AtomicIntegerAdapter extends TypeWriter<AtomicInteger> {
	  @Override
    public void write(JsonWriter2 out, AtomicInteger value) throws IOException {
	    out.value(value.get());
	  }
	}
