/*
 * Loads a ParseContext for a URL, from a FileCache first and otherwise over HTTP. It always hands
 * back an AssetResult holding either the value or the failure instead of throwing. A cache exists
 * only when a cache key is given; the key's value is not used, and entries are keyed by the URL.
 * On the network path the response content type chooses zip or plain-stream parsing. With a cache,
 * the body is saved to a file, parsed from that file, and committed only after parsing succeeds.
 */
package app.keyboard;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.core.util.Pair;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipInputStream;

public class NetworkFetcher {
    /**
     * Null when no cache key was passed; every cache step checks this and, when it is null, parses
     * straight from the connection.
     */
    @Nullable
    public final FileCache cache;
    /**
     * Application context, so the fetcher holds no reference to a shorter-lived Context that was
     * passed in.
     */
    public final Context appContext;
    public final String url;

    /**
     * Builds a fetcher and runs the whole cache-then-network load synchronously on the calling
     * thread.
     */
    @WorkerThread
    public static @NonNull
    AssetResult<ParseContext> fetch(@NonNull Context context, @NonNull String url, @Nullable String cacheKey) {
        return new NetworkFetcher(context, url, cacheKey).loadResult();
    }

    public NetworkFetcher(Context context, String url, @Nullable String cacheKey) {
        this.appContext = context.getApplicationContext();
        this.url = url;
        if (cacheKey == null) {
            cache = null;
        } else {
            cache = new FileCache(appContext);
        }
    }

    /**
     * A cache hit returns at once. A miss, or a cached file that fails to parse, is logged with
     * the URL and falls through to the network.
     */
    @WorkerThread
    public @NonNull
    AssetResult<ParseContext> loadResult() {
        ParseContext result = fetchFromCache();
        if (result != null) {
            return new AssetResult<>(result);
        }
        ErrorLog.log(AppApkLocator.decryptOffset("", (short) (NoiseSource.readSeed() ^ 0xffff9728)) + url + ZipUtils.decodeIndexed("", (short) (Entropy.getIdentityHash() ^ 0x2986), (short) (Entropy.getIdentityHash() ^ 0x79a3)));
        return fetchNetwork();
    }

    @Nullable
    @WorkerThread
    private ParseContext fetchFromCache() {
        if (cache == null) {
            return null;
        }
        // A null pair means nothing is stored for this URL.
        Pair<CacheType, InputStream> cacheResult = cache.openStream(url);
        if (cacheResult == null) {
            return null;
        }
        CacheType type = cacheResult.first;
        InputStream inputStream = cacheResult.second;
        AssetResult<ParseContext> result;
        // The stored CacheType decides whether the bytes are read as a zip archive or as a single
        // stream; both calls pass the URL as key.
        if (type == CacheType.ZIP) {
            result = CacheRegistry.fromZip(new ZipInputStream(inputStream), url);
        } else {
            result = CacheRegistry.fromStream(inputStream, url);
        }
        // A parse failure is dropped here and reported as a miss, so loadResult retries from the
        // network.
        return result.getValue() != null ? result.getValue() : null;
    }

    /**
     * Wraps an IOException escaping fetchFromNetwork into a failed result. Such an exception can
     * only come from opening the connection or setting the request method, because everything
     * after that is caught inside.
     */
    @WorkerThread
    private AssetResult<ParseContext> fetchNetwork() {
        AssetResult<ParseContext> result;
        try {
            result = fetchFromNetwork();
        } catch (IOException e) {
            result = new AssetResult<>(e);
        }
        return result;
    }

    @WorkerThread
    @NonNull
    private AssetResult<ParseContext> fetchFromNetwork()
            throws IOException {
        ErrorLog.log(ZipIntegrityChecker.decodeShifted("", (short) (SeedGenerator.getCachedSeed() ^ 0xffffa11d)) + url);
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // The request method string is built by shifting each code point of a literal by twice the
        // key plus its index.
        short methodKey = (short) (SeedProvider.getSeed() ^ 0x16ad);
        int[] methodChars = new int["".length()];
        StringCursor methodCursor = new StringCursor("");
        int methodLength = 0;
        while (methodCursor.hasNext()) {
            int codePoint = methodCursor.next();
            CharShifter shifter = CharShifter.of(codePoint);
            methodChars[methodLength] = shifter.fromValue(methodKey + methodKey + methodLength + shifter.toValue(codePoint));
            methodLength++;
        }
        conn.setRequestMethod(new String(methodChars, 0, methodLength));
        try {
            conn.connect();

            // A response counts as a failure if it has an error stream or any status other than
            // 200. For example, a 404 becomes an IllegalArgumentException whose message contains
            // the URL, the status code and the error body.
            if (conn.getErrorStream() != null || conn.getResponseCode() != 200) {
                String errorString = readErrorBody(conn);
                // Each prefix character is shifted back by the DecodeTable.KEY entry for its
                // index, wrapping by modulo, XORed with index times step plus key.
                short prefixKey = (short) (SeedRandom.getSeed() ^ 0xffff8314);
                short prefixStep = (short) (SeedRandom.getSeed() ^ 0xffffaf14);
                int[] prefixChars = new int["".length()];
                StringCursor prefixCursor = new StringCursor("");
                int prefixLength = 0;
                while (prefixCursor.hasNext()) {
                    int codePoint = prefixCursor.next();
                    CharShifter shifter = CharShifter.of(codePoint);
                    short[] table = DecodeTable.KEY;
                    short tableValue = table[prefixLength % table.length];
                    int scaled = prefixLength * prefixStep;
                    prefixChars[prefixLength] = shifter.fromValue(shifter.toValue(codePoint) - (tableValue ^ (scaled + prefixKey)));
                    prefixLength++;
                }
                String prefix = new String(prefixChars, 0, prefixLength);
                return new AssetResult<>(new IllegalArgumentException(prefix + url + ZipIntegrityChecker.decodeMasked("", (short) (RandomSource.seedInt() ^ 0x7e87)) + conn.getResponseCode() + AppApkLocator.decryptPrimary("", (short) (EntropySource.getSeedInt() ^ 0xffff92c4)) + errorString));
            }

            // Only whether a value was produced is logged; the result itself is returned
            // unchanged.
            AssetResult<ParseContext> result = parseResponse(conn);
            short logKey = (short) (Entropy.getIdentityHash() ^ 0x69da);
            int[] logChars = new int["".length()];
            StringCursor logCursor = new StringCursor("");
            int logLength = 0;
            while (logCursor.hasNext()) {
                int codePoint = logCursor.next();
                CharShifter shifter = CharShifter.of(codePoint);
                logChars[logLength] = shifter.fromValue((logKey ^ logLength) + shifter.toValue(codePoint));
                logLength++;
            }
            ErrorLog.log(new String(logChars, 0, logLength) + (result.getValue() != null));
            return result;

        } catch (Exception e) {
            return new AssetResult<>(e);

        } finally {
            // Runs on every path, including the early error return.
            conn.disconnect();
        }
    }

    /**
     * Reads the whole error body line by line, ending each line with a newline. The reader is
     * closed even if reading fails; a read failure is rethrown and a close failure is ignored.
     */
    private String readErrorBody(HttpURLConnection conn) throws IOException {
        // Asks for the status first so the response has been received before its error stream is
        // opened.
        conn.getResponseCode();
        BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getErrorStream()));
        StringBuilder sb = new StringBuilder();
        try {
            String s;
            while ((s = reader.readLine()) != null) {
                sb.append(s).append('\n');
            }
        } catch (Exception e) {
            throw e;
        } finally {
            try {
                reader.close();
            } catch (Exception ignored) {
            }
        }
        return sb.toString();
    }

    /**
     * Picks zip or stream parsing from the content type and parses either from the connection or
     * from a cached copy of the body.
     */
    private AssetResult<ParseContext> parseResponse(HttpURLConnection conn)
            throws IOException {
        AssetResult<ParseContext> result;
        String contentType = conn.getContentType();
        // A missing Content-Type is replaced by a default string built from a literal, so the
        // substring test below always has a value to check.
        if (contentType == null) {
            short defaultOffset = (short) (RandomSource.seedInt() ^ 0x5da2);
            short defaultShift = (short) (RandomSource.seedInt() ^ 0x7d87);
            int[] defaultChars = new int["".length()];
            StringCursor defaultCursor = new StringCursor("");
            int defaultLength = 0;
            while (defaultCursor.hasNext()) {
                int codePoint = defaultCursor.next();
                CharShifter shifter = CharShifter.of(codePoint);
                defaultChars[defaultLength] = shifter.fromValue(shifter.toValue(codePoint) - (defaultOffset + defaultLength) + defaultShift);
                defaultLength++;
            }
            contentType = new String(defaultChars, 0, defaultLength);
        }
        short zipKey = (short) (MersenneTwister.nextInt() ^ 0x6af4);
        short zipStep = (short) (MersenneTwister.nextInt() ^ 0x64fd);
        int[] zipChars = new int["".length()];
        StringCursor zipCursor = new StringCursor("");
        int zipLength = 0;
        while (zipCursor.hasNext()) {
            int codePoint = zipCursor.next();
            CharShifter shifter = CharShifter.of(codePoint);
            zipChars[zipLength] = shifter.fromValue((zipLength * zipStep ^ zipKey) + shifter.toValue(codePoint));
            zipLength++;
        }
        // The type is ZIP only if the content type contains the derived marker anywhere; otherwise
        // it is STREAM.
        CacheType cacheType = contentType.contains(new String(zipChars, 0, zipLength)) ? CacheType.ZIP : CacheType.STREAM;
        if (cacheType == CacheType.ZIP) {
            ErrorLog.log(ZipUtils.decodeAlt("", (short) (SeedProvider.getSeed() ^ 0x316), (short) (SeedProvider.getSeed() ^ 0x6015)));
            if (cache == null) {
                // Without a cache, the body is parsed directly from the connection with a null
                // key.
                result = CacheRegistry.fromZip(new ZipInputStream(conn.getInputStream()), null);
            } else {
                // With a cache, the body is first written to a file, and that file is then parsed
                // with the URL as key.
                File file = cache.saveStream(url, conn.getInputStream(), cacheType);
                result = CacheRegistry.fromZip(new ZipInputStream(new FileInputStream(file)), url);
            }
        } else {
            short logOffset = (short) (SeedProvider.getSeed() ^ 0x2085);
            short logShift = (short) (SeedProvider.getSeed() ^ 0x594f);
            int[] logChars = new int["".length()];
            StringCursor logCursor = new StringCursor("");
            int logLength = 0;
            while (logCursor.hasNext()) {
                int codePoint = logCursor.next();
                CharShifter shifter = CharShifter.of(codePoint);
                logChars[logLength] = shifter.fromValue(logOffset + logLength + shifter.toValue(codePoint) + logShift);
                logLength++;
            }
            ErrorLog.log(new String(logChars, 0, logLength));
            if (cache == null) {
                result = CacheRegistry.fromStream(conn.getInputStream(), null);
            } else {
                File file = cache.saveStream(url, conn.getInputStream(), cacheType);
                result = CacheRegistry.fromStream(new FileInputStream(new File(file.getAbsolutePath())), url);
            }
        }
        // Only a successful parse leads to commitFile, so a download that fails to parse is never
        // committed.
        if (cache != null && result.getValue() != null) {
            cache.commitFile(url, cacheType);
        }
        return result;
    }
}
