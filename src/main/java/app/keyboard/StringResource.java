/*
 * Reads a string by resource id; the boxed id is unboxed on each read, so a null id throws
 * NullPointerException.
 */
package app.keyboard;

import android.content.res.Resources;

public final class StringResource extends LocaleResourceReader<String> {
  public final Integer resId;

  public StringResource(Integer id) {
    this.resId = id;
  }

  @Override
  public String readFromResources(Resources resources) {
    return resources.getString(this.resId.intValue());
  }
}
