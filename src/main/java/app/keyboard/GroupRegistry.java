/*
 * Keeps named attribute groups parsed from XML in one map, with the root reader registered at
 * construction under a built name. inflateGroup reads a group's name and optional parent from a
 * TypedArray and builds an AttrOverrides that receives the same map, so it can resolve its parent.
 * A parent must be registered before any child that names it, so declaration order matters.
 * findGroup resolves a reference by name, falls back to the root when none is given, and throws
 * ParseException for unknown names.
 */
package app.keyboard;

import android.content.res.TypedArray;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class GroupRegistry {
    public final HashMap<String, TypedArrayReader2> groups = new HashMap<>();
    public final LocaleResources resources;
    public final TypedArrayReader2 rootGroup;

    public GroupRegistry(LocaleResources resources) {
        this.resources = resources;
        TypedArrayReader root = new TypedArrayReader(resources);
        this.rootGroup = root;
        this.groups.put(ReflectionHelper.decodeStringXor("", (short) (KeySource.readSeed() ^ 0xFFFFBF63)), root);
    }

    /**
     * Attribute index 1 holds the group name and index 0 the parent name. Registering a name that
     * already exists replaces the earlier group.
     */
    public void inflateGroup(TypedArray res, TypedArray attrs, XmlPullParser p) throws XmlPullParserException {
        String groupName = res.getString(1);
        if (groupName != null) {
            String parentName = res.getString(0);
            // A parent that is named but not yet registered is an error, and the message ends with
            // that parent name.
            if (parentName != null && !this.groups.containsKey(parentName)) {
                StringBuilder stringBuilder = new StringBuilder();
                short s = (short) (EntropySource.getSeedInt() ^ 0xFFFFF465);
                int[] codePoints = new int["".length()];
                CharCursor cursor = new CharCursor("");
                int i = 0;
                while (cursor.hasNext()) {
                    int codePoint = cursor.nextChar();
                    ByteDecoder byteDecoder = ByteDecoder.forCode(codePoint);
                    codePoints[i] = byteDecoder.transform(byteDecoder.offset(codePoint) - (s + i));
                    int i2 = 1;
                    while (i2 != 0) {
                        int i3 = i ^ i2;
                        i2 = (i & i2) << 1;
                        i = i3;
                    }
                }
                throw new ParseException(stringBuilder.append(new String(codePoints, 0, i)).append(parentName).toString(), p);
            }
            // With no parent given, the parent name is built from KeyTable entries and keySeed.
            if (parentName == null) {
                short keySeed = (short) (KeySource.readSeed() ^ 0xFFFFFDD4);
                int[] codePoints = new int["".length()];
                CharCursor charCursor2 = new CharCursor("");
                int pos = 0;
                while (charCursor2.hasNext()) {
                    int ci = charCursor2.nextChar();
                    ByteDecoder dec = ByteDecoder.forCode(ci);
                    int raw = dec.offset(ci);
                    short[] table = KeyTable.values;
                    int key = table[pos % table.length];
                    codePoints[pos] = dec.transform((key ^ (keySeed + keySeed + pos)) + raw);
                    // (pos & 1) + (pos | 1) is pos + 1.
                    pos = (pos & 1) + (pos | 1);
                }
                parentName = new String(codePoints, 0, pos);
            }
            // The group receives the live map rather than a snapshot, so it sees groups added
            // later.
            AttrOverrides group = new AttrOverrides(parentName, this.resources, this.groups);
            group.readAttributes(attrs);
            this.groups.put(groupName, group);
            return;
        }
        // A group without a name is rejected with a ParseException at the parser's position.
        CharCursor t = new CharCursor("");
        int[] codePoints = new int["".length()];
        short k1 = (short) (MersenneTwister.nextInt() ^ 0xB00);
        short k2 = (short) (MersenneTwister.nextInt() ^ 0x12B3);
        int i = 0;
        while (t.hasNext()) {
            int ch = t.nextChar();
            ByteDecoder dec = ByteDecoder.forCode(ch);
            int raw = dec.offset(ch);
            int a = k1;
            int b = i;
            while (b != 0) {
                int carry = a & b;
                a ^= b;
                b = carry << 1;
            }
            // rotated is raw - (k1 + i), and k2 is then added by the carry loop below.
            int rotated = raw - a;
            int c = k2;
            while (c != 0) {
                int temp = rotated & c;
                rotated ^= c;
                c = temp << 1;
            }
            codePoints[i] = dec.transform(rotated);
            int step = 1;
            while (step != 0) {
                int temp = i & step;
                i ^= step;
                step = temp << 1;
            }
        }
        throw new ParseException(new String(codePoints, 0, i), p);
    }

    /**
     * Attribute index 24 holds the referenced group name. A missing reference means the root
     * group.
     */
    public TypedArrayReader2 findGroup(TypedArray kr, XmlPullParser p) throws ParseException {
        String st = kr.getString(24);
        TypedArrayReader2 ref = null;
        if (st == null) {
            ref = this.rootGroup;
        } else {
            ref = this.groups.get(st);
        }
        if (ref != null) {
            return ref;
        }
        StringBuilder stringBuilder = new StringBuilder();
        CharCursor t = new CharCursor("");
        int[] codePoints = new int["".length()];
        short key1 = (short) (MersenneTwister.nextInt() ^ 0x1377);
        short key2 = (short) (MersenneTwister.nextInt() ^ 0x5995);
        int i = 0;
        while (t.hasNext()) {
            int ch = t.nextChar();
            ByteDecoder dec = ByteDecoder.forCode(ch);
            int raw = dec.offset(ch);
            int tableValue = key1 + (key2 * i);
            short[] table = KeyTable.values;
            codePoints[i] = dec.transform(raw - (table[i % table.length] ^ tableValue));
            i = (i & 1) + (i | 1);
        }
        // An unknown name throws, and the message ends with that name.
        throw new ParseException(stringBuilder.append(new String(codePoints, 0, i)).append(st).toString(), p);
    }
}
