/*
 * Resolves a bitmap for a key from a map of ImageTile entries and stores each decoded result back
 * into its tile. getBitmap tries four sources in turn: the tile's stored icon, an optional
 * BitmapFetcher, an inline Base64 payload in the tile description, and an asset under basePath
 * opened through a reflectively found static method. Writes into tiles go through cacheBitmap
 * under the class-wide LOCK. A loader built with a non-View callback has no Context and no
 * fetcher, so it can only serve stored icons and inline payloads.
 */
package app.keyboard;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class BitmapLoader {
	public static final Object LOCK = new Object();
	public final Map<String, ImageTile> cache;
	public final Context context;
	public BitmapFetcher fetcher;
	public String basePath;
	/**
	 * The asset branch joins basePath and the tile description with nothing between them, so
	 * "icons/" plus "a.png" gives "icons/a.png".
	 */
	public BitmapLoader(Drawable.Callback cb, String basePath, BitmapFetcher fetcher, Map<String, ImageTile> cache) {
		this.basePath = basePath;
		if (!TextUtils.isEmpty(basePath) && this.basePath.charAt(this.basePath.length() - 1) != '/') {
			this.basePath += "";
		}
		if (cb instanceof View) {
			context = ((View) cb).getContext();
			this.cache = cache;
			setFetcher(fetcher);
		} else {
			// Without a View the loader logs a warning whose text is built at runtime. It then
			// uses a fresh empty map, so lookups return null until tiles are added, and its
			// context stays null.
			short warningSeed = (short) (SeedRandom.getSeed() ^ 0xffff9031);
			int[] warningChars = new int["".length()];
			CodePointCursor warningCursor = new CodePointCursor("");
			int warningLength = 0;
			while (warningCursor.hasNext()) {
				int c = warningCursor.next();
				CharCodec codec = CharCodec.forChar(c);
				warningChars[warningLength] = codec.toChar(codec.toValue(c) - (warningSeed + warningSeed + warningLength));
				warningLength++;
			}
			ErrorLog.logWarning(new String(warningChars, 0, warningLength));
			this.cache = new HashMap<>();
			context = null;
		}
	}
	public void setFetcher(BitmapFetcher fetcher) {
		this.fetcher = fetcher;
	}
	/**
	 * Returns null when the key has no tile, malformed Base64 is found, or the asset read fails
	 * with IOException. Any other Throwable escapes unchecked through sneakyThrow.
	 */
	public Bitmap getBitmap(String key) {
		try {
			ImageTile tile = cache.get(key);
			if (tile == null) {
				return null;
			}
			Bitmap bitmap = tile.getIcon();
			if (bitmap != null) {
				return bitmap;
			} else {
				// A fetcher replaces description decoding entirely. Its result is cached only when
				// non-null, but it is returned either way.
				if (fetcher != null) {
					bitmap =fetcher.fetchBitmap(tile);
					if (bitmap != null) {
						cacheBitmap(key, bitmap);
					}
					return bitmap;
				}
				String source = tile.getDescription();
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inScaled = true;
				options.inDensity = DisplayMetrics.DENSITY_DEFAULT;
				short prefixSeed = (short) (RandomSource.seedInt() ^ 0x28fe);
				int[] prefixChars = new int["".length()];
				CodePointCursor prefixCursor = new CodePointCursor("");
				int prefixLength = 0;
				while (prefixCursor.hasNext()) {
					int c = prefixCursor.next();
					CharCodec codec = CharCodec.forChar(c);
					prefixChars[prefixLength] = codec.toChar(codec.toValue(c) - (prefixSeed + prefixSeed + prefixSeed + prefixLength));
					prefixLength++;
				}
				String prefix = new String(prefixChars, 0, prefixLength);
				// The inline branch needs the description to start with a runtime-built prefix and
				// to contain a second runtime-built marker past index 0. Any other description is
				// treated as an asset path.
				if (source.startsWith(prefix) && source.indexOf(ZipIntegrityChecker.decodeShifted("", (short) (SeedRandom.getSeed() ^ 0xffff8eb2))) > 0) {
					// The payload is everything after the first comma. With no comma, indexOf
					// gives -1, so startIndex is 0 and the whole description is decoded.
					int startIndex = source.indexOf(',') + 1;
					byte[] data;
					try {
						data = Base64.decode(source.substring(startIndex), Base64.DEFAULT);
					} catch (IllegalArgumentException e) {
						// Malformed Base64 is logged and returns null without touching the tile,
						// so the next call tries again.
						short errorSeed = (short) (SeedRandom.getSeed() ^ 0xffff8c57);
						int[] errorChars = new int["".length()];
						CodePointCursor errorCursor = new CodePointCursor("");
						int errorLength = 0;
						while (errorCursor.hasNext()) {
							int c = errorCursor.next();
							CharCodec codec = CharCodec.forChar(c);
							errorChars[errorLength] = codec.toChar(errorSeed + errorSeed + errorLength + codec.toValue(c));
							errorLength++;
						}
						ErrorLog.logError(new String(errorChars, 0, errorLength), e);
						return null;
					}
					// decodeByteArray returns null for bytes it cannot parse. That null is stored
					// in the tile, so a later call decodes again.
					bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
					cacheBitmap(key, bitmap);
					return bitmap;
				} else {
					// An empty or null basePath makes the asset branch fail with
					// IllegalStateException instead of returning null.
					if (TextUtils.isEmpty(basePath)) {
						throw new IllegalStateException(StringUtils.decodeOffset("", (short) (SeedGenerator.getCachedSeed() ^ 0xffffc87f), (short) (SeedGenerator.getCachedSeed() ^ 0xffffe1a9)));
					}
					try {
						AssetManager assets = context.getAssets();
						String path = basePath + source;
						// the asset stream is opened through a reflectively looked-up method
						short classSeed = (short) (SeedProvider.getSeed() ^ 0x57d);
						int[] classChars = new int["".length()];
						CodePointCursor classCursor = new CodePointCursor("");
						int classLength = 0;
						while (classCursor.hasNext()) {
							int c = classCursor.next();
							CharCodec codec = CharCodec.forChar(c);
							classChars[classLength] = codec.toChar((classSeed ^ classLength) + codec.toValue(c));
							classLength++;
						}
						// The class, its two parameter types and the method name are all built at
						// runtime. The method is invoked as static with the AssetManager and the
						// joined path, and its result is cast to InputStream.
						Class<?> cls = Class.forName(new String(classChars, 0, classLength));
						Class<?>[] types = {Class.forName(CryptoUtil.decryptString("", (short) (SeedSource.getSeed() ^ 0xffffb2c0), (short) (SeedSource.getSeed() ^ 0xffffe44a))), Class.forName(ZipIntegrityChecker.decodeString("", (short) (SeedGenerator.getCachedSeed() ^ 0xffff9bbb)))};
						Object[] args = {assets, path};
						short methodSeed = (short) (RandomSource.seedInt() ^ 0x3065);
						int[] methodChars = new int["".length()];
						CodePointCursor methodCursor = new CodePointCursor("");
						int methodLength = 0;
						while (methodCursor.hasNext()) {
							int c = methodCursor.next();
							CharCodec codec = CharCodec.forChar(c);
							short[] keys = KeyTable.VALUES;
							methodChars[methodLength] = codec.toChar((keys[methodLength % keys.length] ^ (methodSeed + methodSeed + methodLength)) + codec.toValue(c));
							methodLength++;
						}
						Method method = cls.getDeclaredMethod(new String(methodChars, 0, methodLength), types);
						InputStream inputStream;
						try {
							method.setAccessible(true);
							inputStream = (InputStream) method.invoke(null, args);
						} catch (InvocationTargetException e) {
							// Unwrapping the cause lets an IOException from the target reach the
							// IOException handler below.
							throw e.getCause();
						}
						// Unlike inline data, the asset bitmap is resized to the tile's width and
						// height before it is cached.
						bitmap = DrawUtils.scaleBitmap(BitmapFactory.decodeStream(inputStream, null, options), tile.getWidth(), tile.getHeight());
						cacheBitmap(key, bitmap);
						return bitmap;
					} catch (IOException e) {
						// A missing or unreadable asset is logged and returns null, leaving the
						// tile empty for a retry.
						short errorSeed = (short) (RandomSource.seedInt() ^ 0x66a6);
						short errorStep = (short) (RandomSource.seedInt() ^ 0x2862);
						int[] errorChars = new int["".length()];
						CodePointCursor errorCursor = new CodePointCursor("");
						int errorLength = 0;
						while (errorCursor.hasNext()) {
							int c = errorCursor.next();
							CharCodec codec = CharCodec.forChar(c);
							errorChars[errorLength] = codec.toChar((errorLength * errorStep ^ errorSeed) + codec.toValue(c));
							errorLength++;
						}
						ErrorLog.logError(new String(errorChars, 0, errorLength), e);
						return null;
					}
				}
			}
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}
	public boolean matchesContext(Context ctx) {
		return (ctx == null && context == null) || context.equals(ctx);
	}
	private Bitmap cacheBitmap(String key, Bitmap bitmap) {
		synchronized (BitmapLoader.LOCK) {
			cache.get(key).setIcon(bitmap);
			return bitmap;
		}
	}
	// rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// Through erasure the cast to T is unchecked, so the original Throwable is thrown
		// unchanged. The return type only lets callers write throw sneakyThrow(t).
		throw (T) thrown;
	}
}
