package app.taldalio

import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import app.databinding.DkmaBinding
import com.welnetro.ahisab.help.dkma.DKMAActivity

/**
 * Mirrors page-load progress onto the activity's progress bar and hides the bar once progress
 * reaches 100; the web view's background color is reset on every progress update, not just the
 * last.
 */
class DkmaWebChromeClient(private val activity: DKMAActivity) : WebChromeClient() {
    override fun onProgressChanged(view: WebView, newProgress: Int) {
        (activity.binding() as DkmaBinding).pbWeb.progress = newProgress
        if (newProgress == 100) (activity.binding() as DkmaBinding).pbWeb.visibility = View.GONE

        (activity.binding() as DkmaBinding).webView.setBackgroundColor(0)
    }
}
