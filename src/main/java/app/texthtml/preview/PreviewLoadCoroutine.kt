package app.texthtml.preview

import android.os.Bundle

import kotlinx.coroutines.Dispatchers

import com.welnetro.ahisab.texthtml.TextHtmlActivity

import kotlinx.coroutines.withContext

class PreviewLoadCoroutine(
    private val activity: TextHtmlActivity,
    private val bundle: Bundle?
) {

    suspend operator fun invoke() {

        // Loading is set before the file read and not cleared in this method.
        activity.viewModel.loading.set(true)

        // The file is read on the IO dispatcher rather than the calling one.
        activity.viewModel.content = withContext(Dispatchers.IO) {
            StaticPreviewLoader(activity, bundle).invokeSuspend()
        }

        activity.onContentLoaded()

    }

}
