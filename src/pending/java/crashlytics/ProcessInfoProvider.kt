/*
 * Acts as a native-session file provider that reports no files, and as a rollouts subscriber. It
 * also has helpers that build process detail records and logging gated under one fixed tag.
 * collectAppProcesses asks the activity manager for running processes and keeps only those whose
 * uid matches the app's. It marks a process as default when its name equals the app's own process
 * name. createProcessInfo builds a single record from the given values.
 */
package crashlytics

import crashreport.ApplicationExitInfo
import crashreport.ProcessDetails
import crashreport.ProcessDetailsBuilder

import android.app.ActivityManager
import android.content.Context
import android.util.Log

import com.google.firebase.crashlytics.internal.NativeSessionFileProvider
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber

import rollouts.RolloutsStateInfo

object ProcessInfoProvider : NativeSessionFileProvider, RolloutsStateSubscriber {
    private const val LOG_TAG = "FirebaseCrashlytics"

    /**
     * Each file getter and the exit-info getter return null, so callers receive no native session
     * data from this provider.
     */
    override fun getAppFile(): java.io.File? {
        return null
    }

    override fun getApplicationExitInto(): ApplicationExitInfo? {
        return null
    }

    override fun getBinaryImagesFile(): java.io.File? {
        return null
    }

    override fun getDeviceFile(): java.io.File? {
        return null
    }

    override fun getMetadataFile(): java.io.File? {
        return null
    }

    override fun getMinidumpFile(): java.io.File? {
        return null
    }

    override fun getOsFile(): java.io.File? {
        return null
    }

    override fun getSessionFile(): java.io.File? {
        return null
    }

    // Always fails, whatever state is passed in.
    override fun onRolloutsStateChanged(rolloutsState: RolloutsStateInfo) {
        throw NullPointerException("rolloutsState")
    }

    @JvmStatic
    fun createProcessInfo(processName: String, pid: Int, importance: Int = 0): ProcessDetails {
        val b = ProcessDetailsBuilder()
        b.processName = processName
        b.pid = pid
        b.importance = importance
        // Records built here are never marked default, whatever name is passed.
        b.isDefaultProcess = false
        return b.build()
    }

    @JvmStatic
    fun collectAppProcesses(context: Context): ArrayList<ProcessDetails> {
        val uid = context.applicationInfo.uid
        val myProcess = context.applicationInfo.processName
        val infos = ArrayList<ProcessDetails>()
        // If the service is absent or not an ActivityManager, or runningAppProcesses is null, the
        // result is an empty list.
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        am?.runningAppProcesses?.filterNotNull()?.forEach { t ->
            if (t.uid == uid ) {
                val info = t
                val b = ProcessDetailsBuilder().apply {
                    // A null process name throws, which abandons the whole collection rather than
                    // skipping that entry.
                    processName = info.processName ?: throw NullPointerException("Null processName")
                    pid = info.pid
                    importance = info.importance
                    isDefaultProcess = info.processName == myProcess
                }.build()
                infos.add(b)
            }
        }
        return infos
    }

    // INFO and above are always logged; lower levels follow the tag's setting.
    fun isLoggable(level: Int) : Boolean{
        // For example, with level DEBUG (3) the result depends only on Log.isLoggable for the tag.
        return 4 <= level || Log.isLoggable(LOG_TAG, level)
    }

    fun logVerbose(msg: String) {
        if (isLoggable(Log.VERBOSE)) {
            Log.v(LOG_TAG, msg)
        }
    }

    fun logDebug(msg: String) {
        if (isLoggable(Log.DEBUG)) {
            Log.d(LOG_TAG, msg)
        }
    }

    /**
     * WARN is 5, which passes the gate, so this always logs, including tr's stack trace when tr is
     * not null.
     */
    fun logWarning(msg: String, tr: Exception?) {
        if (isLoggable(Log.WARN)) {
            Log.w(LOG_TAG,msg, tr)
        }
    }
}
