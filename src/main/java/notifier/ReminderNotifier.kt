/*
 * Static notification helpers. The upcoming-alarm notice of reminder uid 5 is cancelled under id
 * 305, with the long sum narrowed to int. Both notify overloads post through whichever manager
 * they are given and do nothing when it is null. It also holds one shared Retrofit builder, null
 * until some caller assigns it.
 */
package notifier

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import retrofit2.Retrofit

/** Posting and removing the reminder notifications. */
object ReminderNotifier {

    /** Retrofit set up once for the ArcGIS geocoding service (EventLoadTask). */
    @JvmStatic
    var esriRetrofitBuilder: Retrofit.Builder? = null

    /** Removes the "upcoming alarm" notice of reminder [uid] (notification id 300 + uid). */
    @JvmStatic
    fun cancelNotification(context: Context, uid: Long) {
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?)?.cancel((300L + uid).toInt())
    }

    /** Posts [notification] under [id]; without a manager nothing is shown. */
    @JvmStatic
    fun notify(manager: NotificationManagerCompat?, context: Context, id: Int, notification: Notification) {
        manager?.notify(id, notification)
    }

    /** The same through the platform manager, as the reminder alarm service holds it. */
    @JvmStatic
    fun notify(manager: NotificationManager?, context: Context, id: Int, notification: Notification) {
        manager?.notify(id, notification)
    }
}
