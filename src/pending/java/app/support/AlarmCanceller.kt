/*
 * Gathers unrelated top-level helpers that Kotlin compiles into one JVM class named
 * AlarmCanceller, so Java callers reach them as static methods. They cover SDK-version branching
 * for receivers, services and permissions, checks on priorities and array ranges, an HTTP protocol
 * parser, a dependency check over component graphs, and cached color-state-list loading. Most
 * functions stand alone; fillAll delegates to fillRange and copyBytesRange to checkToIndex. The
 * only shared state is ColorCache's lock, map and per-thread TypedValue, which loadColorStateList
 * reads and writes.
 */
@file:JvmName("AlarmCanceller")

package app.support

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.Point
import android.os.Build
import android.os.Process
import android.util.Log
import android.util.SparseArray
import android.util.TypedValue
import android.view.View
import android.widget.EditText

import androidx.core.app.U_2
import androidx.core.content.d_2
import androidx.core.content.e_2
import androidx.privacysandbox.ads.adservices.java.internal.a_2

import com.welnetro.ahisab.apps.SessionManager
import com.welnetro.ahisab.apps.StaticTimetable
import com.welnetro.ahisab.helpers.DeviceUtils
import com.welnetro.ahisab.helpers.DurationFormatter
import com.welnetro.ahisab.main.MainActivity
import com.welnetro.ahisab.main.agenda.services.AgendaAlarmReceiver
import com.welnetro.ahisab.main.agenda.services.AgendaAlarmService
import com.welnetro.ahisab.main.agenda.services.AgendaNotificationReceiver
import com.welnetro.ahisab.main.agenda.services.AgendaNotificationService
import com.welnetro.ahisab.main.agenda.services.UpcomingAlarmReceiver
import com.welnetro.ahisab.preference.PreferenceData
import com.welnetro.ahisab.room.reminder.ReminderDatabase
import com.google.android.material.fjym.BnfAvthENl
import com.google.firebase.components.DependencyCycleException
import com.google.firebase.components.b_2
import com.google.firebase.components.i_2
import com.google.firebase.components.j_2

import java.io.IOException
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Proxy
import java.util.ArrayList
import java.util.Arrays
import java.util.Calendar
import java.util.HashMap
import java.util.HashSet

import app.agenda.AgendaItemCallback
import app.calculation.CalculationMethods
import app.calculation.HourFormatter
import app.colors.ColorCache
import app.colors.ColorCacheEntry
import app.colors.ColorCacheKey
import app.colors.ColorResources
import app.colors.ColorStateListParser
import app.http.HttpProtocol
import model.AgendaItem
import app.model.AgendaItemUpdateTask
import app.general.AlarmPermissionHelper
import prefs.PreferenceStore
import app.reminder.ReminderNotifier
import app.rxandroid.MainSchedulerProvider
import app.rxschedulers.IoSchedulerProvider
import app.rxsingle.RxSingle
import app.helpers.AlarmScheduler
import app.summary.CalculationSummaries
import app.util.BundleUtils
import app.constants2.qXjppmN

/**
 * Only GET and HEAD are exempt, and the comparison is case-sensitive, so "POST" and also "get"
 * return true.
 */
fun requiresRequestBody(method: String): Boolean = method != "GET" && method != "HEAD"

fun registerReceiverCompat(context: Context, receiver: BroadcastReceiver, filter: IntentFilter) {
    // 2 = exported receiver flag
    when {
        // Branches run newest first, so each device takes the first matching level: API 33 and up,
        // then 26 to 32, then a plain registerReceiver call that passes no flags.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> e_2.a(context, receiver, filter, null, null, 2)
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> d_2.a(context, receiver, filter, null, null, 2)
        else -> context.registerReceiver(receiver, filter, null, null)
    }
}

fun startServiceCompat(context: Context, intent: Intent) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) d_2.b(context, intent) else context.startService(intent)
}

fun checkPriority(priority: Int) {
    // Accepts exactly 100, 102, 104 and 105, and otherwise fails through BundleUtils.checkArgument
    // with the value formatted into the message.
    BundleUtils.checkArgument(priority == 100 || priority == 102 || (priority == 104 || priority == 105), "priority %d must be a Priority.PRIORITY_* constant", priority)
}

/**
 * Maps 100 to HIGH_ACCURACY, 102 to BALANCED_POWER_ACCURACY, 104 to LOW_POWER and 105 to PASSIVE;
 * any other value, such as 101, throws, which matches the set checkPriority accepts.
 */
fun priorityToString(priority: Int): String = if (priority != 100) if (priority != 102) if (priority != 104) if (priority == 105) "PASSIVE" else throw IllegalArgumentException() else "LOW_POWER" else "BALANCED_POWER_ACCURACY" else "HIGH_ACCURACY"


/**
 * Writes count question marks joined by commas with no trailing comma, so count 3 appends "?,?,?"
 * and count 0 or less appends nothing.
 */
fun appendPlaceholders(count: Int, builder: StringBuilder) {
    for (index in 0 until count) {
        builder.append("?")
        if (index < count - 1) {
            builder.append(",")
        }
    }
}

fun arrayAsList(array: Array<Any?>): List<Any?> = array.asList()

/**
 * Returns 2 for a visible view, 3 for a gone view and 4 for an invisible one; a visible view with zero alpha also counts as 4.
 */
fun viewStateOf(view: View): Int {
    var state = 4
    // The default of 4 is kept only for a visible view with zero alpha or for an invisible view; a
    // gone view with zero alpha still enters the when and yields 3.
    if (view.alpha != 0.0f || view.visibility != View.VISIBLE) {
        when (val visibility = view.visibility) {
            View.VISIBLE -> state = 2
            View.INVISIBLE -> {}
            View.GONE -> state = 3
            else -> throw IllegalArgumentException(a_2.d(visibility, "Unknown visibility "))
        }
    }
    return state
}

// The proxy is created with this file's class loader
fun createProxy(type: Class<*>, handler: InvocationHandler?): Any? = handler?.let { Proxy.newProxyInstance(object {}.javaClass.classLoader, arrayOf(type), it) }?.let { type.cast(it) }

fun checkPermission(context: Context, permission: String?): Int {
    if (permission == null) {
        throw NullPointerException("permission must be non-null")
    }
    // Before API 33 the notification permission is answered by U_2(context).a() instead of by the
    // platform check, giving 0 for granted and -1 for denied.
    return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && permission == "android.permission.POST_NOTIFICATIONS") {
        if (U_2(context).a()) 0 else -1
    } else context.checkPermission(permission, Process.myPid(), Process.myUid())
}

fun copyBytes(source: ByteArray, destinationOffset: Int, destination: ByteArray, startIndex: Int, endIndex: Int) {
    // The copy length is endIndex minus startIndex, so start 2 and end 5 copy three elements to
    // destinationOffset onward; out-of-range arguments are rejected by System.arraycopy.
    System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex)
}

fun copyObjects(source: Array<Any?>, destinationOffset: Int, destination: Array<Any?>, startIndex: Int, endIndex: Int) {
    System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex)
}

fun copyBytesRange(original: ByteArray, fromIndex: Int, toIndex: Int): ByteArray {
    // Arrays.copyOfRange accepts a toIndex past the end and pads the copy with zeros, so this
    // check turns that case into an exception.
    checkToIndex(toIndex, original.size)
    return Arrays.copyOfRange(original, fromIndex, toIndex)
}

fun checkToIndex(toIndex: Int, size: Int) {
    // toIndex equal to size passes, so with size 4 a toIndex of 4 is accepted and 5 throws.
    if (toIndex > size) {
        throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
    }
}

/**
 * Validates that the component dependency graph is acyclic, throwing DependencyCycleException if
 * not; the list itself is never reordered.
 */
fun sortComponentsByDependency(components: ArrayList<b_2<*>>) {
    val size = components.size
    val providers = HashMap<j_2, MutableSet<i_2>>(size)
    for (component in components) {
        val node = i_2(component)
        for (providedInterface in component.b) {
            // A nonzero e makes the key a multibinding key that may collect several providers,
            // while a plain key takes only one, so a second provider throws.
            val isMultibinding = !(component.e == 0)
            val key = j_2(providedInterface, isMultibinding)
            if (!providers.containsKey(key)) {
                providers[key] = HashSet()
            }
            val nodes = providers[key] as MutableSet<i_2>
            if (nodes.isEmpty() || isMultibinding) {
                nodes.add(node)
            } else {
                throw IllegalArgumentException("Multiple components provide $providedInterface.")
            }
        }
    }
    for (nodes in providers.values) {
        for (node in nodes) {
            // Only dependencies whose c is 0 create edges, looked up under the same key shape with
            // the flag set when b is 2; a dependency nobody provides is skipped. Each match puts
            // the provider in the node's b set and the node in the provider's c set.
            for (dependency in node.a.c) {
                if (dependency.c == 0) {
                    val isSet = dependency.b == 2
                    val anInterface = dependency.a
                    val providerNodes = providers[j_2(anInterface, isSet)]
                    if (providerNodes != null) {
                        for (providerNode in providerNodes) {
                            node.b.add(providerNode)
                            providerNode.c.add(node)
                        }
                    }
                }
            }
        }
    }
    val allNodes = HashSet<i_2>()
    for (nodes in providers.values) {
        allNodes.addAll(nodes)
    }
    val readyNodes = HashSet<i_2>()
    // Nodes with an empty c set, which no other node depends on, start the traversal.
    allNodes.forEach {
        if (it.c.isEmpty()) {
            readyNodes.add(it)
        }
    }
    var processed = 0
    // Removing a finished node from each provider's c set frees that provider once its last
    // dependent is done; nodes on a cycle never reach an empty c set and are never counted.
    while (!readyNodes.isEmpty()) {
        val next = readyNodes.iterator().next()
        readyNodes.remove(next)
        processed += 1
        next.b.forEach {
            it.c.remove(next)
            if (it.c.isEmpty()) {
                readyNodes.add(it)
            }
        }
    }
    // The graph passes only when the number of reached nodes equals the number of components.
    if (processed == components.size) {
        return
    }
    val cycleComponents = ArrayList<b_2<*>>()
    allNodes.forEach {
        // The cycle report lists components whose nodes still have both dependents and providers.
        if (it.c.isEmpty() || it.b.isEmpty()) {
            return@forEach
        }
        cycleComponents.add(it.a)
    }
    throw DependencyCycleException(cycleComponents)
}

fun fillRange(array: Array<Any?>, value: com.google.gson.internal.e_2?, fromIndex: Int, toIndex: Int) {
    Arrays.fill(array, fromIndex, toIndex, value)
}

fun fillAll(array: Array<Any?>, value: com.google.gson.internal.e_2?) {
    fillRange(array, value, 0, array.size)
}

@Throws(IOException::class)
fun parseProtocol(protocol: String): HttpProtocol {
    // Matching is exact and case-sensitive, so "HTTP/1.1" throws IOException.
    return when (protocol) {
        "http/1.0" -> HttpProtocol.HTTP_1_0
        "http/1.1" -> HttpProtocol.HTTP_1_1
        "h2_prior_knowledge" -> HttpProtocol.H2_PRIOR_KNOWLEDGE
        "h2" -> HttpProtocol.HTTP_2
        "spdy/3.1" -> HttpProtocol.SPDY_3
        "quic" -> HttpProtocol.QUIC
        else -> throw IOException("Unexpected protocol: $protocol")
    }
}

fun loadColorStateList(context: Context, resId: Int): ColorStateList? {
    val resources = context.resources
    val theme = context.theme
    // Cached entries are grouped first by resources-and-theme key, then by resource id.
    val cacheKey = ColorCacheKey(resources, theme)
    var cached: ColorStateList? = null
    // A cached entry only counts for the current configuration and theme
    synchronized(ColorCache.lock) {
        val entries = ColorCache.cache.get(cacheKey) as SparseArray<*>?
        if (entries != null && entries.size() > 0) {
            val entry = entries.get(resId) as ColorCacheEntry?
            if (entry != null) {
                // An entry is reused only if its configuration equals the current one and its
                // theme hash matches, with 0 standing for a null theme; otherwise it is removed
                // and the color is reloaded.
                if (entry.configuration.equals(resources.configuration)
                        && (theme == null && entry.themeHash == 0 || theme != null && entry.themeHash == theme.hashCode())) {
                    cached = entry.value
                } else {
                    entries.remove(resId)
                }
            }
        }
    }
    var result = cached
    if (result == null) {
        val typedValueHolder = ColorCache.typedValue
        // Each thread reuses one TypedValue, created on its first call.
        var value = typedValueHolder.get() as TypedValue?
        if (value == null) {
            value = TypedValue()
            typedValueHolder.set(value)
        }
        // resolveRefs is true, so a reference to another resource is followed to its final value
        // before the type is checked.
        resources.getValue(resId, value, true)
        val type = value.type
        var inflated: ColorStateList? = null
        // Plain color values are left to the framework; anything else is inflated from XML
        if (type < TypedValue.TYPE_FIRST_COLOR_INT || type > TypedValue.TYPE_LAST_COLOR_INT) {
            val parser = resources.getXml(resId)
            try {
                inflated = ColorStateListParser.inflate(resources, parser, theme)
            } catch (e: Exception) {
                Log.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", e)
            }
        }
        // Only XML-inflated lists are cached; plain colors and failed inflations go through
        // ColorResources.load on every call.
        if (inflated != null) {
            ColorCache.put(cacheKey, resId, inflated, theme)
            result = inflated
        } else {
            result = ColorResources.load(resources, resId, theme)
        }
    }
    return result
}

fun getDefaultSize(context: Context): Int = if (DeviceUtils.isLargeScreen(context)) 16 else 14

fun getLocationOnScreen(view: View): Point {
    val location = intArrayOf(0, 0)
    view.getLocationOnScreen(location)
    return Point(location[0], location[1])
}

fun hasMainLooper(): Boolean {
    var found = false
    try {
        // Looper is reached by reflection, so a missing class or method yields false instead of an
        // exception; the result is true only when getMainLooper returns a non-null value.
        if (Class.forName("android.os.Looper").getDeclaredMethod("getMainLooper").invoke(null) != null) {
            found = true
        }
    } catch (e: ClassNotFoundException) {
    } catch (e: NoSuchMethodException) {
    } catch (e: IllegalAccessException) {
    } catch (e: InvocationTargetException) {
    }
    return found
}

fun hasInputType(text: EditText): Boolean = text.inputType != 0

fun getReceiverPermission(context: Context): String {
    val permission = context.packageName + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION"
    // The app must hold its own package-prefixed permission, otherwise a RuntimeException says it
    // must be declared in the manifest.
    if (AlarmScheduler.checkSelfPermission(context, permission) != 0) {
        throw RuntimeException(a_2.k("Permission ", permission, " is required by your application to receive broadcasts, please add it to your manifest"))
    }
    return permission
}
