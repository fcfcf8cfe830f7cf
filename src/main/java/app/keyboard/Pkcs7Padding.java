/*
 * Pads byte arrays PKCS#7-style behind the ByteCipher interface. decryptRange first calls a
 * reflectively found static method with blockSize, then pads the first offset bytes to the next
 * multiple of blockSize with bytes equal to the pad count. computeHash checks that trailing
 * padding and returns the unpadded length. decryptAll calls a reflectively found method on this
 * instance and truncates the data to the Integer it returns. Every Throwable leaves through
 * sneakyThrow.
 */
package app.keyboard;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

public class Pkcs7Padding implements ByteCipher {
   public static final int BYTE_MASK = 255;
   public static final int SIZE_FLAG = 2;

   @Override
   public byte[] decryptRange(byte[] data, int offset, int blockSize) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      try {
         int classKey = NoiseSource.readSeed() ^ 0xceaa2684;
         Class<?> targetClass = Class.forName(ZipIntegrityChecker.reports(
                 "",
                 (short)(NoiseSource.readSeed() ^ classKey)
         ));
         Class[] clazz = new Class[]{Integer.TYPE};
         Object[] buffer = new Object[]{blockSize};
         // decode the obfuscated method name; additions are done by carry propagation
         short key = (short)(NoiseSource.readSeed() ^ (0x50a8f31 ^ 0xfaf53454));
         int[] codes = new int["".length()];
         CharCursor cursor = new CharCursor("");
         int index = 0;
         while (cursor.hasNext()) {
            int ch = cursor.nextChar();
            ByteDecoder decoder = ByteDecoder.forCode(ch);
            int charOffset = decoder.offset(ch);
            int sum = key + key;
            int addend = index;
            while (addend != 0) {
               int partial = sum ^ addend;
               addend = (sum & addend) << 1;
               sum = partial;
            }
            while (charOffset != 0) {
               int partial = sum ^ charOffset;
               charOffset = (sum & charOffset) << 1;
               sum = partial;
            }
            codes[index] = decoder.transform(sum);
            ++index;
         }

         // setAccessible allows a non-public declared method to be called, and getCause surfaces
         // the target's own exception instead of the reflection wrapper.
         Method method = targetClass.getDeclaredMethod(new String(codes, 0, index), clazz);
         try {
            method.setAccessible(true);
            method.invoke((Object)null, buffer);
         } catch (InvocationTargetException e) {
            throw e.getCause();
         }

         // padding is always between 1 and blockSize, so an offset on a block boundary gains a
         // whole block. For example, offset 13 and blockSize 8 give padding 3, and (13 & 3) + (13
         // | 3) = 1 + 15 = 16.
         int padding = blockSize - offset % blockSize;
         int paddedLength = (offset & padding) + (offset | padding);
         // When the length already matches, the caller's own array is filled and returned rather
         // than a copy.
         if (data.length != paddedLength) {
            data = Arrays.copyOf(data, paddedLength);
         }

         Arrays.fill(data, offset, data.length, (byte)padding);
         return data;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public int computeHash(byte[] data) {
      // The last byte, read unsigned, is the pad count, and the bytes before it must repeat it.
      // For example, 16 bytes ending in three 0x03 bytes return 13. A count of 0 or 1 skips the
      // check, and an empty array throws ArrayIndexOutOfBoundsException.
      byte last = data[data.length - 1];
      int padding = last & 255;

      for(int i = 1; i < padding; ++i) {
         if (data[data.length - 1 - i] != last) {
            throw new IllegalArgumentException();
         }
      }

      return data.length - padding;
   }

   @Override
   public byte[] decryptAll(byte[] data) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      try {
         int classKey = EntropySource.getSeedInt() ^ (0x71183578 ^ 0xa651dd81);
         Class<?> targetClass = Class.forName(ReflectionHelper.decodeStringXor(
                 "",
                 (short)(MersenneTwister.nextInt() ^ classKey)
         ));
         Class[] parameterTypes = new Class[]{byte[].class};
         Object[] arguments = new Object[]{data};

         Method method = targetClass.getMethod(
                 CryptoUtil.decryptStringWithKey(
                         "",
                         (short)(MersenneTwister.nextInt() ^ (0x6cb79543 ^ 0x934872e8)),
                         (short)(MersenneTwister.nextInt() ^ (0x6b883e8b ^ 0x6121e3ed ^ 0xf5563285))
                 ),
                 parameterTypes
         );

         Object result;
         try {
            method.setAccessible(true);
            // The method runs on this instance, and its result must be an Integer, which sets the
            // returned length.
            result = method.invoke(this, arguments);
         } catch (InvocationTargetException e) {
            throw e.getCause();
         }

         return Arrays.copyOf(data, ((Integer)result).intValue());
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // rethrows any throwable without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // T is inferred as RuntimeException at call sites, so checked exceptions propagate without
      // wrapping or declaration. This method never returns normally.
      throw (T) thrown;
   }
}
