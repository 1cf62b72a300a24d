/*
 * Fetches a JSON page over OkHttp and turns every outcome into one event, posted on the main
 * thread through deliver. An empty or unparsable address, a network failure, an unsuccessful or
 * empty response and a parse error all become an ErrorResponse. Each load therefore delivers
 * exactly one answer unless cancel runs first.
 */
package app.taldalio

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.welnetro.ahisab.help.dkma.DontKillMyAppResponse
import com.welnetro.ahisab.helpers.DeviceUtils
import com.welnetro.ahisab.networks.responses.ErrorResponse
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * A request for the page or places at [location]. [load] fetches the page as a
 * [DontKillMyAppResponse] and posts it (or an [ErrorResponse]) on the bus under [REQ_CODE], on the
 * main thread; after [cancel] nothing is posted.
 */
class DkmaLoader(val location: String?) {

    private var call: Call? = null

    @Volatile
    private var cancelled = false

    fun load() {
        val url = location
        if (url.isNullOrEmpty()) {
            deliver(ErrorResponse(REQ_CODE))
            return
        }
        val request = try {
            // Request.Builder.url throws IllegalArgumentException for an address it cannot parse,
            // and this becomes an error event.
            Request.Builder().url(url).build()
        } catch (e: IllegalArgumentException) {
            deliver(ErrorResponse(REQ_CODE))
            return
        }
        // The call is kept so that cancel can stop it.
        call = OkHttpClient().newCall(request).also {
            it.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    deliver(ErrorResponse(REQ_CODE, e.message))
                }

                override fun onResponse(call: Call, response: Response) {
                    // use closes the response after the body is read, on every path.
                    val event: Any = response.use {
                        val body = it.body?.string()
                        if (!it.isSuccessful || body == null) {
                            ErrorResponse(REQ_CODE)
                        } else {
                            try {
                                // fromJson gives null for an empty document, which also becomes an
                                // error. JsonSyntaxException is a RuntimeException and is caught
                                // below.
                                Gson().fromJson(body, DontKillMyAppResponse::class.java)
                                    ?.apply { reqCode = REQ_CODE } ?: ErrorResponse(REQ_CODE)
                            } catch (e: RuntimeException) {
                                ErrorResponse(REQ_CODE, e.message)
                            }
                        }
                    }
                    deliver(event)
                }
            })
        }
    }

    fun cancel() {
        cancelled = true
        call?.cancel()
    }

    private fun deliver(event: Any) {
        // Callbacks run on OkHttp threads, so posting here moves delivery to the main thread.
        // cancelled is read at delivery time, so a cancel made before the post runs still
        // suppresses the event.
        Handler(Looper.getMainLooper()).post {
            if (!cancelled) DeviceUtils.post(event)
        }
    }

    companion object {
        /** The request code the "don't kill my app" screen answers to. */
        const val REQ_CODE = 2
    }
}
