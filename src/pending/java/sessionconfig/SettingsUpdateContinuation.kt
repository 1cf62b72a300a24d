/*
 * Holds the state of SettingsUpdater.updateSettings between suspensions, keeping label, mutex and
 * resultHolder across them. On resume, invokeSuspend stores the result, sets the sign bit of label
 * and calls updateSettings again with this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package sessionconfig

import kotlinx.coroutines.sync.Mutex
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Continuation state for SettingsUpdater.updateSettings.
internal class SettingsUpdateContinuation(
    val owner: SettingsUpdater,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    var label: Int = 0
    var mutex: Mutex? = null
    var resultHolder: Any? = null
    var resultValue: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.resultValue = result
        this.label = this.label or Integer.MIN_VALUE
        return this.owner.updateSettings(this)
    }
}
