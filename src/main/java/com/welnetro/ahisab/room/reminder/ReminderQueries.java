/*
 * Wraps reminder DAO reads in RxJava Singles, so nothing runs until a subscriber arrives. loadAll
 * delivers on the IO thread it ran on, while getReminderById switches delivery to the main thread.
 */
package com.welnetro.ahisab.room.reminder;

import java.util.List;

import model.AgendaItem;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** Reminder reads for Rx callers; the query runs on the IO scheduler when the Single is subscribed (Room refuses the main thread). */
public final class ReminderQueries {

    private ReminderQueries() {
    }

    public static Single<List<AgendaItem>> loadAll(ReminderDatabase database) {
        return Single.fromCallable(() -> database.reminderDao().getAll()).subscribeOn(Schedulers.io());
    }

    /** The reminder [uid] (none when it was deleted) as the older reminder services read it, handed on on the main thread. */
    public static Single<List<Reminder>> getReminderById(ReminderDatabase database, long uid) {
        // A missing row becomes an empty list, so subscribers test isEmpty instead of null.
        return Single.fromCallable(() -> {
            List<Reminder> reminders = new java.util.ArrayList<>();
            AgendaItem item = database.reminderDao().getReminder(uid);
            if (item != null) reminders.add(new Reminder(item));
            return reminders;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
