package com.welnetro.ahisab.main.agenda.add

/** Clicks of the add/edit-reminder screen's buttons and rows (AddAgendaBinding2). */
interface AddAgendaActivityI {
    fun onCancel()
    fun onUpcomingListClicked()
    fun onTimePickerClicked()
    fun onVolumeClicked()
    fun onSave()
    fun onRingtoneClicked()
    fun onDelete()
}
