package base

import s0.ListDiffCallback

/** Diffs two lists of one row type; a subclass says which rows are the same item (contents compare by equals). */
abstract class BaseDiffCallback<T>(oldList: List<T>, newList: List<T>) : ListDiffCallback(oldList, newList)
