package app.taldalio

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.databinding.DkmaBinding
import com.welnetro.ahisab.help.dkma.DKMAActivity

/**
 * Routes link navigation in the activity's web view through DKMAActivity.openWebLink, shows the
 * progress bar when a page starts, and sets the view model's errorJson flag for connection-type
 * failures.
 */
class DkmaWebViewClient(private val activity: DKMAActivity) : WebViewClient() {
    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?,
    ): Boolean {
        // With a null request the safe call gives null, and toString turns that into the text null
        // before it is passed on.
        return DKMAActivity.openWebLink(activity, request?.url.toString())
    }

    override fun shouldOverrideUrlLoading(
        view: WebView,
        url: String,
    ): Boolean {
        return DKMAActivity.openWebLink(activity, url)
    }

    override fun onPageStarted(view: WebView, url: String, bitmap: Bitmap?) {
        (activity.binding() as DkmaBinding).pbWeb.visibility = View.VISIBLE
    }

    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest,
        error: WebResourceError,
    ) {
        super.onReceivedError(view, request, error)
        val errorCode = error.errorCode
        // Only host lookup, connection and unknown errors set the flag; other error codes leave it
        // unchanged.
        if (errorCode == ERROR_HOST_LOOKUP ||
            errorCode == ERROR_CONNECT ||
            errorCode == ERROR_UNKNOWN
        ) {
            activity.viewModel.errorJson.value = true
        }
    }
}
