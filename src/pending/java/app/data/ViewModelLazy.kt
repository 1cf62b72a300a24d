/*
 * ViewModelLazy bundles several unrelated roles into one object, chosen by the constructor and
 * recorded in kind: a DAO for the location and reminder tables, a copier from a u_2 into a
 * platform Notification.Builder, a ViewStub inflate hook, a lazily resolved ViewModel, and an HTTP
 * Request builder. The five untyped fields database, holder, client, helper and slot change
 * meaning per role, and every method casts them back to what its constructor stored, so a method
 * may only be called on an instance built by the matching constructor. DAO methods run their
 * adapters or SharedStatement inside a transaction on database, and close cursors and release
 * statements in finally blocks. The request role is shaped through header, method and tag before
 * build snapshots it, while the ViewModel role resolves on the first read of value and caches the
 * result in slot.
 */
package app.data

import android.app.Notification
import android.app.RemoteInput
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.ViewStub
import androidx.core.app.E_2
import androidx.core.app.F_2
import androidx.core.app.G_2
import androidx.core.app.H_2
import androidx.core.app.I_2
import androidx.core.app.J_2
import androidx.core.app.K_2
import androidx.core.app.L_2
import androidx.core.app.NotificationBuilderWithBuilderAccessor
import androidx.core.app.X_2
import androidx.core.app.m_2
import androidx.core.app.u_2
import androidx.databinding.p_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.privacysandbox.ads.adservices.java.internal.a_2
import model.AgendaItem
import app.collection.ArraySet
import app.common.HeadersBuilder
import app.http.Request
import app.http.RequestBody
import app.http.Url
import app.httpmethod.HttpMethods
import app.iconcompat.IconCompatHelper
import calendar.events.IncludedLayouts
import app.labels.bank.TextBank
import app.lifecycle.ModelProvider
import app.preference.AcquireStatement
import prefs.PreferenceStore
import app.room.DeleteOrUpdateAdapter
import app.room.InsertAdapter
import app.room.SharedStatement
import app.strings.pool.TextPool
import app.support.Util
import app.viewmodel.CreationExtras
import com.welnetro.ahisab.monthly.text.MonthlyText
import com.welnetro.ahisab.room.location.LocationDatabase
import com.welnetro.ahisab.room.location.LocationRoomDao
import com.welnetro.ahisab.room.reminder.ReminderDatabase
import com.welnetro.ahisab.room.reminder.ReminderRoomDao
import com.welnetro.shimmer.text.ShimmerText
import java.util.Collections
import kotlin.jvm.internal.ClassReference
import kotlin.reflect.KClass
import v4.strings.TextStore

/**
 * One class for several roles; [kind] tells which constructor was used and
 * therefore what the untyped fields hold.
 */
class ViewModelLazy : LocationRoomDao, ReminderRoomDao, NotificationBuilderWithBuilderAccessor, Lazy<Any?> {
    companion object {
        internal const val KIND_LOC = 0

        internal const val KIND_REM = 1

        internal const val KIND_B = 2

        internal const val KIND_S = 3

        internal const val KIND_V = 4

        internal const val KIND_P = 5
    }

    /**
     * Set once per constructor; getAll branches on it to pick the location or the reminder query,
     * and the other roles are recognised by which constructor filled the fields.
     */
    val kind: Int

    /**
     * Holds the database in the two DAO roles, the Notification.Builder in KIND_B, the ViewStub in
     * KIND_S, the view-model class in KIND_V, and the request Url in the request role, where build
     * throws while it is still null.
     */
    var database: Any? = null

    /**
     * Holds the update adapter in the DAO roles, the extras producer in KIND_V, the request body
     * in the request role, and v.w in KIND_B.
     */
    var helper: Any? = null

    /**
     * Holds the insert adapter in the DAO roles, the store producer in KIND_V, the HTTP method
     * string in the request role, and the source u_2 in KIND_B.
     */
    var holder: Any? = null

    /**
     * Holds the delete adapter in the DAO roles, the factory producer in KIND_V, the
     * HeadersBuilder in the request role, and v.v in KIND_B.
     */
    var client: Any? = null

    /**
     * Holds the SharedStatement in the DAO roles, the cached ViewModel in KIND_V, the tag map in
     * the request role, and the accumulated extras Bundle in KIND_B.
     */
    var slot: Any? = null

    /**
     * Casts database back to the platform builder, so it is valid only on an instance made by the
     * u_2 constructor; the notification constructor calls it after every step instead of keeping a
     * local.
     */
    override fun getBuilder(): Notification.Builder = database as Notification.Builder

    /**
     * Request role defaults: method "GET", no body, an empty tag map and a fresh HeadersBuilder;
     * database stays null, so build throws until a Url is stored there.
     */
    constructor() {
        this.kind = KIND_P
        this.slot = LinkedHashMap<Class<*>, Any>()
        this.holder = "GET"
        this.client = HeadersBuilder(15)
    }

    /**
     * Keeps the stub in database and registers p_2, built around this instance, as the stub's
     * inflate listener.
     */
    constructor(v: ViewStub) {
        this.kind = KIND_S
        val listener = p_2(this)
        this.database = v
        v.setOnInflateListener(listener)
    }

    /**
     * Location DAO role: the insert adapter goes to holder, one DeleteOrUpdateAdapter to client
     * for deletes and another to helper for updates, and the SharedStatement to slot for the
     * single-row update with eight bound arguments.
     */
    constructor(v: LocationDatabase) {
        this.kind = KIND_LOC
        this.database = v
        this.holder = InsertAdapter(v, 2)
        this.client = DeleteOrUpdateAdapter(v, 1)
        this.helper = DeleteOrUpdateAdapter(v, 2)
        this.slot = SharedStatement(v, 2)
    }

    /**
     * Reminder DAO role, wired in the same slots as the location constructor but with the adapter
     * variants built for the reminder database; disableAlarm later uses the SharedStatement in
     * slot.
     */
    constructor(v: ReminderDatabase) {
        this.kind = KIND_REM
        this.database = v
        this.holder = InsertAdapter(v, 3)
        this.client = DeleteOrUpdateAdapter(v, 3)
        this.helper = DeleteOrUpdateAdapter(v, 4)
        this.slot = SharedStatement(v, 3)
    }

    /**
     * Stores the class and the three producers without invoking them; the producers run only on
     * the first read of value.
     */
    constructor(
        viewModelClass: ClassReference,
        storeProducer: Function0<*>,
        factoryProducer: Function0<*>,
        extrasProducer: Function0<*>
    ) {
        this.kind = KIND_V
        this.database = viewModelClass
        this.holder = storeProducer
        this.client = factoryProducer
        this.helper = extrasProducer
    }

    /**
     * Sets kind to KIND_P and leaves every untyped field null.
     */
    constructor(z: Boolean) {
        this.kind = KIND_P
    }

    /**
     * Copies every field of v into a platform Notification.Builder stored in database; from API 26
     * the builder comes from I_2.a with v.x, below that from the plain constructor.
     */
    constructor(v: u_2) {
        this.kind = KIND_B
        ArrayList<Any?>()
        this.slot = Bundle()
        this.holder = v
        val b = v.a
        if (Build.VERSION.SDK_INT >= 26) {
            this.database = I_2.a(b, v.x)
        } else {
            this.database = Notification.Builder(b)
        }
        // p supplies the legacy alert fields. Flag bits map one to one onto builder switches: with
        // flags = 0x12, bit 2 is set so setOngoing gets true, bit 0x8 is clear so setOnlyAlertOnce
        // gets false, and bit 0x10 is set so setAutoCancel gets true.
        val p = v.A
        getBuilder()
            .setWhen(p.`when`)
            .setSmallIcon(p.icon, p.iconLevel)
            .setContent(p.contentView)
            .setTicker(p.tickerText, null)
            .setVibrate(p.vibrate)
            .setLights(p.ledARGB, p.ledOnMS, p.ledOffMS)
            .setOngoing(p.flags and 2 != 0)
            .setOnlyAlertOnce(p.flags and 0x8 != 0)
            .setAutoCancel(p.flags and 0x10 != 0)
            .setDefaults(p.defaults)
            .setContentTitle(v.e)
            .setContentText(v.f)
            .setContentInfo(null).setContentIntent(v.g)
            .setDeleteIntent(p.deleteIntent)
            .setFullScreenIntent(
                v.h,
                p.flags and 0x80 != 0
            )
            .setNumber(0)
            .setProgress(0, 0, false)
        G_2.b(getBuilder(), null)
        getBuilder()
            .setSubText(v.n)
            .setUsesChronometer(v.k)
            .setPriority(v.i)
        // Each action in v.b is rebuilt from its icon, converted through IconCompatHelper only
        // when present (otherwise null), plus its other fields, and the result of G_2.a carries
        // the action through the remaining steps.
        for (action in v.b as ArrayList<m_2>) {
            val icon = action.a()
            val icon2 = if (icon != null) IconCompatHelper.toIcon(icon, null) else null
            val builder = G_2.a(icon2, action.i, action.j)
            val pax = action.c
            if (pax != null) {
                // Remote inputs are first all converted by X_2.a into a RemoteInput array, then
                // handed one by one to E_2.c with the action's builder; when action.c is null,
                // both loops are skipped.
                val textInputs = arrayOfNulls<RemoteInput>(pax.size)
                for (i in pax.indices) {
                    textInputs[i] = X_2.a(pax[i])
                }
                for (i in textInputs.indices) {
                    E_2.c(builder, textInputs[i])
                }
            }
            val fjp = action.a
            // The copy keeps the puts below from writing into the action's own bundle, and a
            // missing bundle starts empty.
            val fju = if (fjp != null)  Bundle(fjp) else Bundle()
            // These "android.support" keys are written at every API level, while the matching
            // direct calls below run only from API 24, 28, 29 and 31 up, so on older platforms the
            // values reach the notification only through these extras.
            fju.putBoolean(
                "android.support.allowGeneratedReplies",
                action.d
            )
            val sdijo = Build.VERSION.SDK_INT
            if (sdijo >= 24) {
                H_2.a(
                    builder,
                    action.d
                )
            }
            fju.putInt(
                "android.support.action.semanticAction",
                action.f
            )
            if (sdijo >= 28) {
                J_2.b(
                    builder,
                    action.f
                )
            }
            if (sdijo >= 29) {
                K_2.c(builder, action.g)
            }
            if (sdijo >= 31) {
                L_2.a(
                    builder,
                    action.k
                )
            }
            fju.putBoolean(
                "android.support.action.showsUserInterface",
                action.e
            )
            // The extras are attached to the action's builder first, and only then is the finished
            // action handed to E_2.a together with the notification builder; swapping the two
            // steps would leave the extras off the action.
            E_2.b(builder, fju)
            E_2.a(getBuilder(), E_2.d(builder))
        }
        // v.s is merged into the slot bundle; a null v.s adds nothing.
        val extra = v.s
        if (extra != null) {
            (slot as Bundle).putAll(extra)
        }
        val i = Build.VERSION.SDK_INT
        // v.v and v.w are kept in client and helper, and are also applied to the builder from API
        // 24 further down.
        this.client = v.v
        this.helper = v.w
        getBuilder().setShowWhen(v.j)
        E_2.i(getBuilder(), v.q)
        E_2.g(getBuilder(), v.o)
        E_2.j(getBuilder(), null)
        E_2.h(getBuilder(), v.p)
        F_2.b(getBuilder(), v.r)
        F_2.c(getBuilder(), v.t)
        F_2.f(getBuilder(), v.u)
        F_2.d(getBuilder(), null)
        F_2.e(getBuilder(), p.sound, p.audioAttributes)
        // futj starts from v.C; below API 28 the list derived from v.c is combined with it, and
        // the combined entries pass through ArraySet before being turned back into a list.
        var futj: ArrayList<*>? = v.C
        val gdgkj: ArrayList<*>? = v.c
        if (i < 28) {
            val yhbz: ArrayList<Any?>?
            if (gdgkj == null) {
                yhbz = null
            } else {
                yhbz = ArrayList(gdgkj.size)
                val iterator = gdgkj.iterator()
                if (iterator.hasNext()) {
                    // a non-empty list always ends in an exception here
                    a_2.v(iterator.next())
                    throw NullPointerException()
                }
            }
            if (yhbz != null) {
                if (futj == null) {
                    futj = yhbz
                } else {
                    val sdiioo = ArraySet<Any?>(futj.size + yhbz.size)
                    sdiioo.addAll(yhbz)
                    sdiioo.addAll(futj)
                    futj = ArrayList(sdiioo)
                }
            }
        }
        // Each entry is cast to String before going to F_2.a, so any non-String element raises a
        // ClassCastException part-way through the loop.
        if (futj != null && futj.isNotEmpty()) {
            for (pouy in futj) {
                F_2.a(getBuilder(), pouy as String)
            }
        }
        // Each entry of v.d is flattened into a Bundle keyed by its position as a string, so two
        // actions land under "0" and "1" in one "invisible_actions" bundle.
        val extender: ArrayList<*> = v.d
        if (extender.size > 0) {
            // The car extensions bundle is read from v.c(); when it is missing, a new one is
            // created and later stored back under the same key.
            var extras = v.c().getBundle(
                "android.car.EXTENSIONS"
            )
            if (extras == null) {
                extras = Bundle()
            }
            // The copy is taken before "invisible_actions" is added, then both the original and
            // the copy receive the same map: the original is written back into v.c(), and the copy
            // goes into the slot extras.
            val extrasCopy = Bundle(extras)
            val actionExtrasMap = Bundle()
            for (i in 0 until extender.size) {
                val key = i.toString()
                val act = extender[i] as m_2
                val action = Bundle()
                val iconCompat = act.a()
                // An action without an icon stores 0 under "icon".
                val res = iconCompat?.c() ?: 0
                action.putInt("icon", res)
                action.putCharSequence(TextBank.entry, act.i)
                action.putParcelable("actionIntent", act.j)
                val actionExtras = act.a
                val extras3 = if (actionExtras != null) Bundle(actionExtras) else Bundle()
                extras3.putBoolean(
                    "android.support.allowGeneratedReplies",
                    act.d
                )
                action.putBundle("extras", extras3)
                val remoteInputs = act.c
                val bundleArr: Array<Bundle?>?
                if (remoteInputs == null) {
                    bundleArr = null
                } else {
                    // Every remote input becomes its own Bundle at the same index; when the action
                    // has none, a null array is stored under "remoteInputs".
                    bundleArr = arrayOfNulls(remoteInputs.size)
                    for (index in remoteInputs.indices) {
                        val input = remoteInputs[index]
                        val inputBundle = Bundle()
                        inputBundle.putString("resultKey", input.a)
                        inputBundle.putCharSequence(ShimmerText.entry, input.b)
                        inputBundle.putCharSequenceArray("choices", input.c)
                        inputBundle.putBoolean("allowFreeFormInput", input.d)
                        inputBundle.putBundle("extras", input.f)
                        bundleArr[index] = inputBundle
                    }
                }
                action.putParcelableArray("remoteInputs", bundleArr)
                action.putBoolean("showsUserInterface", act.e)
                action.putInt("semanticAction", act.f)
                actionExtrasMap.putBundle(key, action)
            }
            extras.putBundle("invisible_actions", actionExtrasMap)
            extrasCopy.putBundle("invisible_actions", actionExtrasMap)
            v.c().putBundle(
                "android.car.EXTENSIONS", extras
            )
            (slot as Bundle).putBundle(
                "android.car.EXTENSIONS", extrasCopy
            )
        }
        val smallIcon = v.B
        if (smallIcon != null) {
            G_2.c(getBuilder(), smallIcon)
        }
        // From API 24 the builder's extras are replaced with v.s, and the content views are passed
        // only when non-null.
        if (Build.VERSION.SDK_INT >= 24) {
            getBuilder().setExtras(v.s)
            H_2.e(
                getBuilder(),
                null
            )
            val mContentView = v.v
            if (mContentView != null) {
                H_2.c(getBuilder(), mContentView)
            }
            val mBigContentView = v.w
            if (mBigContentView != null) {
                H_2.b(getBuilder(), mBigContentView)
            }
        }
        if (Build.VERSION.SDK_INT >= 26) {
            I_2.b(getBuilder(), 0)
            I_2.e(getBuilder(), null)
            I_2.f(getBuilder(), null)
            I_2.g(getBuilder(), 0L)
            I_2.d(getBuilder(), 0)
            // With a non-empty v.x, the sound, defaults, lights and vibration applied earlier from
            // p are cleared again, so none of p's alert settings remain on the builder.
            if (!TextUtils.isEmpty(v.x)) {
                getBuilder().setSound(null)
                    .setDefaults(0)
                    .setLights(0, 0, 0)
                    .setVibrate(null)
            }
        }
        if (Build.VERSION.SDK_INT >= 28) {
            val iterator = gdgkj!!.iterator()
            if (iterator.hasNext()) {
                // a non-empty list always ends in an exception here
                a_2.v(iterator.next())
                throw NullPointerException()
            }
        }
        if (Build.VERSION.SDK_INT >= 29) {
            K_2.a(
                getBuilder(),
                v.z
            )
            K_2.b(getBuilder(), null)
        }
        if (Build.VERSION.SDK_INT >= 31) {
            val y = v.y
            // A zero v.y is skipped, leaving the builder's own value in place.
            if (y != 0) {
                L_2.b(
                    getBuilder(),
                    y
                )
            }
        }
    }

    /**
     * The tag map is copied before being wrapped, so tag calls made after build do not change the
     * returned Request, and an empty map becomes the shared emptyMap. Method, headers and body are
     * read as stored, with the body possibly null.
     */
    fun build(): Request {
        val url = database as Url? ?: throw IllegalStateException("url == null")
        val method = holder as String
        val headers = (client as HeadersBuilder).build()
        val body = helper as RequestBody?
        val tags = slot as LinkedHashMap<Class<*>, Any>
        val immutableTags: Map<Class<*>, Any> =
            if (tags.isEmpty()) emptyMap() else Collections.unmodifiableMap(LinkedHashMap(tags))
        return Request(url, method, headers, body, immutableTags)
    }

    /**
     * Replaces rather than appends: header("Accept", "a") followed by header("Accept", "b") leaves
     * only "b". Both check calls run before removeAll touches the stored headers.
     */
    fun header(name: String, value: String) {
        val headers = client as HeadersBuilder
        Util.checkName(name)
        Util.checkValue(value, name)
        headers.removeAll(name)
        headers.addLenient(name, value)
    }

    /**
     * Validation comes before either field changes, so a rejected call keeps the previous method
     * and body. For example, method("POST", null) throws, method("GET", null) passes, and a
     * non-null body is accepted only when HttpMethods.permitsRequestBody allows the method.
     */
    fun method(method: String, body: RequestBody?) {
        if (method.length <= 0) {
            throw IllegalArgumentException("method.isEmpty() == true")
        }
        if (body == null) {
            if (method == "POST" || method == "PUT" || method == "PATCH" ||
                method == "PROPPATCH" || method == "REPORT"
            ) {
                throw IllegalArgumentException("method $method must have a request body.")
            }
        } else if (!HttpMethods.permitsRequestBody(method)) {
            throw IllegalArgumentException("method $method must not have a request body.")
        }
        holder = method
        helper = body
    }

    /**
     * Tags are keyed by Class, so one value is kept per type and a later call for the same type
     * replaces it. Passing null removes that type's entry, and type.cast throws a
     * ClassCastException when the tag is not an instance of type.
     */
    fun tag(type: Class<*>, tag: Any?) {
        if (tag == null) {
            (slot as LinkedHashMap<Class<*>, Any>).remove(type)
        } else {
            if ((slot as LinkedHashMap<Class<*>, Any>).isEmpty()) {
                slot = LinkedHashMap<Class<*>, Any>()
            }
            val tags = slot as LinkedHashMap<Class<*>, Any>
            tags[type] = type.cast(tag)!!
        }
    }

    /**
     * If handleMultiple throws, setTransactionSuccessful is skipped, so endTransaction in the
     * finally rolls the delete back. Otherwise the adapter's count is returned.
     */
    override fun delete(vararg b_s: LocationRecord): Int {
        val db = database as PreferenceStore
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            val count = (client as DeleteOrUpdateAdapter).handleMultiple(b_s)
            db.setTransactionSuccessful()
            return count
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Same transaction pattern as delete, but the affected-row count is dropped.
     */
    override fun deleteAll(vararg b_s: LocationRecord) {
        val db = database as PreferenceStore
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            (client as DeleteOrUpdateAdapter).handleMultiple(b_s)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Uses the same client adapter as the location deletes, so on a reminder instance it deletes
     * through the reminder delete adapter.
     */
    override fun deleteAll(vararg d_s: AgendaItem) {
        val db = database as PreferenceStore
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            (client as DeleteOrUpdateAdapter).handleMultiple(d_s)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * The statement taken from shared.a() is handed back through shared.s() in the outer finally,
     * even when executeUpdateDelete or the transaction throws. The single bound argument fills
     * placeholder 1.
     */
    override fun disableAlarm(a: Long) {
        val db = database as PreferenceStore
        db.assertNotSuspendingTransaction()
        val shared = slot as SharedStatement
        val fbsa = shared.a()
        fbsa.bindLong(1, a)
        try {
            db.beginTransaction()
            try {
                fbsa.executeUpdateDelete()
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        } finally {
            shared.s(fbsa)
        }
    }

    // Both DAO interfaces declare getAll(); the table read depends on kind.
    override fun getAll(): List<Nothing> {
        when (kind) {
            KIND_LOC -> {
                // The first argument to acquire matches the number of ? placeholders: 0 here, and
                // 1 in the lookups below that bind a value.
                val vins = AcquireStatement.acquire(
                    0, "SELECT * FROM location ORDER BY datecreated"
                )
                val db = database as PreferenceStore
                db.assertNotSuspendingTransaction()
                val cvs = Util.query(
                    db, vins, false
                )
                val result: ArrayList<Any>
                try {
                    // Column indexes are resolved once before iterating, so each row reads by
                    // position. The list is presized to the cursor's row count.
                    val uidIndex = IncludedLayouts.getColumnIndexOrThrow(cvs, "uid")
                    val dateCreatedIndex = IncludedLayouts.getColumnIndexOrThrow(cvs, "datecreated")
                    val nameIndex = IncludedLayouts.getColumnIndexOrThrow(cvs, "name")
                    val latitudeIndex = IncludedLayouts.getColumnIndexOrThrow(cvs, "latitude")
                    val longitudeIndex = IncludedLayouts.getColumnIndexOrThrow(cvs, "longitude")
                    val elevationIndex = IncludedLayouts.getColumnIndexOrThrow(cvs, "elevation")
                    val timezoneIdIndex = IncludedLayouts.getColumnIndexOrThrow(cvs, "timezoneid")
                    val timezoneIndex =
                        IncludedLayouts.getColumnIndexOrThrow(
                            cvs, "timezone"
                        )
                    val calcMethodIndex =
                        IncludedLayouts.getColumnIndexOrThrow(cvs, "calcmethod")
                    val adjustmentsIndex =
                        IncludedLayouts.getColumnIndexOrThrow(cvs, "adjustments")
                    result = ArrayList(cvs.count)
                    while (cvs.moveToNext()) {
                        val item = LocationRecord()
                        item.uid = cvs.getLong(uidIndex)
                        item.datecreated = cvs.getLong(dateCreatedIndex)
                        item.name = cvs.getString(nameIndex)
                        item.latitude = cvs.getDouble(latitudeIndex)
                        item.longitude = cvs.getDouble(longitudeIndex)
                        item.elevation = cvs.getDouble(elevationIndex)
                        item.timezoneid = cvs.getString(timezoneIdIndex)
                        item.timezone = cvs.getDouble(timezoneIndex)
                        item.calcmethod = cvs.getString(calcMethodIndex)
                        item.adjustments = cvs.getString(adjustmentsIndex)
                        result.add(item)
                    }
                } finally {
                    cvs.close()
                    vins.release()
                }
                // The unchecked cast to List<Nothing> lets this one body satisfy the getAll
                // signature of both DAO interfaces.
                return result as List<Nothing>
            }

            else -> {
                val vins = AcquireStatement.acquire(
                    0, TextPool.entry
                )
                val db = database as PreferenceStore
                db.assertNotSuspendingTransaction()
                val cvs = Util.query(
                    db, vins, false
                )
                val result: ArrayList<Any>
                try {
                    val uidIndex = IncludedLayouts.getColumnIndexOrThrow(cvs, "uid")
                    val nameIndex = IncludedLayouts.getColumnIndexOrThrow(cvs, "name")
                    val isRepeatIndex = IncludedLayouts.getColumnIndexOrThrow(cvs, "is_repeat")
                    val repeatValueIndex = IncludedLayouts.getColumnIndexOrThrow(cvs, "repeat_value")
                    val typeIndex = IncludedLayouts.getColumnIndexOrThrow(cvs, "type")
                    val isToneDefaultIndex = IncludedLayouts.getColumnIndexOrThrow(cvs, "is_tone_default")
                    val isSilentIndex = IncludedLayouts.getColumnIndexOrThrow(cvs, "is_silent")
                    val toneNameIndex = IncludedLayouts.getColumnIndexOrThrow(cvs, "tone_name")
                    val toneUriIndex = IncludedLayouts.getColumnIndexOrThrow(cvs, "tone_uri")
                    val storeColumnIndex = IncludedLayouts.getColumnIndexOrThrow(cvs, TextStore.entry)
                    val minutesIndex = IncludedLayouts.getColumnIndexOrThrow(cvs, "minutes")
                    val beforeAfterIndex = IncludedLayouts.getColumnIndexOrThrow(cvs, "before_after")
                    val prayerRelevanIndex = IncludedLayouts.getColumnIndexOrThrow(cvs, "prayer_relevan")
                    val isRingtoneIndex = IncludedLayouts.getColumnIndexOrThrow(cvs, "is_ringtone")
                    val isVibrateIndex = IncludedLayouts.getColumnIndexOrThrow(cvs, "is_vibrate")
                    val keepRingIndex = IncludedLayouts.getColumnIndexOrThrow(cvs, "keep_ring")
                    val keepVibrateIndex = IncludedLayouts.getColumnIndexOrThrow(cvs, "keep_vibrate")
                    val customVolumeIndex = IncludedLayouts.getColumnIndexOrThrow(cvs, "custom_volume")
                    val volumeIndex = IncludedLayouts.getColumnIndexOrThrow(cvs, "volume")
                    val isEnableIndex = IncludedLayouts.getColumnIndexOrThrow(cvs, "is_enable")
                    val alarmInMillisIndex = IncludedLayouts.getColumnIndexOrThrow(cvs, "alarminmillis")
                    val scheduleTypeIndex = IncludedLayouts.getColumnIndexOrThrow(cvs, "schedule_type")
                    val exactTimesIndex = IncludedLayouts.getColumnIndexOrThrow(cvs, "exact_times")
                    result = ArrayList(cvs.count)
                    while (cvs.moveToNext()) {
                        val item = AgendaItem()
                        item.id = cvs.getLong(uidIndex)
                        item.timezoneId = cvs.getString(nameIndex)
                        item.isTimeZoneAuto = (cvs.getInt(isRepeatIndex) != 0)
                        item.useDst = cvs.getString(repeatValueIndex)
                        item.latitude = cvs.getInt(typeIndex)
                        item.elevation = cvs.getInt(isToneDefaultIndex) != 0
                        item.adjustments = cvs.getInt(isSilentIndex) != 0
                        item.prevObj = cvs.getString(toneNameIndex)
                        item.intType = cvs.getString(toneUriIndex)
                        // This field is read from the column named by TextStore.entry, where the
                        // uid and tone-uri lookups read "hours".
                        item.isSilent = cvs.getInt(storeColumnIndex)
                        item.intDuration = cvs.getInt(minutesIndex)
                        item.intProgress = cvs.getInt(beforeAfterIndex)
                        item.isPlaying = cvs.getString(prayerRelevanIndex)
                        item.isPaused = (cvs.getInt(isRingtoneIndex) != 0)
                        item.isPreview = cvs.getInt(isVibrateIndex) != 0
                        item.isMuted = cvs.getInt(keepRingIndex) != 0
                        item.isRecordMode = (cvs.getInt(keepVibrateIndex) != 0)
                        item.isSaveMode = (cvs.getInt(customVolumeIndex) != 0)
                        item.isOverwriteMode = cvs.getInt(volumeIndex)
                        item.isChangedByUser = (cvs.getInt(isEnableIndex) != 0)
                        item.isDeleteMode = cvs.getLong(alarmInMillisIndex)
                        item.isLoadMode = cvs.getString(scheduleTypeIndex)
                        item.isRecording = cvs.getDouble(exactTimesIndex)
                        result.add(item)
                    }
                } finally {
                    cvs.close()
                    vins.release()
                }
                return result as List<Nothing>
            }
        }
    }

    override fun getAllWithToneUri(toneUri: String): List<AgendaItem> {
        val vins = AcquireStatement.acquire(
            1, "SELECT * FROM reminder WHERE tone_uri LIKE ?"
        )
        vins.bindString(1, toneUri)
        val db = database as PreferenceStore
        db.assertNotSuspendingTransaction()
        val cvs = Util.query(
            db, vins, false
        )
        val result: ArrayList<AgendaItem>
        try {
            val uidIndex = IncludedLayouts.getColumnIndexOrThrow(cvs, "uid")
            val nameIndex = IncludedLayouts.getColumnIndexOrThrow(cvs, "name")
            val isRepeatIndex = IncludedLayouts.getColumnIndexOrThrow(cvs, "is_repeat")
            val repeatValueIndex = IncludedLayouts.getColumnIndexOrThrow(cvs, "repeat_value")
            val typeIndex = IncludedLayouts.getColumnIndexOrThrow(cvs, "type")
            val isToneDefaultIndex = IncludedLayouts.getColumnIndexOrThrow(cvs, "is_tone_default")
            val isSilentIndex = IncludedLayouts.getColumnIndexOrThrow(cvs, "is_silent")
            val toneNameIndex = IncludedLayouts.getColumnIndexOrThrow(cvs, "tone_name")
            val toneUriIndex = IncludedLayouts.getColumnIndexOrThrow(cvs, "tone_uri")
            val hoursIndex = IncludedLayouts.getColumnIndexOrThrow(cvs, "hours")
            val minutesIndex = IncludedLayouts.getColumnIndexOrThrow(cvs, "minutes")
            val beforeAfterIndex = IncludedLayouts.getColumnIndexOrThrow(cvs, "before_after")
            val prayerRelevanIndex = IncludedLayouts.getColumnIndexOrThrow(cvs, "prayer_relevan")
            val isRingtoneIndex = IncludedLayouts.getColumnIndexOrThrow(cvs, "is_ringtone")
            val isVibrateIndex = IncludedLayouts.getColumnIndexOrThrow(cvs, "is_vibrate")
            val keepRingIndex = IncludedLayouts.getColumnIndexOrThrow(cvs, "keep_ring")
            val keepVibrateIndex = IncludedLayouts.getColumnIndexOrThrow(cvs, "keep_vibrate")
            val customVolumeIndex = IncludedLayouts.getColumnIndexOrThrow(cvs, "custom_volume")
            val volumeIndex = IncludedLayouts.getColumnIndexOrThrow(cvs, "volume")
            val isEnableIndex = IncludedLayouts.getColumnIndexOrThrow(cvs, "is_enable")
            val alarmInMillisIndex = IncludedLayouts.getColumnIndexOrThrow(cvs, "alarminmillis")
            val scheduleTypeIndex = IncludedLayouts.getColumnIndexOrThrow(cvs, "schedule_type")
            val exactTimesIndex = IncludedLayouts.getColumnIndexOrThrow(cvs, "exact_times")
            result = ArrayList(cvs.count)
            while (cvs.moveToNext()) {
                val item = AgendaItem()
                item.id = cvs.getLong(uidIndex)
                item.timezoneId = cvs.getString(nameIndex)
                item.isTimeZoneAuto = (cvs.getInt(isRepeatIndex) != 0)
                item.useDst = cvs.getString(repeatValueIndex)
                item.latitude = cvs.getInt(typeIndex)
                item.elevation = cvs.getInt(isToneDefaultIndex) != 0
                item.adjustments = cvs.getInt(isSilentIndex) != 0
                item.prevObj = cvs.getString(toneNameIndex)
                item.intType = cvs.getString(toneUriIndex)
                item.isSilent = cvs.getInt(hoursIndex)
                item.intDuration = cvs.getInt(minutesIndex)
                item.intProgress = cvs.getInt(beforeAfterIndex)
                item.isPlaying = cvs.getString(prayerRelevanIndex)
                item.isPaused = (cvs.getInt(isRingtoneIndex) != 0)
                item.isPreview = cvs.getInt(isVibrateIndex) != 0
                item.isMuted = cvs.getInt(keepRingIndex) != 0
                item.isRecordMode = (cvs.getInt(keepVibrateIndex) != 0)
                item.isSaveMode = (cvs.getInt(customVolumeIndex) != 0)
                item.isOverwriteMode = cvs.getInt(volumeIndex)
                item.isChangedByUser = (cvs.getInt(isEnableIndex) != 0)
                item.isDeleteMode = cvs.getLong(alarmInMillisIndex)
                item.isLoadMode = cvs.getString(scheduleTypeIndex)
                item.isRecording = cvs.getDouble(exactTimesIndex)
                result.add(item)
            }
        } finally {
            cvs.close()
            vins.release()
        }
        return result
    }

    /**
     * Only the first matching row is mapped through moveToFirst; no row gives null. The column
     * indexes are looked up even when the result is empty.
     */
    override fun getReminder(uid: Long): AgendaItem? {
        val vins = AcquireStatement.acquire(
            1, "SELECT * FROM reminder WHERE uid = ?"
        )
        vins.bindLong(1, uid)
        val db = database as PreferenceStore
        db.assertNotSuspendingTransaction()
        val cvs = Util.query(
            db, vins, false
        )
        try {
            val cityId = IncludedLayouts.getColumnIndexOrThrow(cvs, "uid")
            val cityName = IncludedLayouts.getColumnIndexOrThrow(cvs, "name")
            val timezoneId = IncludedLayouts.getColumnIndexOrThrow(cvs, "is_repeat")
            val repeatValueIndex = IncludedLayouts.getColumnIndexOrThrow(cvs, "repeat_value")
            val typeIndex = IncludedLayouts.getColumnIndexOrThrow(cvs, "type")
            val isToneDefaultIndex = IncludedLayouts.getColumnIndexOrThrow(cvs, "is_tone_default")
            val monthlyColumnIndex = IncludedLayouts.getColumnIndexOrThrow(cvs, MonthlyText.entry)
            val toneNameIndex = IncludedLayouts.getColumnIndexOrThrow(cvs, "tone_name")
            val toneUriIndex = IncludedLayouts.getColumnIndexOrThrow(cvs, "tone_uri")
            val hoursIndex = IncludedLayouts.getColumnIndexOrThrow(cvs, "hours")
            val minutesIndex = IncludedLayouts.getColumnIndexOrThrow(cvs, "minutes")
            val beforeAfterIndex = IncludedLayouts.getColumnIndexOrThrow(cvs, "before_after")
            val prayerRelevanIndex = IncludedLayouts.getColumnIndexOrThrow(cvs, "prayer_relevan")
            val isRingtoneIndex = IncludedLayouts.getColumnIndexOrThrow(cvs, "is_ringtone")
            val isVibrateIndex = IncludedLayouts.getColumnIndexOrThrow(cvs, "is_vibrate")
            val keepRingIndex = IncludedLayouts.getColumnIndexOrThrow(cvs, "keep_ring")
            val keepVibrateIndex = IncludedLayouts.getColumnIndexOrThrow(cvs, "keep_vibrate")
            val customVolumeIndex = IncludedLayouts.getColumnIndexOrThrow(cvs, "custom_volume")
            val volumeIndex = IncludedLayouts.getColumnIndexOrThrow(cvs, "volume")
            val isEnableIndex = IncludedLayouts.getColumnIndexOrThrow(cvs, "is_enable")
            val alarmInMillisIndex = IncludedLayouts.getColumnIndexOrThrow(cvs, "alarminmillis")
            val scheduleTypeIndex = IncludedLayouts.getColumnIndexOrThrow(cvs, "schedule_type")
            val exactTimesIndex = IncludedLayouts.getColumnIndexOrThrow(cvs, "exact_times")
            return if (cvs.moveToFirst()) {
                val item = AgendaItem()
                item.id = cvs.getLong(cityId)
                item.timezoneId = cvs.getString(cityName)
                item.isTimeZoneAuto = (cvs.getInt(timezoneId) != 0)
                item.useDst = cvs.getString(repeatValueIndex)
                item.latitude = cvs.getInt(typeIndex)
                item.elevation = cvs.getInt(isToneDefaultIndex) != 0
                item.adjustments = cvs.getInt(monthlyColumnIndex) != 0
                item.prevObj = cvs.getString(toneNameIndex)
                item.intType = cvs.getString(toneUriIndex)
                item.isSilent = cvs.getInt(hoursIndex)
                item.intDuration = cvs.getInt(minutesIndex)
                item.intProgress = cvs.getInt(beforeAfterIndex)
                item.isPlaying = cvs.getString(prayerRelevanIndex)
                item.isPaused = (cvs.getInt(isRingtoneIndex) != 0)
                item.isPreview = cvs.getInt(isVibrateIndex) != 0
                item.isMuted = cvs.getInt(keepRingIndex) != 0
                item.isRecordMode = (cvs.getInt(keepVibrateIndex) != 0)
                item.isSaveMode = (cvs.getInt(customVolumeIndex) != 0)
                item.isOverwriteMode = cvs.getInt(volumeIndex)
                item.isChangedByUser = (cvs.getInt(isEnableIndex) != 0)
                item.isDeleteMode = cvs.getLong(alarmInMillisIndex)
                item.isLoadMode = cvs.getString(scheduleTypeIndex)
                item.isRecording = cvs.getDouble(exactTimesIndex)
                item
            } else {
                null
            }
        } finally {
            cvs.close()
            vins.release()
        }
    }

    /**
     * The first read invokes the store, factory and extras producers, asks a ModelProvider for the
     * model under "androidx.lifecycle.ViewModelProvider.DefaultKey:" plus the class's qualified
     * name, and caches the result in slot; later reads return the cached model without invoking
     * the producers again.
     */
    override val value: Any?
        get() {
            var viewModel = slot as ViewModel?
            if (viewModel == null) {
                val store = (holder as Function0<*>).invoke() as ViewModelStore
                val factory = (client as Function0<*>).invoke() as ViewModelProvider.Factory
                val extras = (helper as Function0<*>).invoke() as CreationExtras
                val provider = ModelProvider(store, factory, extras)
                val modelClass = database as KClass<*>
                // Local and anonymous classes have no qualified name, so no key can be formed and
                // they are rejected before the provider is asked.
                val qualifiedName = modelClass.qualifiedName
                    ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                viewModel = provider.get(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifiedName)
                slot = viewModel
            }
            return viewModel
        }

    /**
     * Reports true only after value has stored a model in slot.
     */
    override fun isInitialized(): Boolean = (slot as ViewModel?) != null

    /**
     * Returns the new row id from the insert adapter; a throwing insert skips
     * setTransactionSuccessful, so nothing is committed.
     */
    override fun insert(vins: LocationRecord): Long {
        val nvm = database as PreferenceStore
        nvm.assertNotSuspendingTransaction()
        nvm.beginTransaction()
        try {
            val id = (holder as InsertAdapter).insertAndReturnId(vins)
            nvm.setTransactionSuccessful()
            return id
        } finally {
            nvm.endTransaction()
        }
    }

    /**
     * One statement is reused for every item, bound and executed in order, so ids[i] is the row id
     * for items[i]: three items give a three-element array. An empty call commits an empty
     * transaction and returns an empty array.
     */
    override fun insertAll(vararg items: AgendaItem): LongArray {
        val nvm = database as PreferenceStore
        nvm.assertNotSuspendingTransaction()
        nvm.beginTransaction()
        try {
            val adapter = holder as InsertAdapter
            val statement = adapter.a()
            val total = try {
                val ids = LongArray(items.size)
                var index = 0
                for (p in items) {
                    adapter.bind(statement, p)
                    ids[index] = statement.executeInsert()
                    index++
                }
                ids
            } finally {
                // The statement is handed back to the adapter even when a bind or insert throws,
                // before the outer transaction ends.
                adapter.s(statement)
            }
            nvm.setTransactionSuccessful()
            return total
        } finally {
            nvm.endTransaction()
        }
    }

    /**
     * Uses helper, the update adapter, rather than client, which the delete methods use; the count
     * of updated rows is returned.
     */
    override fun update(vararg items: AgendaItem): Int {
        val nvm = database as PreferenceStore
        nvm.assertNotSuspendingTransaction()
        nvm.beginTransaction()
        try {
            val count = (helper as DeleteOrUpdateAdapter).handleMultiple(items)
            nvm.setTransactionSuccessful()
            return count
        } finally {
            nvm.endTransaction()
        }
    }

    override fun update(
        id: Long,
        name: String,
        latitude: Double,
        longitude: Double,
        elevation: Double,
        timezoneId: String,
        calcMethod: String,
        adjustments: String
    ) {
        val db = database as PreferenceStore
        db.assertNotSuspendingTransaction()
        val shared = slot as SharedStatement
        val fbsa = shared.a()
        // Bind positions must follow the placeholder order of the statement held in slot: seven
        // SET values first, then the id at position 8 for the row match.
        fbsa.bindString(1, name)
        fbsa.bindDouble(2, latitude)
        fbsa.bindDouble(3, longitude)
        fbsa.bindDouble(4, elevation)
        fbsa.bindString(5, timezoneId)
        fbsa.bindString(6, calcMethod)
        fbsa.bindString(7, adjustments)
        fbsa.bindLong(8, id)
        try {
            db.beginTransaction()
            try {
                fbsa.executeUpdateDelete()
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        } finally {
            shared.s(fbsa)
        }
    }

    /**
     * Location counterpart of the counted update, running helper's adapter in a transaction and
     * discarding the count.
     */
    override fun updateAll(vararg b_s: LocationRecord) {
        val db = database as PreferenceStore
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            (helper as DeleteOrUpdateAdapter).handleMultiple(b_s)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }
}
