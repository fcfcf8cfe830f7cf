/*
 * Float keyframe animation where an installed valueCallback gets the first chance to produce the
 * value. GeometryUtil.lerpFloat between the keyframe's start and end values is used when no
 * callback is set or the callback returns null.
 */
package app.keyboard;

import java.util.List;

public class FloatKeyframeAnimation extends AbstractKeyframeAnimation<Float> {
   public FloatKeyframeAnimation(List<Keyframe<Float>> keyframes) {
      super(keyframes);
   }

   @Override
   public Float getValue(Keyframe<Float> keyframe, float progress) {
      return this.interpolateValue(keyframe, progress);
   }

   public float interpolateValue(Keyframe<Float> keyframe, float progress) {
      // Both endpoint values are required: a keyframe missing either throws IllegalStateException
      // before any callback runs. The exception's message is built from a character sequence.
      if (keyframe.startValue != null && keyframe.endValue != null) {
         ValueHolder2 callback = this.valueCallback;
         if (callback != null) {
            Float value = (Float)callback.interpolate(keyframe.startFrame, keyframe.endFrame, keyframe.startValue, keyframe.endValue, progress, this.getInterpolatedProgress(), this.getProgress());
            if (value != null) {
               return value;
            }
         }

         return GeometryUtil.lerpFloat(keyframe.getStartValueFloat(), keyframe.getEndValueFloat(), progress);
      } else {
         // decode the obfuscated message
         short key = (short)(SeedGenerator.getCachedSeed() ^ 0xffffe8ee);
         short multiplier = (short)(SeedGenerator.getCachedSeed() ^ 0xfffffb18);
         int[] codes = new int["".length()];
         CharCursor cursor = new CharCursor("");

         int index = 0;
         while (cursor.hasNext()) {
            int ch = cursor.nextChar();
            ByteDecoder decoder = ByteDecoder.forCode(ch);
            codes[index] = decoder.transform(decoder.offset(ch) - (key ^ index * multiplier));
            ++index;
         }

         String message = new String(codes, 0, index);
         throw new IllegalStateException(message);
      }
   }

   /**
    * Evaluates whichever keyframe the base class reports as current, at that keyframe's local
    * progress.
    */
   public float getCurrentValue() {
      return this.interpolateValue(this.getCurrentKeyframe(), this.getKeyframeProgress());
   }
}
