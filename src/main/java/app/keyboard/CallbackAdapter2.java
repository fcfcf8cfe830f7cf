/*
 * Forwards each callback event to the controller's handleEvent without using the parse context.
 */
package app.keyboard;

public class CallbackAdapter2 implements Callback {

    public final Controller target;

    public CallbackAdapter2(Controller target) {this.target = target;}

    @Override
    public void onEvent(ParseContext context) {
        target.handleEvent();
    }

}
