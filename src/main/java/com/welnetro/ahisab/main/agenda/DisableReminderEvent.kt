package com.welnetro.ahisab.main.agenda

/** Bus event: reminder [uid] was switched off after its one-time alarm had passed. */
class DisableReminderEvent(val uid: Long)
