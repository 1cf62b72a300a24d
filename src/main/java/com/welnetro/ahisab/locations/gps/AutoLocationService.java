/*
 * Runs a one-shot foreground location update: it checks Play services, location settings and
 * permission, takes the first non-null fused fix, and hands its coordinates to a
 * LocationRequestJob under request code 900. The job's answer returns on the event bus as a
 * LocationDetail or ErrorResponse; a detail is saved into AppSettings, then widgets, alarms and
 * reminder alarms are refreshed, and every path ends in finishLocating. Three main-thread handlers
 * share the lifecycle: one flags that 6 seconds have passed, one forces finishLocating after 5
 * minutes, and one delays the stop by 6 seconds when work ends before that flag is set.
 */
package com.welnetro.ahisab.locations.gps;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;

import com.welnetro.ahisab.alarm.alarmid.NotificationChannelId;
import com.welnetro.ahisab.events.SessionGlobalChangedEvent;
import com.welnetro.ahisab.apps.AppSettings;
import alarms.AlarmRebuilder;
import app.prayer2.PrayerNames;
import com.welnetro.ahisab.helpers.EventBusHelper;
import com.welnetro.ahisab.helpers.ApiLevelHelper;
import com.welnetro.ahisab.helpers.LocationHelper;
import com.welnetro.ahisab.location.network.LocationDetail;
import geocoding.LocationRequestJob;
import com.welnetro.ahisab.networks.responses.ErrorResponse;
import alarm.AlarmCanceller;
import com.welnetro.ahisab.room.reminder.ReminderDatabase;
import app.location2.CoordinateFormatter;
import model.AgendaItem;
import com.welnetro.ahisab.room.reminder.ReminderQueries;
import com.welnetro.ahisab.widget.WidgetUpdater;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.reworewo.prayertimes.R;

import org.greenrobot.eventbus.Subscribe;

import java.util.Calendar;
import java.util.List;

public class AutoLocationService extends Service {
  
  /**
   * Partial wake lock taken in onCreate for at most 6 minutes, longer than the 5-minute cap, and
   * released in onDestroy if still held.
   */
  private PowerManager.WakeLock wakeLock;
  
  private Handler stopHandler;
  private Handler timeoutHandler;
  private Handler retryHandler;
  
  private FusedLocationProviderClient fusedLocationClient;
  private LocationCallback locationCallback;
  
  private LocationRequestJob detailRequest;
  /**
   * Counts null fixes since the last request-code-900 result or error; both event handlers reset
   * it.
   */
  private int failureCount;
  /**
   * Becomes true 6 seconds after the foreground notification is shown; finishLocating reads it to
   * choose between stopping now and stopping 6 seconds later.
   */
  private boolean timedOut = false;
  private Runnable markTimedOut = () -> timedOut = true;
  private Runnable finishTask = this::finishLocating;
  private Runnable stopServiceTask = this::stopForegroundService;
  
  public AutoLocationService() {
  }
  
  private void requestLocation() {
    if (!ApiLevelHelper.isPlayServicesAvailable(this, false)) {
      showErrorNotification(null, getString(R.string.play_services_not_available));
      finishLocating();
      return;
    }
    
    if (!CoordinateFormatter.isLocationEnabled(this)) {
      Intent locSettingsIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
      showErrorNotification(locSettingsIntent, getString(R.string.location_service_not_active));
      finishLocating();
      return;
    }
  
    if (!LocationHelper.hasLocationPermission(this)) {
      Intent appInfoIntent = new Intent();
      appInfoIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
      appInfoIntent.setData(Uri.fromParts("package", getPackageName(), null));
      showErrorNotification(appInfoIntent, getString(R.string.notif_failed_loc_denied));
      finishLocating();
      return;
    }
  
    // Updates arrive on the calling thread's looper; onStartCommand runs on the main thread, so
    // handleLocation runs there alongside the handler tasks and the fields they share.
    fusedLocationClient.requestLocationUpdates(CoordinateFormatter.createLocationRequest(), locationCallback, Looper.myLooper());
  }
  
  private void showForegroundNotification() {
    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NotificationChannelId.locationUpdate(this));
    notificationBuilder.setSmallIcon(R.drawable.ic_location_searching_white_24dp);
    notificationBuilder.setShowWhen(false);
    notificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
    notificationBuilder.setContentTitle(getString(R.string.updating_location));
    notificationBuilder.setContentIntent(null);

    // Foreground id 8 differs from the error notification's id 4, so stopForeground(true) removes
    // only this one and an error stays visible.
    startForeground(8, notificationBuilder.build());
  
    timeoutHandler.postDelayed(markTimedOut, 6000);
    // 300000 ms caps a run at 5 minutes even if no fix or lookup answer ever arrives.
    stopHandler.postDelayed(finishTask, 300000);
  }
  
  private void stopForegroundService() {
    stopForeground(true);
    stopSelf();
  }
  
  private void finishLocating() {
    // Alarms are rebuilt on every finish path, including the early exits in requestLocation where
    // no location was obtained.
    AlarmRebuilder.rebuildAll(this);
    fusedLocationClient.removeLocationUpdates(locationCallback);
    if (detailRequest != null) detailRequest.cancel();
    
    // Example: if the lookup answers after 2 seconds, timedOut is still false and the service
    // stops 6 seconds later; if it answers after 10 seconds, it stops at once.
    if (!timedOut) {
      retryHandler.postDelayed(stopServiceTask, 6000);
    } else {
      stopForegroundService();
    }
  }
  
  @Override public void onCreate() {
    super.onCreate();
  
    PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
    if (powerManager != null) {
      wakeLock = powerManager.newWakeLock(
          PowerManager.PARTIAL_WAKE_LOCK,
          "prayertimes:location");
      wakeLock.setReferenceCounted(true);
      // 1000 * 60 * 6 = 360000 ms; the timeout releases the lock by itself if onDestroy never
      // runs.
      wakeLock.acquire(1000 * 60 * 6);
    }
    
    stopHandler = new Handler();
    timeoutHandler = new Handler();
    retryHandler = new Handler();
  
    fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
    locationCallback = new LocationCallback() {
      @Override public void onLocationResult(LocationResult locationResult) {
        super.onLocationResult(locationResult);
        handleLocation(locationResult.getLastLocation());
      }
    };
    
    EventBusHelper.register(this);
  }
  
  @Override public void onDestroy() {
    EventBusHelper.unregister(this);
    
    if (detailRequest != null) detailRequest.cancel();
    
    // Pending tasks are removed so none of them fires into a destroyed service.
    stopHandler.removeCallbacks(finishTask);
    timeoutHandler.removeCallbacks(markTimedOut);
    retryHandler.removeCallbacks(stopServiceTask);
  
    if (wakeLock != null && wakeLock.isHeld()) wakeLock.release();
    wakeLock = null;
    
    super.onDestroy();
  }
  
  @Override public IBinder onBind(Intent intent) {
    return null;
  }
  
  @Subscribe public void onEvent(LocationDetail event) {
    // 900 is the request code handleLocation gives to LocationRequestJob; events with any other
    // code are ignored.
    if (event.getReqCode() == 900) {
      failureCount = 0;
      AppSettings.setLocationName(event.getName());
      AppSettings.setLatitude(event.getLatitude());
      AppSettings.setLongitude(event.getLongitude());
      AppSettings.setElevation(event.getElevation());
      AppSettings.setTimeZoneId(event.getTimeZoneId());
      // Only a method already marked automatic is re-detected from the new time zone: a value
      // containing auto_ becomes auto_ plus the detected method, while a manually chosen method is
      // kept.
      if (AppSettings.getCalcMethod().contains("auto_")) {
        AppSettings.setCalcMethod("auto_" + PrayerNames.detectMethod(this, event.getTimeZoneId()));
      }
      AppSettings.setLastLocationUpdate(Calendar.getInstance().getTimeInMillis());
      EventBusHelper.post(new SessionGlobalChangedEvent());
      WidgetUpdater.updateAll(this);
      AlarmRebuilder.rebuildAll(this);
  
      // finishLocating waits for the reminder load to complete or fail, so the service stays alive
      // until alarms are rescheduled from each emitted list.
      ReminderQueries.loadAll(ReminderDatabase.getInstance(this))
          .subscribe(new rx.Observer<List<AgendaItem>>() {
            @Override public void onNext(List<AgendaItem> reminders) {
              AlarmCanceller.INSTANCE.rescheduleAlarms(AutoLocationService.this, reminders);
            }
            @Override public void onCompleted() {
              finishLocating();
            }
            @Override public void onError(Throwable e) {
              finishLocating();
            }
          });
    }
  }
  
  @Subscribe public void onEvent(ErrorResponse event) {
    if (event.getReqCode() == 900) {
      // The lookup failed, yet the run still ends through the normal path; AppSettings keeps the
      // previous location.
      failureCount = 0;
      finishLocating();
    }
  }
  
  @Override public int onStartCommand(Intent intent, int flags, int startId) {
    showForegroundNotification();
    requestLocation();
    // If the system kills the service it is not restarted; another update needs a new start.
    return Service.START_NOT_STICKY;
  }
  
  private void handleLocation(Location location) {
    if (location != null) {
      // The first non-null fix ends the updates so only one lookup runs; any earlier job is
      // cancelled first.
      fusedLocationClient.removeLocationUpdates(locationCallback);
  
      if (detailRequest != null) detailRequest.cancel();
      
      double elevation = location.getAltitude();
      // An altitude of exactly 0 becomes -1 unless the keep-zero setting is on, e.g. 0.0 gives -1
      // while 12.5 stays 12.5.
      elevation = (elevation == 0 && !AppSettings.keepZeroElevation()) ? -1 : elevation;

      detailRequest = new LocationRequestJob(this,
          900,
          location.getLatitude(),
          location.getLongitude(),
          elevation,
          "default_time_zone");
      detailRequest.start();
  
    } else {
      failureCount++;
      // The fourth null fix (count 4 > 3) gives up without a lookup.
      if (failureCount > 3) {
        finishLocating();
      }
    }
  }
  
  private void showErrorNotification(Intent intent, String detail) {
    NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
    if (notificationManager != null) {
      NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NotificationChannelId.locationFailure(this));
      notificationBuilder.setSmallIcon(R.drawable.ic_stat);
      notificationBuilder.setContentTitle(getString(R.string.notif_failed_loc_title));
      notificationBuilder.setContentText(detail);
      notificationBuilder.setAutoCancel(true);
      notificationBuilder.setOngoing(false);
      notificationBuilder.setShowWhen(true);
      
      // With a null intent, as in the Play services case, the notification has no tap action.
      if (intent != null) {
        PendingIntent failedLocNotif = PendingIntent.getActivity(this, 20, intent, PendingIntent.FLAG_IMMUTABLE);
        notificationBuilder.setContentIntent(failedLocNotif);
      }

      notificationManager.notify(4, notificationBuilder.build());
    }
  }
}
