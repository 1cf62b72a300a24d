package com.welnetro.ahisab.room.reminder;

import java.util.List;

import model.AgendaItem;
import rx.Single;
import rx.schedulers.Schedulers;

/** Reminder reads for Rx callers; the query runs on the IO scheduler when the Single is subscribed (Room refuses the main thread). */
public final class ReminderQueries {

    private ReminderQueries() {
    }

    public static Single<List<AgendaItem>> loadAll(ReminderDatabase database) {
        return Single.fromCallable(() -> database.reminderDao().getAll()).subscribeOn(Schedulers.io());
    }
}
