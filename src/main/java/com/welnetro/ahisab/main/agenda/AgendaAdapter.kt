package com.welnetro.ahisab.main.agenda

/** The reminders list. */
object AgendaAdapter {

    /** What a reminder row reports: its switch, a tap on it and its dismiss button. */
    interface IAgendaAdapter {
        fun onCheckedChanged(id: String, newState: Boolean)
        fun onItemClicked(itemId: String?)
        fun onDismissClicked(id: String)
    }
}
