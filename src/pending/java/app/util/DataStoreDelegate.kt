/*
 * Property delegate that builds one PreferencesDataHolder per delegate on first read and returns
 * that same holder afterwards. The holder wraps a FileStore whose file comes from TaskLambda kind
 * 0 and whose migrations come from produceMigrations. Its corruption handler is the given one, or
 * AppDatabaseCompanion(16) when none is given.
 */
package app.util

import android.content.Context
import androidx.datastore.core.CorruptionHandler
import app.adapter.ProduceFileLambda
import app.common.ListHelper
import app.database.AppDatabaseCompanion
import app.prefstore.PreferencesDataHolder
import app.store.FileStore
import app.store.MigrationsInitializer
import app.ui.callback.CheckedChangeCallback
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.CoroutineScope

class DataStoreDelegate(
    val name: String,
    val corruptionHandler: CheckedChangeCallback?,
    val produceMigrations: (Context) -> List<*>,
    val scope: CoroutineScope
) : ReadOnlyProperty<Context, PreferencesDataHolder> {

    @Volatile
    private var INSTANCE: PreferencesDataHolder? = null

    private val lock = Any()

    override fun getValue(
        thisRef: Context,
        property: KProperty<*>
    ): PreferencesDataHolder {

        // Double-checked: the volatile read skips the lock once the holder is built, and the
        // second check under the lock keeps two first readers from building two holders.
        return INSTANCE ?: synchronized(lock) {
            if (INSTANCE == null) {

                // Only the application context reaches the migrations and the file lambda, so the
                // holder keeps no reference to the receiving Context.
                val context = thisRef.applicationContext

                val migrations = produceMigrations(context)

                val produceFile = ProduceFileLambda(
                    TaskLambda(
                        0,
                        context,
                        this
                    ),
                    1
                )

                val handler: CorruptionHandler<*> = corruptionHandler ?: AppDatabaseCompanion(16)

                val initializers = ListHelper.listOf(
                    MigrationsInitializer(
                        migrations,
                        null
                    )
                )

                INSTANCE =
                    PreferencesDataHolder(
                        FileStore(
                            produceFile,
                            initializers,
                            handler,
                            scope
                        )
                    )
            }
            INSTANCE!!
        }
    }
}
