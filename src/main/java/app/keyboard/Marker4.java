/*
 * Declares no methods, so implementing it adds no behaviour to a type.
 */
package app.keyboard;

public interface Marker4 {
}
