/*
 * Looks up a string resource by name and package when it is read. The resource type passed to
 * getIdentifier is built by the loop before the lookup.
 */
package app.keyboard;

import android.content.res.Resources;

public class ResourceStringRef extends LocaleResourceReader<String> {
   public final String resourceName;
   public final String packageName;

   /**
    * The localeResources argument is not stored.
    */
   public ResourceStringRef(LocaleResources localeResources, String resourceName, String packageName) {
      this.resourceName = resourceName;
      this.packageName = packageName;
   }

   @Override
   public String readFromResources(Resources resources) {
      String name = this.resourceName;
      String pkg = this.packageName;
      short key = (short)(SeedRandom.getSeed() ^ 0xffffeb85);
      short step = (short)(SeedRandom.getSeed() ^ 0xfffffe82);
      int[] codes = new int["".length()];
      CharCursor cursor = new CharCursor("");
      int length = 0;

      while(cursor.hasNext()) {
         int c = cursor.nextChar();
         ByteDecoder decoder = ByteDecoder.forCode(c);
         int offset = decoder.offset(c);
         short[] table = ShortTable.table;
         codes[length] = decoder.transform(offset - (table[length % table.length] ^ length * step + key));
         length = (length & 1) + (length | 1);
      }

      int identifier = resources.getIdentifier(name, new String(codes, 0, length), pkg);
      // getIdentifier returns 0 when no matching resource exists. The warning names the resource
      // and package, and returning an empty string skips getString, which would throw
      // Resources.NotFoundException for id 0.
      if (identifier == 0) {
         Logger3.warn(LocaleResources.getDefaultTag(), ZipIntegrityChecker.decodeString("", (short)(RandomSource.seedInt() ^ 0x2a60)) + this.resourceName + StringDecoder.decode("", (short)(Entropy.getIdentityHash() ^ 0x7c0f)) + this.packageName);
         return "";
      }

      return resources.getString(identifier);
   }
}
