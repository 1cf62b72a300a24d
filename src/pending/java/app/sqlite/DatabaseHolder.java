package app.sqlite;

/**
 * A holder for the database delegate.
 */
public final class DatabaseHolder {
  /**
   * A delegate for the sqlite database.
   */
  public DatabaseDelegate handle = null;
}
