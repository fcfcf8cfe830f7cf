/*
 * Callback that, when fired, calls setMinAndMaxFrame on the target with the stored name and
 * ignores the event context.
 */
package app.keyboard;

public class NamedInvocation implements Callback {
  public final Controller target;
  public final String name;

  public NamedInvocation(Controller target, String name) {
    this.target = target;
    this.name = name;
  }

  @Override
  public void onEvent(ParseContext ctx) {
    target.setMinAndMaxFrame(name);
  }
}
