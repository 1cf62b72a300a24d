package app.sqlite;

/**
 * An exception for the callback.
 */
public final class CallbackException extends RuntimeException {
  /**
   * A callback type.
   */
  public final int callbackType;

  /**
   * A cause for the exception.
   */
  public final Throwable cause;

  /**
   * Creates an exception for the callback.
   */
  public CallbackException(final int callbackType, final Throwable cause) {
    super(cause);

    this.callbackType = callbackType;
    // The cause also goes to super, so stack traces print it; this field is what getCause returns.
    this.cause = cause;
  }

  /**
   * Returns the cause of the callback failure.
   */
  @Override
  public final Throwable getCause() {
    return cause;
  }
}
