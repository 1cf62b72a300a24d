package app.agenda

import android.content.Context
import model.AgendaItem
import com.welnetro.ahisab.main.agenda.AgendaData
import com.welnetro.ahisab.room.reminder.ReminderDatabase

/**
 * Builds the list of [AgendaData] items shown on the agenda/schedule screen.
 *
 * Each row wraps a persisted [AgendaItem] from the Room database.
 */
class AgendaLoader(val context: Context) {

    /**
     * Reads every saved reminder from the database and wraps each one in an [AgendaData]. When
     * [AgendaData.refreshSummary] returns a row, that row is handed on together with the database.
     *
     * @return the agenda rows to render, in the order the database returns them.
     */
    suspend fun load(): ArrayList<AgendaData> {
        val agendaList = arrayListOf<AgendaData>()
        // A null result from the DAO yields an empty list.
        ReminderDatabase.getInstance(context).reminderDao().getAll()?.forEach {
            // The row id is the uid as a string; other screens look rows up by comparing this
            // string.
            val data = AgendaData(it.uid.toString(), it.name)
            data.reminderRoom = it

            // A non-null result from refreshSummary is passed on together with the database
            // instance; a null result skips that step.
            val row = data.refreshSummary(context)
            if (row != null) {
                ReminderDatabase.getInstance(context).reminderDao().update(row)
            }

            agendaList.add(data)
        }
        return agendaList
    }
}
