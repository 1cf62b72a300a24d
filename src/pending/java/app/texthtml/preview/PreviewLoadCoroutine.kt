package app.texthtml.preview

import android.os.Bundle

import c5.I_2

import com.welnetro.ahisab.texthtml.TextHtmlActivity

import kotlinx.coroutines.withContext

class PreviewLoadCoroutine(
    private val activity: TextHtmlActivity,
    private val bundle: Bundle?
) {

    suspend operator fun invoke() {

        // Loading is set before the file read and not cleared in this method.
        activity.getViewModel().loading.set(true)

        // The file is read on the I_2.b context rather than the calling one.
        activity.getViewModel().content = withContext(I_2.b) {
            StaticPreviewLoader(activity, bundle).invokeSuspend()
        }

        activity.onContentLoaded()

    }

}
