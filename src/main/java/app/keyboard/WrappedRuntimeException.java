/*
 * Unchecked exception that carries an ErrorInfo detail together with the wrapped cause.
 */
package app.keyboard;

final public class WrappedRuntimeException extends RuntimeException {
  public final ErrorInfo detail;

  public WrappedRuntimeException(Throwable cause, ErrorInfo detail) {
    super(cause);
    this.detail = detail;
  }
}
