/*
 * Declares callbacks for dispatching a navigation move between paths and for binding a typed
 * value.
 */
package app.keyboard;

import java.util.List;

public interface GestureHandler {

    void dispatch(NavigationPath from, int direction, List<NavigationPath> path, NavigationPath to);

    <T> void bind(T value, ValueHolder2<T> values);
}
