/*
 * Creates Android notification channels on demand and returns their ids for notification builders.
 * Each public creator passes an id, a name, an importance and a lights flag to createChannel, and
 * the getters at the end map a use, such as reminders or location notices, onto one of those
 * creators. Where channels are supported, each call first deletes a fixed list of older channel
 * ids, then builds the channel through NotificationChannels.create, removes its sound unless it is
 * the general or event channel, and registers it. The id comes back whether or not a channel was
 * created, and importance is 0 wherever ApiLevelHelper reports no importance support.
 */
package com.welnetro.ahisab.alarm.alarmid;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.welnetro.ahisab.helpers.ApiLevelHelper;

import app.handlers.NotificationChannels;

public abstract class NotificationChannelId {

  // interface constant id and desc for each notification channel
  interface ID {
    String PRAYER_NOTIFICATIONS_INFO_ID = "prayer_info_silent";
    String PRAYER_NOTIFICATIONS_INFO_DESC = "Prayer alerts info";

    String PRAYER_ALERTS_ID = "prayer_alerts";
    String PRAYER_ALERTS_DESC = "Prayer alerts";

    String TICKER_STATUS_BAR_ID = "pt_channel_05";
    String TICKER_STATUS_BAR_DESC = "Ticker Prayer Times";

    String SILENT_NOTIFICATIONS_ID = "pt_channel_02";
    String SILENT_NOTIFICATIONS_DESC = "Silent notifications";

    String GENERAL_NOTIFICATIONS_ID = "general_notifications";
    String GENERAL_NOTIFICATIONS_DESC = "General notifications";

    String EVENT_NOTIFICATIONS_ID = "event_notifications";
    String EVENT_NOTIFICATIONS_DESC = "Event notifications";

    String UPCOMING_ALARM_ID = "upcoming_alarms_v2";
    String UPCOMING_ALARM_DESC = "Upcoming alarms";
  }

  /**
   * Returns id unchanged in every case, even when no NotificationManager is available or channels
   * are unsupported, so the caller can pass the result straight to a builder. Registering an id
   * that already exists keeps the user's importance and sound settings, so changing those here
   * only affects a channel not yet registered.
   */
  private static String createChannel(Context context, String id, String desc, int importance, boolean shouldEnableLight) {
    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    String id_ = id;
    if (notificationManager != null) {
      // The deletions repeat on every call. None of the deleted ids matches an id in ID, so
      // channels made by this class survive; adding a current id to this list would delete that
      // channel whenever any channel is created.
      if (ApiLevelHelper.supportsChannels()) {
        // delete previous channel ids
        notificationManager.deleteNotificationChannel("channel_01");
        notificationManager.deleteNotificationChannel("channel_01_v2");
        notificationManager.deleteNotificationChannel("channel_01_v3");

        notificationManager.deleteNotificationChannel("channel_02");
        notificationManager.deleteNotificationChannel("channel_02_v3");

        notificationManager.deleteNotificationChannel("channel_03");
        notificationManager.deleteNotificationChannel("channel_03_v3");

        notificationManager.deleteNotificationChannel("channel_04_v2");
        notificationManager.deleteNotificationChannel("channel_04_v3");

        notificationManager.deleteNotificationChannel("channel_05_v3");

        notificationManager.deleteNotificationChannel("pt_channel_01");
        notificationManager.deleteNotificationChannel("pt_channel_04");
        notificationManager.deleteNotificationChannel("pt_channel_03");
        notificationManager.deleteNotificationChannel("pt_channel_06");
        notificationManager.deleteNotificationChannel("upcoming_alarms");

        NotificationChannel notificationChannel = NotificationChannels.create(id, desc, importance);
        // create new channel id
        if (id.equals(ID.GENERAL_NOTIFICATIONS_ID) || id.equals(ID.EVENT_NOTIFICATIONS_ID)) {
          // general id keeps its sound
        } else {
          // pt id only
          notificationChannel.setSound(null, null);
        }
        // Lights are on for the event, prayer alerts and prayer info channels and off for the
        // rest.
        notificationChannel.enableLights(shouldEnableLight);
        notificationManager.createNotificationChannel(notificationChannel);
      }
    }
    return id_;
  }

  /**
   * Low importance, no sound and no lights. The preview, service and location-update getters below
   * and the boot service's foreground notice all use this channel.
   */
  public static String createSilentNotificationChannel(Context context) {
    return createChannel(context, ID.SILENT_NOTIFICATIONS_ID, ID.SILENT_NOTIFICATIONS_DESC, ApiLevelHelper.supportsImportance() ? NotificationManager.IMPORTANCE_LOW : 0, false);
  }

  private static String createLightedChannel(Context context, String id, String desc, int importance) {
    return createChannel(context, id, desc, importance, true);
  }

  /**
   * Maximum importance, and one of the two channels that keep their sound.
   */
  public static String createEventNotificationChannel(Context context) {
    return createChannel(context, NotificationChannelId.ID.EVENT_NOTIFICATIONS_ID, NotificationChannelId.ID.EVENT_NOTIFICATIONS_DESC, ApiLevelHelper.supportsImportance() ? NotificationManager.IMPORTANCE_MAX : 0, true);
  }

  public static String createGeneralNotificationChannel(Context context) {
    return createChannel(context, NotificationChannelId.ID.GENERAL_NOTIFICATIONS_ID, NotificationChannelId.ID.GENERAL_NOTIFICATIONS_DESC, ApiLevelHelper.supportsImportance() ? NotificationManager.IMPORTANCE_DEFAULT : 0, false);
  }

  /**
   * Maximum importance like the event channel, but createChannel removes the sound.
   */
  public static String createPrayerAlertsChannel(Context context) {
    return createLightedChannel(context, NotificationChannelId.ID.PRAYER_ALERTS_ID, NotificationChannelId.ID.PRAYER_ALERTS_DESC, ApiLevelHelper.supportsImportance() ? NotificationManager.IMPORTANCE_MAX : 0);
  }

  /**
   * Default importance, with the sound removed and lights on.
   */
  public static String createPrayerInfoSilentChannel(Context context) {
    return createLightedChannel(context, NotificationChannelId.ID.PRAYER_NOTIFICATIONS_INFO_ID, NotificationChannelId.ID.PRAYER_NOTIFICATIONS_INFO_DESC, ApiLevelHelper.supportsImportance() ? NotificationManager.IMPORTANCE_DEFAULT : 0);

  }


  /**
   * Default importance, sound removed and lights off; the upcoming-alarms channel below is set up
   * the same way.
   */
  public static String createTickerChannel(Context context) {

    return createChannel(context, NotificationChannelId.ID.TICKER_STATUS_BAR_ID, NotificationChannelId.ID.TICKER_STATUS_BAR_DESC, ApiLevelHelper.supportsImportance() ? NotificationManager.IMPORTANCE_DEFAULT : 0, false);
  }

  public static String createUpcomingAlarmsChannel(Context context) {

    return createChannel(context, NotificationChannelId.ID.UPCOMING_ALARM_ID, NotificationChannelId.ID.UPCOMING_ALARM_DESC, ApiLevelHelper.supportsImportance() ? NotificationManager.IMPORTANCE_DEFAULT : 0, false);
  }

  /** The channel of the reminder alarms and notifications. */
  public static String getReminderChannelId(Context context) {
    return createEventNotificationChannel(context);
  }

  /** The channel of a reminder's sound preview: shown quietly. */
  public static String getPreviewChannelId(Context context) {
    // Preview, service and location-update notices share the silent channel, so the user's
    // settings for it apply to all three.
    return createSilentNotificationChannel(context);
  }

  /** The channel of the foreground-service notice while a reminder rings. */
  public static String getServiceChannelId(Context context) {
    return createSilentNotificationChannel(context);
  }

  /** The channel of the notice while the location is being updated. */
  public static String locationUpdate(Context context) {
    return createSilentNotificationChannel(context);
  }

  /** The channel of the notice that the location could not be updated. */
  public static String locationFailure(Context context) {
    return createGeneralNotificationChannel(context);
  }
}
