/*
 * Declares read-only shapes matching items inside RecyclerView and Material, so comparison code
 * can read their sort fields through these interfaces. Each interface exposes only the fields its
 * ordering uses.
 */
package app.timetable

import android.view.View

// Shapes of the library-internal items whose comparators R8 merged into ItemComparator. The
// library classes themselves are package-private, so app code cannot name them.

/** A diagonal of a list diff, ordered by its start [x] (RecyclerView's DiffUtil). */
interface DiffDiagonal {
    val x: Int
}

/** A prefetch task of RecyclerView's GapWorker: urgent ones first, then fast, then near. */
interface PrefetchTask {
    val neededNextFrame: Boolean
    val viewVelocity: Int
    val distanceToItem: Int
    val view: View?
}

/** A colour entry of a generated resource table, ordered by [entryId] (Material's colour overrides). */
interface ColorResourceEntry {
    val entryId: Int
}
