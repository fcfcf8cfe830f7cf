/*
 * Error callback that logs every reported exception under the tag it was given, with a message
 * computed from a seed on each call.
 */
package app.keyboard;

public final class LogErrorHandler implements ErrorCallback {

	public final String tag;

	public LogErrorHandler(final String tag) {
		this.tag = tag;
	}

	@Override
	public void onError(final Exception error) {
        short seed = (short) (RandomSource.seedInt() ^ 0x6512);
        Logger3.log(tag, ZipIntegrityChecker.decodeString("", seed), error);
	}
}
