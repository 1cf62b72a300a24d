package com.welnetro.ahisab.room.reminder;

import java.util.List;

import model.AgendaItem;
import rx.Single;

/** Reminder reads for Rx callers; the query runs when the Single is subscribed. */
public final class ReminderQueries {

    private ReminderQueries() {
    }

    public static Single<List<AgendaItem>> loadAll(ReminderDatabase database) {
        return Single.fromCallable(() -> database.reminderDao().getAll());
    }
}
