package app.keyboard;

/**
 * Object that holds two values of the same type in separate fields.
 */
public class TwoValueHolder<V> {

  public V first;
  public V second;


  /**
   * Sets the first and second values to first and second respectively.
   */
  public TwoValueHolder<V> setValues(float progress, float endProgress, V first, V second, float startProgress, float endProgress1, float progress1) {
    this.first = first;
    this.second = second;
    return this;
  }
}
