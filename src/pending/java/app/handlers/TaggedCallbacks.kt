/*
 * One class implements eleven callback interfaces, and only create() and extract() branch on the
 * tag given at construction. create() returns a component for each tag, with unlisted tags falling
 * to the last branch. extract() reads a version-like string from a Context, and apply() turns a
 * CrashReport into UTF-8 bytes. The other methods ignore the tag. Some do nothing, one clears the
 * current sessions holder, one counts text length, and the rest delegate or pass values through.
 */
package app.handlers

import android.content.Context
import android.os.Build
import android.text.Editable
import android.util.Log
import androidx.core.util.Predicate
import app.report.CrashReport
import app.sessions.SessionsHolder
import app.util.PredicateCombinators
import app.versions.VersionComponent
import app.versions.VersionPublisher
import app.versions.VersionRegistry
import com.google.android.datatransport.Transformer
import com.google.android.datatransport.TransportScheduleCallback
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.FirebaseAppLifecycleListener
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.FirebaseOptions
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.components.ComponentRegistrarProcessor
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.datatransport.TransportRegistrar
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.google.firebase.platforminfo.LibraryVersionComponent
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import com.skydoves.powermenu.OnMenuItemClickListener
import java.nio.charset.Charset

/** Shared callback implementation; the behaviour of each callback depends on [tag]. */
class TaggedCallbacks(val tag: Int) : TextInputLayout.LengthCounter, Predicate<Any?>,
    LibraryVersionComponent.VersionExtractor<Any?>, TabLayoutMediator.TabConfigurationStrategy,
    Transformer<Any, ByteArray>, ComponentFactory<Any>, TransportScheduleCallback, ComponentRegistrarProcessor,
    Deferred.DeferredHandler<Any>, OnMenuItemClickListener<Any>, FirebaseAppLifecycleListener {

    override fun apply(`object`: Any): ByteArray {
        // Any input that is not a CrashReport throws at this cast.
        val input = `object` as CrashReport
        val result = com.google.firebase.crashlytics.internal.model.serialization.b_2.a.encode(input)
        // The encoder's string result is returned as its UTF-8 bytes.
        return result.toByteArray(Charset.forName("UTF-8"))
    }

    override fun countLength(editable: Editable?): Int {
        // A null Editable counts as zero characters.
        return editable?.length ?: 0
    }

    override fun create(container: ComponentContainer): Any? {
         // Tags without their own case, such as 9, 17 or 19, and anything above 24, fall to the
         // final else branch.
         when (tag) {
             8 -> return TransportRegistrar.a(container)
             12 -> {
                 // Tags 12 to 14 each return the current value of a different ExecutorsRegistrar
                 // holder and do not use the container.
                 val result = ExecutorsRegistrar.a.get()
                 return result
             }
             13 -> {
                 val result = ExecutorsRegistrar.c.get()
                 return result
             }
             14 -> {
                 val result = ExecutorsRegistrar.b.get()
                 return result
             }
             15 -> {
                 val result = com.google.firebase.concurrent.m_2.INSTANCE
                 return result
             }
             16 -> return FirebaseInstallationsRegistrar.a(container)
             18 -> {
                 // Every registered VersionComponent is collected from the container.
                 val set = container.setOf(VersionComponent::class.java)
                 // Lazily created shared registry (double-checked locking)
                 var registry = VersionRegistry.instance
                 if (registry == null) {
                     synchronized(VersionRegistry::class.java) {
                         // Reading again inside the lock means that two threads that both saw null
                         // do not each create a registry: the first one creates and stores it, and
                         // the second reuses it.
                         registry = VersionRegistry.instance
                         if (registry == null) {
                             registry = VersionRegistry(0)
                             VersionRegistry.instance = registry
                         }
                     }
                 }
                 // Each call builds a new publisher, but all of them share the one registry.
                 return VersionPublisher(set, registry)
             }
             // Tags 20 to 24 each map to a different FirebaseSessionsRegistrar factory.
             20 -> return FirebaseSessionsRegistrar.f(container)
             21 -> return FirebaseSessionsRegistrar.e(container)
             22 -> return FirebaseSessionsRegistrar.d(container)
             23 -> return FirebaseSessionsRegistrar.c(container)
             24 -> return FirebaseSessionsRegistrar.a(container)
             else -> return FirebaseSessionsRegistrar.b(container)
         }
    }

    override fun extract(`object`: Any?): String {
        // Any argument that is not a Context throws at this cast.
        val context = `object` as Context
        when (tag) {
            2 -> {
                val applicationInfo = context.applicationInfo
                // An app targeting SDK 34 gives "34"; missing application info gives an empty
                // string.
                return if (applicationInfo != null) applicationInfo.targetSdkVersion.toString() else ""
            }
            3 -> {
                val applicationInfo = context.applicationInfo
                // minSdkVersion is read only on API 24 and above; older devices get an empty
                // string.
                return if (applicationInfo != null && Build.VERSION.SDK_INT >= 24) {
                    applicationInfo.minSdkVersion.toString()
                } else {
                    ""
                }
            }
            4 -> {
                val sdkInt = Build.VERSION.SDK_INT
                // The features are checked in order and the first match wins, so a device
                // reporting both television and watch gives "tv"; the embedded feature is queried
                // only on API 26 and above, and a device with none of these gets "".
                return if (context.packageManager.hasSystemFeature("android.hardware.type.television")) {
                    "tv"
                } else if (context.packageManager.hasSystemFeature("android.hardware.type.watch")) {
                    "watch"
                } else if (context.packageManager.hasSystemFeature("android.hardware.type.automotive")) {
                    "auto"
                } else if (sdkInt >= 26 && context.packageManager.hasSystemFeature("android.hardware.type.embedded")) {
                    "embedded"
                } else {
                    ""
                }
            }
            else -> {
                // Tags other than 2 to 4 land here; when no installer package is recorded the
                // result is an empty string.
                val installerPackageName = context.packageManager.getInstallerPackageName(context.packageName)
                return if (installerPackageName != null) FirebaseCommonRegistrar.a(installerPackageName) else ""
            }
        }
    }

    override fun handle(provider: Provider<Any>) {}

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {}

    override fun onDeleted(s: String, options: FirebaseOptions?) {
        Log.w("FirebaseSessions", "FirebaseApp instance deleted. Sessions library will stop collecting data.")
        // Clearing the holder drops the reference to the deleted app's sessions, so later readers
        // get null.
        SessionsHolder.current = null
    }

    override fun onItemClick(position: Int, item: Any?) {}

    override fun onSchedule(error: Exception?) {}

    override fun processRegistrar(registrar: ComponentRegistrar): List<Component<*>> {
        // The registrar's component list is returned unchanged.
        return registrar.components
    }

    override fun test(t: Any?): Boolean {
        // The test is delegated to PredicateCombinators.matches.
        return PredicateCombinators.matches(t)
    }
}
