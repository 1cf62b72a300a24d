/*
 * Orders any Comparable values, ascending in mode 0 and descending in any other mode by swapping
 * the operands, and reversed hands back the shared instance of the opposite mode.
 */
package calendar.ordering

class OrderComparator(private val mode: Int): Comparator<Any> {

    companion object {
        val ASCENDING: OrderComparator = OrderComparator(0)
        val DESCENDING: OrderComparator = OrderComparator(1)
    }

    override fun compare(o1: Any, o2: Any): Int {
        return when (mode) {
            0 -> (o1 as Comparable<Any>).compareTo(o2)
            else -> (o2 as Comparable<Any>).compareTo(o1)
        }
    }

    override fun reversed(): Comparator<Any> {
        return (when (mode) {
            0 -> DESCENDING
            else -> ASCENDING
        })
    }
}
