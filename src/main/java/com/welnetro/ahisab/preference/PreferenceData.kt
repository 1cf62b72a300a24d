/*
 * Describes one row of a preference list as a BaseMenuItem. The type field picks the row kind, and
 * the text comes from either an Int resource (title, summary) or a literal string (titleText,
 * summaryText); the var fields let a row be changed in place.
 */
package com.welnetro.ahisab.preference

import app.adapter2.BaseMenuItem
import icons.CalendarIcon
import app.theme.ColorVariant

data class PreferenceData(val id: String,
                          val type: Int,
                          var title: Int = 0, var summary: Int = 0,
                          val icon: CalendarIcon? = null,
                          var switchValue: Boolean? = null,
                          var isEnable: Boolean = true,
                          var titleText: String? = null,
                          var summaryText: String? = null,
                          var color: String? = null,
                          var textColorCode: ColorVariant? = null,
                          var isError: Boolean = false) : BaseMenuItem() {

    companion object {

        /**
         * These are the row kinds that the type field can hold, each with its own number.
         */
        const val TYPE_TITLE = 0
        const val TYPE_ITEM = 1
        const val TYPE_MESSAGE = 2
        const val TYPE_DIVIDER = 3

    }

}
