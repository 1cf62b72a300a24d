/*
 * Serves as a callback whose branch, fixed at construction, picks one of two jobs: branch 0 sets
 * up the activity's web view and starts a fresh loader for the view model's URL, while any other
 * branch takes a Boolean and reloads the page only when it is true.
 */
package app.taldalio


import com.welnetro.ahisab.R
import android.webkit.WebSettings
import app.databinding.DkmaBinding
import com.welnetro.ahisab.help.dkma.DKMAActivity

class DkmaActivityAction(
    private val activity: DKMAActivity,
    private val branch: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (branch) {
            0 -> {
                val s = value as String
                val actionBar = activity.supportActionBar
                if (actionBar != null) {
                    actionBar.title = activity.getString(R.string.loading) + "..."
                }

                (activity.binding() as DkmaBinding).webView.webViewClient = DkmaWebViewClient(activity)
                (activity.binding() as DkmaBinding).webView.webChromeClient = DkmaWebChromeClient(activity)
                (activity.binding() as DkmaBinding).webView.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING

                with(activity.viewModel) {
                    isLoading.value = true
                    errorJson.value = false
                    // Any previous loader is cancelled before it is replaced, so the view model
                    // tracks only the newest load.
                    loader?.cancel()
                    // The new loader is stored before it starts loading
                    DkmaLoader(urlData.value).also { loader = it }.load()
                }
            }

            else -> {
                // A value that is not a Boolean throws ClassCastException here.
                val reload: Boolean = value as Boolean

                if (reload) {
                    (activity.binding() as DkmaBinding).webView.loadUrl("")
                }
            }
        }
    }
}
