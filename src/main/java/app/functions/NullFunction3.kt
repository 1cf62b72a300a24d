/*
 * Shared three-argument function that ignores its inputs and returns null.
 */
package app.functions

object NullFunction3 : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return null
    }
}
