/*
 * Declares an animatable value with keyframes and a static flag; by default createAnimation simply
 * returns getAnimatableValue.
 */
package app.keyboard;

import java.util.List;

public interface AnimatableProvider<K, A> {
  BaseKeyframeAnimation<K, A> getAnimatableValue();

  List<Keyframe<K>> getKeyframes();

  boolean isStatic();

  default BaseKeyframeAnimation<K, A> createAnimation() {
    return getAnimatableValue();
  }

}
