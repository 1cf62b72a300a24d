package app.db

import android.content.Context
import app.data.DatabaseSettings

/**
 * Holds the values used to open a database.
 */
internal class DatabaseConfig(
    val context: Context,
    val name: String?,
    val settings: DatabaseSettings?,
    val enabled: Boolean,
    val readOnly: Boolean
)
