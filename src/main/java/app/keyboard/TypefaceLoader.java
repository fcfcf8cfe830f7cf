package app.keyboard;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class TypefaceLoader {
    public final AssetManager assets;
    public final MutablePair<String> lookupKey = new MutablePair();
    public final Map<MutablePair<String>, Typeface> typefaceCache = new HashMap();
    public final Map<String, Typeface> assetCache = new HashMap();
    public String fileSuffix;
    public FontLoader listener;

    public TypefaceLoader(Drawable.Callback callback, FontLoader fontLoader) {
        short key = (short) (SeedProvider.getSeed() ^ 0x35a8);
        int[] buffer = new int["".length()];
        CharCursor cursor = new CharCursor("");
        int index = 0;
        while (cursor.hasNext()) {
            int code = cursor.nextChar();
            ByteDecoder decoder = ByteDecoder.forCode(code);
            int encoded = decoder.offset(code);
            buffer[index] = decoder.transform(key + index + encoded);
            index++;
        }
        this.fileSuffix = new String(buffer, 0, index);
        this.listener = fontLoader;
        if (!(callback instanceof View)) {
            ErrorLog.report(Util.optimize("", (short) (NoiseSource.readSeed() ^ 0xfffff8c9)));
            this.assets = null;
        } else {
            this.assets = ((View) callback).getContext().getAssets();
        }
    }

    public void setListener(FontLoader fontLoader) {
        this.listener = fontLoader;
    }

    public Typeface getTypeface(String typefaceName, String style) {
        this.lookupKey.set(typefaceName, style);
        Typeface typeface = this.typefaceCache.get(this.lookupKey);
        if (typeface != null) {
            return typeface;
        }

        Typeface unstyled = loadFromAsset(typefaceName);
        typeface = applyStyle(unstyled, style);
        MutablePair<String> key = new MutablePair<>();
        key.set(typefaceName, style);
        this.typefaceCache.put(key, typeface);
        return typeface;
    }

    private Typeface loadFromAsset(String typefaceName) {
        Typeface typeface = this.assetCache.get(typefaceName);
        if (typeface != null) return typeface;

        FontLoader fontLoader = this.listener;
        if (fontLoader != null) {
            typeface = fontLoader.fetchFont(typefaceName);
        }
        if (fontLoader != null && typeface == null) {
            String fontPath = fontLoader.getFontPath(typefaceName);
            if (fontPath != null) typeface = Typeface.createFromAsset(this.assets, fontPath);
        }

        if (typeface == null) {
            String path = Util.parseData("", (short) (SeedGenerator.getCachedSeed() ^ 0xffffabd3)) + typefaceName + this.fileSuffix;
            typeface = Typeface.createFromAsset(this.assets, path);
        }
        this.assetCache.put(typefaceName, typeface);
        return typeface;
    }

    private Typeface applyStyle(Typeface typeface, String style) {
        int value;
        short italicKey = (short) (SeedGenerator.getCachedSeed() ^ 0xffffe913);
        int[] italicBuffer = new int["".length()];
        CharCursor italicCursor = new CharCursor("");
        int italicIndex = 0;
        while (italicCursor.hasNext()) {
            int code = italicCursor.nextChar();
            ByteDecoder decoder = ByteDecoder.forCode(code);
            int encoded = decoder.offset(code);
            italicBuffer[italicIndex] = decoder.transform(encoded - (italicKey + italicKey + italicKey + italicIndex));
            italicIndex++;
        }
        boolean italic = style.contains(new String(italicBuffer, 0, italicIndex));
        short boldKey = (short) (MersenneTwister.nextInt() ^ 0x237e);
        int[] boldBuffer = new int["".length()];
        CharCursor boldCursor = new CharCursor("");
        int boldIndex = 0;
        while (boldCursor.hasNext()) {
            int code = boldCursor.nextChar();
            ByteDecoder decoder = ByteDecoder.forCode(code);
            int encoded = decoder.offset(code);
            short[] table = ShortTable.table;
            boldBuffer[boldIndex] = decoder.transform(encoded - (table[boldIndex % table.length] ^ (boldKey + boldIndex)));
            boldIndex++;
        }
        boolean bold = style.contains(new String(boldBuffer, 0, boldIndex));
        if (italic && bold) {
            value = Typeface.BOLD_ITALIC;
        } else if (italic) {
            value = Typeface.ITALIC;
        } else if (bold) {
            value = Typeface.BOLD;
        } else {
            value = Typeface.NORMAL;
        }

        if (typeface.getStyle() != value) {
            return Typeface.create(typeface, value);
        }
        return typeface;
    }
}
