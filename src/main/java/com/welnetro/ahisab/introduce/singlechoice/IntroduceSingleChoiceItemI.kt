/*
 * Callback for a tapped option row in an introduction choice list; the argument is the row's code.
 */
package com.welnetro.ahisab.introduce.singlechoice

/** Receives the code of the option row the user tapped. */
interface IntroduceSingleChoiceItemI {
    fun onItemClick(id: String)
}
