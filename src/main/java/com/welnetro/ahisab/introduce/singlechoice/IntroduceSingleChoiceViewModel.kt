/*
 * Row model whose checked state is a shared ObservableBoolean that the list flips in place. copy()
 * and equals let a diffing adapter compare a snapshot taken before a change with the row after it.
 */
package com.welnetro.ahisab.introduce.singlechoice

import androidx.databinding.ObservableBoolean

/**
 * One row of an introduction choice list: [type] 0 is the header, any other type a selectable
 * option identified by [code]. The title is [titleText] when set, else the string [titleResId].
 * Two rows are equal when they show the same thing, checked state included.
 */
class IntroduceSingleChoiceViewModel @JvmOverloads constructor(
    val type: Int,
    val titleResId: Int,
    val code: String,
    val isChecked: ObservableBoolean = ObservableBoolean(false)
) {
    var titleText: String? = null

    /** A snapshot for a list adapter: the checked state is copied, not shared. */
    fun copy(): IntroduceSingleChoiceViewModel =
        IntroduceSingleChoiceViewModel(type, titleResId, code, ObservableBoolean(isChecked.get())).also {
            it.titleText = titleText
        }

    /**
     * Because isChecked is compared, a row whose check changed no longer equals its earlier copy
     * and so counts as changed.
     */
    override fun equals(other: Any?): Boolean =
        other is IntroduceSingleChoiceViewModel && other.type == type && other.titleResId == titleResId &&
            other.code == code && other.isChecked.get() == isChecked.get() && other.titleText == titleText

    /**
     * Only type, titleResId and code are hashed, because the checked state and titleText can
     * change while the row sits in a hashed collection. Equal rows still share a hash, since
     * equals compares these three fields too.
     */
    override fun hashCode(): Int = (code.hashCode() * 31 + type) * 31 + titleResId
}
