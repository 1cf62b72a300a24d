package app.db

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Fallbacks for database operations that are not supported: executing
 * always throws [UnsupportedOperationException] and the check always reports false.
 */
internal object SqliteCompat {
    /**
     * Ignores every argument and always throws, so callers must not route supported statements
     * here.
     */
    fun execUnsupported(database: SupportSQLiteDatabase?, sql: String, args: Array<Any?>?) {
        throw UnsupportedOperationException()
    }

    /**
     * Always reports WAL as disabled, whatever database is passed, including null.
     */
    fun isWalEnabled(database: SupportSQLiteDatabase?): Boolean = false
}
