/*
 * Declares the Handler on which an implementer posts and later clears its runnables.
 */
package app.handler

import android.os.Handler

/** Something that posts its work on [handler]; pending runnables are removed from it when the work ends. */
interface HandlerHolder {
    val handler: Handler
}
