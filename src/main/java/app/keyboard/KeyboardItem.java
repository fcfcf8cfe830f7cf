/*
 * Immutable description of one keyboard entry, made of a name, index, kind and enabled flag. It
 * acts as a ShapeContent3 by handing itself to a new PathContent when a holder is requested.
 * toString joins built label text with the name and the index, then closes with a brace.
 */
package app.keyboard;

public class KeyboardItem implements ShapeContent3 {
   public final String name;
   public final int index;
   public final PathKeyframeAnimator kind;
   public final boolean enabled;

   public KeyboardItem(String name, int index, PathKeyframeAnimator kind, boolean enabled) {
      this.name = name;
      this.index = index;
      this.kind = kind;
      this.enabled = enabled;
   }

   public String getName() {
      return this.name;
   }

   public PathKeyframeAnimator getKind() {
      return this.kind;
   }

   @Override
   public TreeNode createHolder(Controller incrementalChange, AnimationHost animatedInvalidate) {
      // The holder is given this item itself, together with the controller and animation host it
      // was called with.
      return new PathContent(incrementalChange, animatedInvalidate, this);
   }

   public boolean isEnabled() {
      return this.enabled;
   }

   @Override
   public String toString() {
      // The output is assembled in a fixed order: the first built segment, the name, the second
      // segment, the index and finally '}'.
      StringBuilder builder = new StringBuilder();
      short base = (short)(EntropySource.getSeedInt() ^ 0xffffa600);
      short shift = (short)(EntropySource.getSeedInt() ^ 0xffffc036);
      int[] codes = new int["".length()];
      CharCursor cursor = new CharCursor("");
      int length = 0;

      while(cursor.hasNext()) {
         int c = cursor.nextChar();
         ByteDecoder decoder = ByteDecoder.forCode(c);
         int offset = decoder.offset(c);
         codes[length] = decoder.transform(base + length + offset + shift);
         length++;
      }

      // The name is appended right after the first segment, so changing the loop above changes
      // only the prefix before the name.
      StringBuilder prefix = builder.append(new String(codes, 0, length)).append(this.name);
      short key = (short)(SeedRandom.getSeed() ^ 0xffffdc9a);
      int[] indexCodes = new int["".length()];
      CharCursor indexCursor = new CharCursor("");
      int indexLength = 0;

      while(indexCursor.hasNext()) {
         int c = indexCursor.nextChar();
         ByteDecoder decoder = ByteDecoder.forCode(c);
         indexCodes[indexLength] = decoder.transform(decoder.offset(c) - (key ^ indexLength));
         indexLength++;
      }

      return prefix.append(new String(indexCodes, 0, indexLength)).append(this.index).append('}').toString();
   }
}
