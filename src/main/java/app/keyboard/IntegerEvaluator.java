/*
 * Produces Integer animation values from keyframes. A registered value callback can supply the
 * value. Otherwise the two endpoint ints are blended with ColorUtils.blendColors at the clamped
 * progress. getValue and the no-argument getIntValue both go through getIntValue(keyframe,
 * progress).
 */
package app.keyboard;

import java.util.List;

public class IntegerEvaluator extends AbstractKeyframeAnimation<Integer> {
  public IntegerEvaluator(List<Keyframe<Integer>> keyframes) {
    super(keyframes);
  }

  /**
   * Returns the current value as a primitive int.
   */
  public int getIntValue() {
    return getIntValue(getCurrentKeyframe(), getCurrentProgress());
  }

  public int getIntValue(Keyframe<Integer> keyframe, float keyframeProgress) {
    // A keyframe that lacks either endpoint cannot be blended. It throws an IllegalStateException
    // whose message is decoded with a seed-derived key.
    if (keyframe.startValue == null || keyframe.endValue == null) {
      short key = (short) (SeedProvider.getSeed() ^ 0x4326);
      int[] decoded = new int["".length()];
      CharCursor cursor = new CharCursor("");
      int index = 0;
      while (cursor.hasNext()) {
        int letter = cursor.nextChar();
        ByteDecoder decoder = ByteDecoder.forCode(letter);
        decoded[index] = decoder.transform(key + key + index + decoder.offset(letter));
        index++;
      }
      throw new IllegalStateException(new String(decoded, 0, index));
    }

    int startValue = keyframe.startValue;
    int endValue = keyframe.endValue;

    // A non-null callback result is returned as is. A null result falls through to blending.
    if (valueCallback != null) {
      Integer value =
          valueCallback.getValueInternal(
              keyframe.startFrame,
              keyframe.endFrame,
              startValue,
              endValue,
              keyframeProgress,
              getLinearCurrentKeyframeProgress(),
              getOverallProgress());
      if (value != null) {
        return value;
      }
    }

    // Progress is clamped to 0..1, so overshooting easing cannot carry the blend past an endpoint.
    // For example, 1.2 is treated as 1.
    keyframeProgress =
        GeometryUtil.clampFloat(keyframeProgress, 0f, 1f);
    return ColorUtils.blendColors(keyframeProgress, startValue, endValue);
  }

  @Override
  public Integer getValue(Keyframe<Integer> keyframe, float keyframeProgress) {
   return getIntValue(keyframe, keyframeProgress);
  }
}
