/*
 * Groups static helpers behind @JvmStatic so Java callers reach them without an instance. The
 * helpers cover bounds checks that throw IndexOutOfBoundsException with formatted messages,
 * nullable Parcelable and tri-state value encodings, number and text formatting, notification
 * channel setup, SdkVersion component builders and a cached database wrapper. The companion keeps
 * no state of its own. The only cached state is the DatabaseHolder handle that
 * getOrCreateDatabaseRef reads and replaces. Subclasses supply the abstract reflective lookups.
 */
package app.support2

import android.app.NotificationChannel
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.os.Parcel
import android.os.Parcelable

import androidx.core.app.N
import androidx.core.app.U_2

import app.adapter2.CallbackAdapter
import app.delegate.Delegate
import app.factory.ValueFactory
import app.handlers.NotificationChannels
import app.platforminfo.SdkVersion
import app.sqlite.DatabaseDelegate
import app.sqlite.DatabaseHolder
import app.tasks.Task
import app.tasks.TaskQueue
import app.tasks.TaskRunner
import app.text.StringFormatter

import com.welnetro.ahisab.R
import com.welnetro.ahisab.helpers.AdhanHelper
import com.welnetro.ahisab.helpers.DeviceUtils
import com.google.android.material.fjym.BnfAvthENl
import com.google.firebase.components.b_2
import com.google.firebase.components.k_2
import com.google.firebase.platforminfo.LibraryVersionComponent.VersionExtractor
import com.sothree.slidinguppanel.BYFA.BCiuJfTwjig

import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method

import androidx.work.impl.model.e_2
import androidx.work.impl.model.j_2

/**
 * Declares reflective lookups by class, field and constructor; callers get whatever the concrete
 * subclass returns, and two of them must accept a null class.
 */
abstract class DegreeFormatter {

    abstract fun getFieldNames(clazz: Class<*>): Array<String>

    abstract fun hasDeclaredType(clazz: Class<*>?): Boolean

    abstract fun findAccessorMethod(clazz: Class<*>?, field: Field?): Method?

    abstract fun findConstructor(clazz: Class<*>): Constructor<*>

    abstract fun getDelegate(): Delegate

    companion object {

        @JvmStatic
        fun checkIndex(
            index: Int,
            length: Int,
        ) {
            // Valid indexes run from 0 to length - 1, so with length 3 both 3 and -1 fail. A
            // negative length becomes IllegalArgumentException, but only when the index itself is
            // non-negative.
            if (index < 0 || index >= length) {
                val formatted =
                    if (index < 0) {
                        Messages.format("%s (%s) must not be negative", "index", index)
                    } else if (length < 0) {
                        throw IllegalArgumentException("negative size: $length")
                    } else { // index >= length
                        Messages.format("%s (%s) must be less than size (%s)", "index", index, length)
                    }
                throw IndexOutOfBoundsException(formatted)
            }
        }

        @JvmStatic
        fun checkFromToIndex(
            start: Int,
            end: Int,
            length: Int,
        ) {
            // Accepts 0 <= start <= end <= length, so an empty range at the end passes. Example:
            // start 2, end 1, length 5 clears both bound checks and reaches the "less than start"
            // message.
            if (start < 0 || end < start || end > length) {
                val formatted =
                    if (start < 0 || start > length) {
                        badIndexMessage(
                            start,
                            length,
                            "start index",
                        )
                    } else if (end < 0 || end > length) {
                        badIndexMessage(end, length, "end index")
                    } else { // end < start
                        Messages.format(
                            "end index (%s) must not be less than start index (%s)",
                            end,
                            start,
                        )
                    }
                throw IndexOutOfBoundsException(formatted)
            }
        }

        /**
         * Called only after a check has failed, so a non-negative index with a non-negative length
         * is taken to exceed it. The wording says "greater than" because index == length is
         * allowed for range ends.
         */
        @JvmStatic
        fun badIndexMessage(
            index: Int,
            length: Int,
            desc: String,
        ): String =
            if (index < 0) {
                Messages.format("%s (%s) must not be negative", desc, index)
            } else if (length < 0) {
                throw IllegalArgumentException("negative size: $length")
            } else { // index > length
                Messages.format(
                    "%s (%s) must not be greater than size (%s)",
                    desc,
                    index,
                    length,
                )
            }

        @JvmStatic
        fun <T : Parcelable> readNullableParcelable(
            parcel: Parcel,
            creator: Parcelable.Creator<T>,
        ): T? {
            // Any non-zero flag counts as present. The flag must come from writeNullableParcelable
            // so reads stay aligned with the parcel's contents.
            val present = parcel.readInt()
            return if (present != 0) creator.createFromParcel(parcel) else null
        }

        @JvmStatic
        fun logMessage(
            tag: Task,
            type: TaskQueue,
            message: String,
        ) {
            // Pads the message to 22 characters, left-justified, to line up log columns; longer
            // messages are not cut.
            TaskRunner.logger.fine(
                type.name + " " + String.format("%-22s", message) + ": " + tag.name,
            )
        }

        // Maps a zero-based index back to its type number; unknown indexes fall back to 1.
        @JvmStatic
        fun indexToType(index: Int): Int {
            // Example: index 2 matches type 3, while index 6 or -1 matches nothing.
            val types = intArrayOf(1, 2, 3, 4, 5, 6)
            for (type in types) {
                if (type - 1 == index) {
                    return type
                }
            }
            return 1
        }

        @JvmStatic
        fun createNotificationChannel(
            notificationManager: U_2,
            id: String,
            name: String,
            importance: Int,
            showBadge: Boolean,
        ) {
            // When the device check is false, nothing happens. Otherwise a fixed list of channel
            // ids goes to notificationManager.d before the requested channel is built.
            if (DeviceUtils.supportsNotificationChannels()) {
                notificationManager.d("channel_01")
                notificationManager.d("channel_01_v2")
                notificationManager.d("channel_01_v3")
                notificationManager.d("channel_02")
                notificationManager.d("channel_02_v3")
                notificationManager.d("channel_03")
                notificationManager.d("channel_03_v3")
                notificationManager.d("channel_04_v2")
                notificationManager.d("channel_04_v3")
                notificationManager.d("channel_05_v3")

                notificationManager.d("pt_channel_01")
                notificationManager.d("pt_channel_04")
                notificationManager.d("pt_channel_03")
                notificationManager.d("pt_channel_06")

                notificationManager.d("upcoming_alarms")

                NotificationChannels.prepare()
                val channel: NotificationChannel = NotificationChannels.create(id, name, importance)
                // These two ids skip NotificationChannels.applySettings and keep what create gave
                // them.
                if (id != "general_notifications" &&
                    id != BnfAvthENl.eDL
                ) {
                    NotificationChannels.applySettings(channel)
                }
                channel.enableLights(showBadge)

                // Even after the device check, the channel reaches N.a only on API 26 or later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    N.a(notificationManager.b, channel)
                }
            }
        }

        @JvmStatic
        fun formatDuration(duration: Long): String {
            // The divisors treat the input as nanoseconds. Values are rounded to the nearest unit
            // by adding half a unit, or subtracting it for negatives, because integer division
            // truncates toward zero. Cut-offs sit at 999.5 of the smaller unit: 999_499 gives 999
            // µs, 999_500 gives 1 ms, and -1_500 gives -2 µs.
            val digits =
                if (duration <= -999500000L) {
                    "${(duration - 500000000) / 1000000000}${BCiuJfTwjig.ShixzsirW}"
                } else if (duration <= -999500L) {
                    "${(duration - 500000) / 1000000} ms"
                } else if (duration <= 0L) {
                    "${(duration - 500) / 1000} µs"
                } else if (duration < 999500L) {
                    "${(duration + 500) / 1000} µs"
                } else if (duration < 999500000L) {
                    "${(duration + 500000) / 1000000} ms"
                } else {
                    "${(duration + 500000000) / 1000000000}${BCiuJfTwjig.ShixzsirW}"
                }
            // Right-aligns the result to at least six characters, so "1 ms" becomes "  1 ms".
            return String.format("%6s", digits)
        }

        @JvmStatic
        fun createLibraryComponent(
            name: String,
            versionExtractor: VersionExtractor,
        ): b_2<SdkVersion> {
            // Like buildComponent, this sets e to 1 and a factory in f. It also adds
            // k_2.b(Context::class.java) through builder.a and takes the version from
            // versionExtractor via CallbackAdapter, instead of a fixed SdkVersion.
            val builder = b_2.b(SdkVersion::class.java)
            builder.e = 1
            builder.a(k_2.b(Context::class.java))
            builder.f = CallbackAdapter(6, name, versionExtractor)
            return builder.b()
        }

        @JvmStatic
        fun buildComponent(
            name: String,
            version: String,
        ): b_2<SdkVersion> {
            val sdkVersion = SdkVersion(name, version)
            val builder = b_2.b(SdkVersion::class.java)
            builder.e = 1
            builder.f = ValueFactory(sdkVersion)
            return builder.b()
        }

        @JvmStatic
        fun typeToIndex(type: Int): Int =
            when (type) {
                // Maps single-bit values from 1 to 256 to their bit position, so 16 becomes 4.
                // Zero, combined bits such as 3, and 512 all throw.
                1 -> 0
                2 -> 1
                4 -> 2
                8 -> 3
                16 -> 4
                32 -> 5
                64 -> 6
                128 -> 7
                256 -> 8
                else ->
                    throw IllegalArgumentException(
                        "type needs to be >= FIRST and <= LAST, type=$type",
                    )
            }

        // Text containing Arabic goes after the label; a right-to-left mark leads on RTL layouts.
        @JvmStatic
        fun formatBidiText(id: Int, context: Context?, label: String): String {
            // Returns on the first Arabic character, with the label first; otherwise the text
            // leads. Both getText's result and context are forced with !!, so either being null
            // ends in NullPointerException.
            val text: String = AdhanHelper.getText(context, id)!!
            for (element in text) if (Character.UnicodeBlock.of(element) == Character.UnicodeBlock.ARABIC) {
                return StringFormatter.concat(
                    if (context!!.resources.getBoolean(R.bool.isRtl)) "\u200f" else "",
                    label,
                    text,
                )
            }

            return StringFormatter.concat(
                if (context!!.resources.getBoolean(R.bool.isRtl)) "\u200f" else "",
                text,
                label,
            )
        }

        @JvmStatic
        fun isEnabledFlag(): Boolean = PlatformFlags.isEnabled

        /**
         * Multiplies in Long and keeps the low 32 bits, rotates left by 15, then multiplies and
         * truncates again. The result wraps exactly like Int arithmetic.
         */
        @JvmStatic
        fun murmurMix(radix: Int): Int = ((radix * -862048943L).toInt().rotateLeft(15) * 461845907L).toInt()

        /**
         * A null code hashes as 0, and the mix maps 0 to 0.
         */
        @JvmStatic
        fun hashOf(code: Any?): Int = murmurMix(code.hashCode())

        /**
         * Int.MIN_VALUE is the null marker, so that value itself can never come back as a number.
         */
        @JvmStatic
        fun toNullableInt(status: Int): Int? = if (status == Int.MIN_VALUE) null else status

        @JvmStatic
        fun writeNullableParcelable(
            parcel: Parcel,
            status: Parcelable?,
            flags: Int,
        ) {
            // Writes 1 or 0 ahead of the body, the layout readNullableParcelable expects.
            parcel.writeInt(if (status != null) 1 else 0)
            val value = status
            if (value != null) value.writeToParcel(parcel, flags)
        }

        @JvmStatic
        fun booleanToTriState(setOptIn: Boolean?): Byte =
            when (setOptIn) {
                // Null is encoded as -1. byteToBoolean reverses this mapping and reads any byte
                // other than 0 or 1 as null.
                true -> 1.toByte()
                false -> 0.toByte()
                else -> (-1).toByte()
            }

        @JvmStatic
        fun byteToBoolean(boxed: Byte): Boolean? =
            when (boxed.toInt()) {
                1 -> true
                0 -> false
                else -> null
            }

        /**
         * Reuses the holder's wrapper only when it wraps this same database, compared with ==.
         * Otherwise it creates a new DatabaseDelegate and stores it, replacing the old one, so
         * each holder keeps a single wrapper.
         */
        @JvmStatic
        fun getOrCreateDatabaseRef(
            refHolder: DatabaseHolder,
            sqLiteDatabase: SQLiteDatabase,
        ): DatabaseDelegate =
            refHolder.handle
                ?.takeIf { it.database == sqLiteDatabase } ?: DatabaseDelegate(
                sqLiteDatabase,
            ).also { refHolder.handle = it }

        @JvmStatic
        fun copyWorkSpec(workSpec2: j_2): e_2 = e_2(workSpec2.a, workSpec2.t)
    }
}
