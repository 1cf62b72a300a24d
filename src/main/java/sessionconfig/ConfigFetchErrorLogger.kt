/*
 * A suspend lambda spelled out as a SuspendLambda subclass. invoke builds a fresh instance through
 * create, which stores the first argument in fetchedValue, then runs invokeSuspend at once.
 * invokeSuspend rethrows any failure carried in the incoming result, logs the stored value as the
 * error text and returns Unit without ever suspending.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package sessionconfig

import android.util.Log
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

// Logs the error message given when fetching the remote configs fails.
internal class ConfigFetchErrorLogger(arity: Int, completion: Continuation<Any?>?) :
    SuspendLambda(arity, completion),
    Function2<Any?, Any?, Any?> {
    var fetchedValue: Any? = null

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as String, p2 as Continuation<Any?>) as ConfigFetchErrorLogger).invokeSuspend(
            Result.success(Unit)
        )
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Any?> {
        val c = ConfigFetchErrorLogger(2, completion as Continuation<Any?>)
        c.fetchedValue = value
        return c
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        result.getOrThrow()
        val error = this.fetchedValue as String?
        Log.e("SessionConfigFetcher", "Error failing to fetch the remote configs: $error")
        return Unit
    }
}
