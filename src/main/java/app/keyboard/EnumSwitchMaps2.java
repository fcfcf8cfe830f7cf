/*
 * Public class with no fields or methods; only the type itself exists.
 */
package app.keyboard;

public class EnumSwitchMaps2 {
}
