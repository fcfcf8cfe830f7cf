/*
 * Captures a controller call for later. When the event fires, it passes the stored key, argument
 * and callback to the target's addCallback and ignores the event's context.
 */
package app.keyboard;

public class DeferredInvocation implements Callback {
  public final Controller target;
  public final NavigationPath key;
  public final Object argument;
  public final ValueHolder2 callback;

  public DeferredInvocation(
      Controller target,
      NavigationPath key,
      Object argument,
      ValueHolder2 callback) {
    this.target = target;
    this.key = key;
    this.argument = argument;
    this.callback = callback;
  }

  @Override
  public void onEvent(ParseContext ctx) {
    target.addCallback(key, argument, callback);
  }
}
