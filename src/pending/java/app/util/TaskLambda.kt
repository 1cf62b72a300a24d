/*
 * Zero-argument function whose work depends on kind: kind 0 returns the file for a
 * DataStoreDelegate, and any other kind removes a listener under a lock. context and target are
 * cast to the types each kind needs, so a mismatch throws ClassCastException.
 */
package app.util

import android.content.Context
import com.google.firebase.crashlytics.internal.xCCl.yGvCCSgsxHk
import java.io.File
import kotlin.jvm.internal.Lambda

class TaskLambda(
    val kind: Int,
    val context: Any,
    val target: Any,
) : Lambda<Any>(0), Function0<Any> {

    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val applicationContext = context as Context
                val delegate = target as DataStoreDelegate
                // The file sits under datastore/ in the app's files directory, named from the
                // delegate's name plus a fixed suffix.
                val fileName = delegate.name + yGvCCSgsxHk.CNTFSVcANPuZk
                return File(
                    applicationContext.applicationContext.filesDir,
                    "datastore/" + fileName
                )
            }
            else -> {
                val tracker = (context as androidx.work.impl.constraints.controllers.d_2).a
                val listener = target as androidx.work.impl.constraints.controllers.b_2
                // d() runs only when this removal emptied d, and removing an absent listener
                // changes nothing.
                synchronized(tracker.c) {
                    // stop tracking once the last listener is gone
                    if (tracker.d.remove(listener) && tracker.d.isEmpty()) {
                        tracker.d()
                    }
                }
                return Unit
            }
        }
    }
}
