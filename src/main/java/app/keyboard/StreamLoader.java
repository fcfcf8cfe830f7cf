/*
 * Wraps one stream and its name as a Callable, so CacheRegistry.load can run on an executor; every
 * call passes the same stream object.
 */
package app.keyboard;

import java.io.InputStream;
import java.util.concurrent.Callable;

public class StreamLoader implements Callable<AssetResult<ParseContext>> {
	
	public final InputStream iStream;

	@Override
	public AssetResult<ParseContext> call() {
		return CacheRegistry.load(iStream, name);
	}

	public final String name;

	public StreamLoader(InputStream is, String fileName) {
		iStream = is;
		name = fileName;
	}
}
