/*
 * Fetcher whose permission launcher is supplied from outside by the owning fragment instead of
 * being created here.
 */
package app.location2

import androidx.activity.result.ActivityResultLauncher

/**
 * Location fetcher of a fragment. The fragment registers the permission [launcher] itself while it
 * is constructed (its result goes to [app.adapter2.CallbackAdapter] with this fetcher).
 */
class FragmentLocationFetcher : LocationFetcher() {
    /**
     * Must be set before the first permission request; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var launcher: ActivityResultLauncher<Array<String>>

    override fun getPermissionLauncher(): ActivityResultLauncher<Array<String>> = launcher
}
