/*
 * Turns animation json into a ParseContext through several entry points that all lead to
 * fromJsonString. A raw resource or asset stream is read fully as UTF-8 text, and a zip yields its
 * first .json entry. fromJsonString checks the shared LRU cache by key first, so a repeated key
 * skips parsing, and it stores each newly parsed result under its key. parse fills in bounds,
 * frame range, layers, fonts, glyphs and markers, sending layer contents through parseShape and
 * text layers through parseText. Read and parse failures are handed back inside an AssetResult
 * rather than thrown.
 */
package app.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.util.LruCache;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Loads animations (from json text, raw resources, assets, streams or zips), parses them into a
 * {@link ParseContext} and keeps the parsed ones by cache key.
 */
public class CacheRegistry {
    /**
     * LruCache counts entries here because sizeOf is not overridden, so this holds 20
     * compositions. The cache is static, so every caller and key shares it.
     */
    public static final LruCache<String, ParseContext> cache = new LruCache<>(20);

    public static LruCache<String, ParseContext> getCache() {
        return cache;
    }

    public static AssetResult<ParseContext> fromJsonString(String json, String cacheKey) {
        // A null key bypasses the cache in both directions: nothing is looked up and the result is
        // not stored.
        if (cacheKey != null) {
            ParseContext cached = cache.get(cacheKey);
            if (cached != null) {
                return new AssetResult<>(cached);
            }
        }
        try {
            // Any exception from the JSON constructor or parse, such as a missing required key
            // like "w" or "op", becomes a failed result, and nothing is cached.
            ParseContext composition = parse(new JSONObject(json));
            if (cacheKey != null) {
                cache.put(cacheKey, composition);
            }
            return new AssetResult<>(composition);
        } catch (Exception e) {
            return new AssetResult<>(e);
        }
    }

    /** From a raw resource. */
    public static AssetResult<ParseContext> load(Context context, int rawRes) {
        try {
            // The key comes from the resource id, so id 42 gives "rawRes_42". A later load of the
            // same resource still reads the stream but is not parsed again while it stays cached.
            return fromStream(context.getResources().openRawResource(rawRes), "rawRes_" + rawRes);
        } catch (Exception e) {
            return new AssetResult<>(e);
        }
    }

    /** From an asset file. */
    public static AssetResult<ParseContext> load(Context context, String fileName, String cacheKey) {
        try {
            InputStream stream = context.getAssets().open(fileName);
            // Only the ".zip" suffix chooses the zip path; any other file name is read as plain
            // json.
            return fileName.endsWith(".zip") ? fromZip(new ZipInputStream(stream), cacheKey) : fromStream(stream, cacheKey);
        } catch (IOException e) {
            return new AssetResult<>(e);
        }
    }

    public static AssetResult<ParseContext> load(InputStream stream, String cacheKey) {
        return fromStream(stream, cacheKey);
    }

    public static AssetResult<ParseContext> fromStream(InputStream stream, String cacheKey) {
        try {
            return fromJsonString(readAll(stream), cacheKey);
        } catch (IOException e) {
            return new AssetResult<>(e);
        }
    }

    /** The first json entry of a zip. */
    public static AssetResult<ParseContext> fromZip(ZipInputStream stream, String cacheKey) {
        try {
            ZipEntry entry;
            // Entries are scanned in order and the first one whose name ends in .json wins; later
            // json entries are ignored.
            while ((entry = stream.getNextEntry()) != null) {
                if (entry.getName().endsWith(".json")) {
                    // readAll takes only the current entry's bytes, because ZipInputStream reports
                    // end of stream at the entry boundary.
                    return fromJsonString(readAll(stream), cacheKey);
                }
            }
            // A zip without a json entry is a failure, not an empty composition.
            return new AssetResult<>(new IllegalArgumentException("Unable to parse composition"));
        } catch (IOException e) {
            return new AssetResult<>(e);
        } finally {
            try {
                stream.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static String readAll(InputStream stream) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads in 4096-byte chunks until read returns -1. The stream is closed even when a
            // read throws.
            byte[] buffer = new byte[4096];
            int n;
            while ((n = stream.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            stream.close();
        }
    }

    /**
     * Reads a composition: w, h (size), ip, op (first and last frame), fr (frame rate),
     * layers (ty: 1 solid with sc colour, sw, sh; 3 null; 4 shape with its shapes; nm, ip, op) and
     * markers (cm, tm, dr).
     */
    public static ParseContext parse(JSONObject json) throws JSONException, IOException {
        ParseContext composition = new ParseContext();
        // w and h are required: getInt throws when either is absent, and fromJsonString turns that
        // into a failed result.
        composition.bounds.set(0, 0, json.getInt("w"), json.getInt("h"));
        // ip defaults to 0 and fr to 30, but op has no default.
        composition.startFrame = (float) json.optDouble("ip", 0);
        composition.endFrame = (float) json.getDouble("op");
        composition.frameRate = (float) json.optDouble("fr", 30);
        JSONArray layers = json.optJSONArray("layers");
        for (int i = 0; layers != null && i < layers.length(); i++) {
            JSONObject layer = layers.getJSONObject(i);
            // A layer without ty is treated as a null layer.
            int type = layer.optInt("ty", AnimationLayer.TYPE_NULL);
            String colour = layer.optString("sc", null);
            // A layer's ip and op default to the composition's range. The colour is parsed only
            // for solid layers that carry sc, otherwise it is 0, and Color.parseColor throws on a
            // malformed string.
            AnimationLayer model = new AnimationLayer(composition, layer.optString("nm", null), type,
                    (float) layer.optDouble("ip", composition.startFrame),
                    (float) layer.optDouble("op", composition.endFrame),
                    type == AnimationLayer.TYPE_SOLID && colour != null ? Color.parseColor(colour) : 0,
                    layer.optInt("sw", 0), layer.optInt("sh", 0));
            composition.layers.add(model);
            JSONObject text = layer.optJSONObject("t");
            if (type == AnimationLayer.TYPE_TEXT && text != null) {
                model.styleFrames = parseText(text, composition);
            }
            JSONArray shapes = layer.optJSONArray("shapes");
            // Shapes are read only for shape layers, just as text keyframes are read only for text
            // layers.
            for (int j = 0; type == AnimationLayer.TYPE_SHAPE && shapes != null && j < shapes.length(); j++) {
                ContentModel shape = parseShape(shapes.getJSONObject(j), composition);
                // parseShape returns null for content kinds it does not handle, and those are
                // dropped here.
                if (shape != null) {
                    model.shapes.add(shape);
                }
            }
        }
        JSONObject fonts = json.optJSONObject("fonts");
        JSONArray fontList = fonts == null ? null : fonts.optJSONArray("list");
        for (int i = 0; fontList != null && i < fontList.length(); i++) {
            JSONObject font = fontList.getJSONObject(i);
            // Fonts are keyed by fName, so a repeated name replaces the earlier entry; fName is
            // required.
            composition.fonts.put(font.getString("fName"), new StringTriple(font.optString("fFamily"),
                    font.getString("fName"), font.optString("fStyle"), (float) font.optDouble("ascent", 0)));
        }
        JSONArray chars = json.optJSONArray("chars");
        for (int i = 0; chars != null && i < chars.length(); i++) {
            // a glyph: ch, size, w (advance), style, fFamily and data.shapes (its groups)
            JSONObject glyph = chars.getJSONObject(i);
            java.util.List<TokenPart> parts = new java.util.ArrayList<>();
            JSONObject data = glyph.optJSONObject("data");
            JSONArray glyphShapes = data == null ? null : data.optJSONArray("shapes");
            for (int j = 0; glyphShapes != null && j < glyphShapes.length(); j++) {
                ContentModel part = parseShape(glyphShapes.getJSONObject(j), composition);
                // Only results that are TokenPart, which is what a "gr" entry yields, become glyph
                // parts; other parsed kinds are discarded.
                if (part instanceof TokenPart) {
                    parts.add((TokenPart) part);
                }
            }
            // ch is required and only its first char is used, so an empty ch throws
            // StringIndexOutOfBoundsException.
            TextToken token = new TextToken(parts, glyph.getString("ch").charAt(0), glyph.optDouble("size", 0),
                    glyph.optDouble("w", 0), glyph.optString("style"), glyph.optString("fFamily"));
            // Keyed by the token's own hashCode, so a glyph whose token hashes the same as an
            // earlier one replaces it.
            composition.glyphs.put(token.hashCode(), token);
        }
        JSONArray markers = json.optJSONArray("markers");
        for (int i = 0; markers != null && i < markers.length(); i++) {
            JSONObject marker = markers.getJSONObject(i);
            // Each marker maps its cm name to {tm, dr}, with dr defaulting to 0; a repeated name
            // replaces the earlier entry.
            composition.markers.put(marker.getString("cm"),
                    new float[]{(float) marker.getDouble("tm"), (float) marker.optDouble("dr", 0)});
        }
        return composition;
    }

    /**
     * A content of a shape layer, read by the content parser its ty names (gr group, fl fill,
     * st stroke, gs gradient stroke, sh path, tm trim, tr transform); other kinds are left out.
     */
    public static ContentModel parseShape(JSONObject shape, ParseContext composition) throws IOException {
        // The shape object is serialised again and opened with JsonReader2 so the per-kind parsers
        // can read it as a stream. beginObject here and endObject after the switch bracket their
        // reading.
        JsonReader2 reader = JsonReader2.of(shape.toString());
        reader.beginObject();
        ContentModel content;
        switch (shape.optString("ty")) {
            case "gr": {
                // the group's own items go through this dispatch too: ValueParser2 (WxHParser's) keys them by a hidden name
                java.util.List<ContentModel> items = new java.util.ArrayList<>();
                JSONArray it = shape.optJSONArray("it");
                // A group is built directly from its "it" array by recursion and returns before
                // endObject. Unhandled kinds inside it are skipped, and hd defaults to false.
                for (int i = 0; it != null && i < it.length(); i++) {
                    ContentModel item = parseShape(it.optJSONObject(i), composition);
                    if (item != null) {
                        items.add(item);
                    }
                }
                return new TokenPart(shape.optString("nm", null), items, shape.optBoolean("hd"));
            }
            case "fl":
                content = ItemListParser.parseItems(reader, composition);
                break;
            case "st":
                content = ListParser.parse(reader, composition);
                break;
            case "gs":
                content = ConfigLoader.parse(reader, composition);
                break;
            case "sh":
                content = ToggleParser.parse(reader, composition);
                break;
            case "tm":
                content = ShapeParser4.parseShape(reader, composition);
                break;
            case "tr":
                content = AnimatedTransformParser.parse(reader, composition);
                break;
            default:
                // A missing or unknown ty returns null without reading further.
                return null;
        }
        reader.endObject();
        return content;
    }

    /**
     * A text layer's documents (t.d.k: [{t: frame, s: {t text, f font, s size, j 0 left/1 right/2 centre,
     * tr tracking, lh line height, ls baseline shift, fc fill and sc stroke colour, sw stroke width,
     * of stroke over fill}}]).
     */
    public static TextStyleKeyframes parseText(JSONObject text, ParseContext composition) throws JSONException {
        java.util.List<Keyframe<TextStyle2>> keyframes = new java.util.ArrayList<>();
        JSONObject document = text.optJSONObject("d");
        // Keyframes come from d.k; a missing d or k gives an empty set.
        JSONArray frames = document == null ? null : document.optJSONArray("k");
        for (int i = 0; frames != null && i < frames.length(); i++) {
            JSONObject frame = frames.getJSONObject(i);
            JSONObject s = frame.getJSONObject("s");
            // j is clamped into 0..2 before indexing TextAlignment.values(), so j=5 becomes 2 and
            // j=-1 becomes 0. This needs TextAlignment to have at least three constants.
            TextStyle2 style = new TextStyle2(s.optString("t"), s.optString("f"), (float) s.optDouble("s", 0),
                    TextAlignment.values()[Math.max(0, Math.min(2, s.optInt("j", 0)))], s.optInt("tr", 0),
                    (float) s.optDouble("lh", 0), (float) s.optDouble("ls", 0), colorOf(s.optJSONArray("fc")),
                    colorOf(s.optJSONArray("sc")), (float) s.optDouble("sw", 0), s.optBoolean("of"));
            // The frame time t defaults to 0, and the remaining Keyframe arguments are left null.
            keyframes.add(new Keyframe<>(composition, style, null, null, (float) frame.optDouble("t", 0), null));
        }
        ItemListReader.sortAndPrune(keyframes);
        return new TextStyleKeyframes(keyframes);
    }

    /** [r, g, b] or [r, g, b, a] from 0 to 1; none is transparent. */
    private static int colorOf(JSONArray rgb) {
        // Fewer than three components gives 0, which is transparent black.
        if (rgb == null || rgb.length() < 3) {
            return 0;
        }
        // Alpha defaults to 255. Components scale from 0..1 by 255 and are truncated, so [1, 0.5,
        // 0] gives argb(255, 255, 127, 0).
        int alpha = rgb.length() > 3 ? (int) (rgb.optDouble(3, 1) * 255) : 255;
        return Color.argb(alpha, (int) (rgb.optDouble(0) * 255), (int) (rgb.optDouble(1) * 255),
                (int) (rgb.optDouble(2) * 255));
    }
}
