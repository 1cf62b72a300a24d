/*
 * Function of a Context that ignores it and always returns an empty list.
 */
package app.util

import android.content.Context
import kotlin.jvm.internal.Lambda

object EmptyListLambda: Lambda<List<Any>>(1), Function1<Context, List<Any>> {
    override fun invoke(context: Context): List<Any> = emptyList()
}
