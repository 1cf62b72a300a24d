package app.sqlite;

import android.database.sqlite.SQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * A wrapper for {@link SupportSQLiteStatement}.
 */
public final class SqliteStatementWrapper extends StatementBase implements SupportSQLiteStatement {
  /**
   * A statement.
   */
  public final SQLiteStatement statement;

  /**
   * Creates a wrapper.
   */
  public SqliteStatementWrapper(final SQLiteStatement statement) {
    // The base class gets the same statement. This typed field keeps the SQLiteStatement execute
    // methods reachable.
    super(statement);
    this.statement = statement;
  }

  /**
   * Executes a statement.
   */
  @Override
  public final void execute() {
    statement.execute();
  }

  /**
   * Executes an insert statement.
   */
  @Override
  public final long executeInsert() {
    // Returns the new row ID, or -1 if the insert failed.
    return statement.executeInsert();
  }

  /**
   * Executes an update delete statement.
   */
  @Override
  public final int executeUpdateDelete() {
    // Returns the number of rows the statement changed.
    return statement.executeUpdateDelete();
  }

  /**
   * Executes a simple query for long.
   */
  @Override
  public final long simpleQueryForLong() {
    // Reads the first column of the first row, and throws if the query returns no rows.
    return statement.simpleQueryForLong();
  }

  /**
   * Executes a simple query for string.
   */
  @Override
  public final String simpleQueryForString() {
    return statement.simpleQueryForString();
  }
}
