/*
 * Wraps kotlinx coroutine builders for Java callers. launch starts the block in the given scope,
 * using EmptyCoroutineContext when no context is passed so the scope's own context applies, and
 * returns its Job. runOn switches context with withContext and hands back the block's result.
 */
package coroutines

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object CoroutineHelper {

    /**
     * Starts [block] in [scope]; a null [context] means the scope's own. [defaults] is the
     * compiled default-argument mask callers pass along (3: context and start left to default).
     */
    @JvmStatic
    @JvmOverloads
    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext? = null,
        block: suspend CoroutineScope.() -> Unit,
        @Suppress("UNUSED_PARAMETER") defaults: Int = 3
    ): Job = scope.launch(context ?: EmptyCoroutineContext, block = block)

    /** Runs [block] on [context] and suspends until it returns. */
    suspend fun <T> runOn(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
        withContext(context, block)
}
