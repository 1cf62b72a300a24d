/*
 * Runs as a short-lived service that restores scheduled work after system events and then stops
 * itself. onStartCommand first shows a silent foreground notice, then dispatches on the intent
 * action. Boot, package, time, time-zone and exact-alarm-permission actions go through
 * restoreAlarms, which refreshes widgets and, on an io thread, loads all reminders and rebuilds
 * prayer alarms before rescheduling reminder alarms. The rebuild_event_alarm action rebuilds
 * events only. Every path ends in stopWithDelay, which on channel-capable APIs stops the service 5
 * seconds later through the shared handler and stopRunnable.
 */
package com.welnetro.ahisab.alarm.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import alarms.AlarmRebuilder;

import rx.schedulers.Schedulers;

import com.welnetro.ahisab.R;
import com.welnetro.ahisab.alarm.alarmid.NotificationChannelId;
import com.welnetro.ahisab.apps.SessionManager;
import com.welnetro.ahisab.helpers.ApiLevelHelper;
import alarm.AlarmCanceller;
import com.welnetro.ahisab.room.AppDatabase;
import com.welnetro.ahisab.room.reminder.ReminderDatabase;
import com.welnetro.ahisab.widget.WidgetUpdater;

import java.util.List;

import app.location2.LocaleHelper;

import rx.android.schedulers.AndroidSchedulers;

import rx.Observer;

import model.AgendaItem;

import rx.Observable;
import rx.functions.Func2;


/**
 * Rebuilds alarms, reminders and widgets after boot, package replacement, time or time-zone
 * change or exact-alarm permission change, then stops itself.
 */
public class BootService extends Service {

  private Handler handler;
  /**
   * A single shared instance, so removeCallbacks in stopWithDelay and onDestroy can cancel a stop
   * that was already posted.
   */
  private final Runnable stopRunnable = () -> stopService();

  /**
   * Observable.just evaluates its argument immediately, so the query runs when this method is
   * called; the defer in restoreAlarms holds that call back until subscription on the io thread.
   */
  private Observable loadReminders() {
    return Observable.just(ReminderDatabase.getInstance(this).reminderDao().getAll());
  }

  private Observable loadPrayerTimes() {
    return Observable.just(AlarmRebuilder.rebuildAll(this));
  }

  /**
   * race is true only for ACTION_TIME_CHANGED. In that case the stored alarm data and daily-alarm
   * data of every reminder are cleared before AlarmCanceller reschedules the whole list. The fixed
   * true result becomes the single onNext value.
   */
  private Boolean rescheduleAlarms(boolean race, List reminders, Boolean prayer) {
    if (race) {
      List<AgendaItem> reminderEntities = (List<AgendaItem>) reminders;
      for (AgendaItem reminder : reminderEntities) {
        SessionManager.Companion.clearAlarmData(reminder.getUid());
        SessionManager.Companion.clearDailyAlarm(reminder.getUid());
      }
    }

    AlarmCanceller.INSTANCE.rescheduleAlarms(this, reminders);

    return true;
  }

  /**
   * Removing before posting keeps at most one stop pending, and each call restarts the 5000 ms
   * wait. Without channel support the service stops at once.
   */
  private void stopWithDelay() {
    if (ApiLevelHelper.supportsChannels()) {
      handler.removeCallbacks(stopRunnable);
      handler.postDelayed(stopRunnable, 5000);
    } else {
      stopService();
    }
  }

  private void restoreAlarms(boolean race) {
    WidgetUpdater.update(this);


    // zip emits only after both sources have emitted, so rescheduling waits for the prayer
    // rebuild. subscribeOn moves the database work to the io scheduler, and observeOn returns the
    // callbacks to the main thread, where the handler lives.
    Observable.zip(Observable.defer(() -> loadReminders()), Observable.defer(() -> loadPrayerTimes()),
            (Func2<List, Boolean, Boolean>) (list, prayer) -> rescheduleAlarms(race, list, prayer))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
      // onError closes the same databases, so the service also stops when loading or rescheduling
      // fails.
      @Override
      public void onCompleted() {
        // terminate database
        AppDatabase.Companion.destroyInstance();
        ReminderDatabase.destroyInstance();
        delayedStop();
      }

      @Override
      public void onError(Throwable e) {
        // terminate database
        AppDatabase.Companion.destroyInstance();
        ReminderDatabase.destroyInstance();
        delayedStop();
      }

      @Override
      public void onNext(Boolean num) {

      }
    });
  }

  private void delayedStop() {
    stopWithDelay();
  }

  /**
   * Runs only with channel support. The notice uses id 9 on the silent channel, and
   * stopForeground(true) in stopService removes it again.
   */
  private void showForegroundNotification(Context context) {
    if (ApiLevelHelper.supportsChannels()) {
      NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NotificationChannelId.createSilentNotificationChannel(context));
      builder.setSmallIcon(R.drawable.ic_stat_autorenew);
      builder.setContentTitle(context.getString(R.string.updating_prayer_times));
      builder.setOngoing(true);
      builder.setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE);
      startForeground(9, builder.build());
    }
  }

  private void stopService() {
    // clear foreground service
    stopForeground(true);
    stopSelf();
  }

  @Override
  public void onCreate() {
    super.onCreate();
    handler = new Handler();
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public void onDestroy() {
    // Drops any pending stop so stopRunnable cannot fire after the service is destroyed.
    handler.removeCallbacks(stopRunnable);
    super.onDestroy();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // Runs for every start, including a null intent or an unknown action, before any branch
    // decides what to do.
    showForegroundNotification(this);
    if (intent != null && intent.getAction() != null) {
      switch (intent.getAction()) {
        case Intent.ACTION_BOOT_COMPLETED:
        case "android.intent.action.QUICKBOOT_POWERON":
        case "android.intent.action.QUICKBOOT_POWEROFF":
        case "android.app.action.SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED":
        case Intent.ACTION_MY_PACKAGE_REPLACED:
        case Intent.ACTION_TIME_CHANGED:
        case Intent.ACTION_TIMEZONE_CHANGED:
          // Only a wall-clock change clears per-reminder alarm data; a time-zone change
          // reschedules without clearing.
          restoreAlarms(Intent.ACTION_TIME_CHANGED.equals(intent.getAction()));
          break;
        case "rebuild_event_alarm":
          // No schedulers are set here, so the work runs on whatever thread rebuildEvents uses.
          // Only AppDatabase is closed on this path.
          AlarmRebuilder.rebuildEvents(this)
              .subscribe(new Observer<Boolean>() {
                @Override
                public void onCompleted() {
                  //terminate database
                  AppDatabase.Companion.destroyInstance();
                  delayedStop();
                }

                @Override
                public void onError(Throwable e) {
                  //terminate database
                  AppDatabase.Companion.destroyInstance();
                  delayedStop();
                }

                @Override
                public void onNext(Boolean num) {

                }
              });
          break;
        default:
          // Unknown actions still stop after the delay, so the foreground notice does not stay up.
          stopWithDelay();
          break;
      }
    } else {
      stopWithDelay();
    }
    // The base Service result asks the system to restart the service if it is killed. A restart
    // with a null intent takes the stopWithDelay branch.
    return super.onStartCommand(intent, flags, startId);
  }

  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(LocaleHelper.wrapContext(base));
  }
}
