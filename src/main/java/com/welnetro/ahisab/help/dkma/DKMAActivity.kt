/*
 * Shows manufacturer-specific advice on keeping the app running, rendered in a WebView. setupViews
 * picks a device key and stores it in DkmaViewModel.deviceKey. That field is observed with
 * DkmaActivityAction code 0, and errorJson is observed with code 1. The HTML reply arrives later
 * through the @Subscribe EventBus handlers, which clear isLoading and either load the page or set
 * errorJson. DeviceUtils.register is called last in setupViews and DeviceUtils.unregister first in
 * onDestroy, bracketing the period in which those handlers are expected to run.
 */
package com.welnetro.ahisab.help.dkma

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.drawable.DrawableCompat
import androidx.activity.viewModels
import androidx.webkit.WebSettingsCompat
import app.adapter2.BaseBindingActivity
import com.welnetro.ahisab.R
import com.welnetro.ahisab.helpers.DeviceUtils
import com.welnetro.ahisab.networks.responses.ErrorResponse
import com.skydoves.powermenu.PowerMenuItem
import app.databinding.DkmaBinding
import drawables.IconDrawable
import icons.CalendarIcon
import navigation.MenuItemClickListener
import app.handlers.OnClickListenerAdapter
import prefs.PreferenceStore
import app.adapter.LiveDataObserver
import org.greenrobot.eventbus.Subscribe
import text.pool.StringPool
import app.theme.ThemeManager
import tint.DrawableTinter
import utils.LiveDataUtils
import app.taldalio.DkmaActivityAction
import app.taldalio.DkmaViewModel
import java.nio.charset.StandardCharsets
import java.util.Locale

class DKMAActivity : BaseBindingActivity() {
    companion object {
        const val defaultCode = 0

        @JvmStatic
        fun openWebLink(activity: DKMAActivity, url: String): Boolean {
            var bRet = false
            if (url.startsWith("http://") || url.startsWith("https://")) {
                try {
                    activity.startActivity(
                        Intent(
                            Intent.ACTION_VIEW, Uri.parse(url)
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                    // A failed launch is only logged, with an empty tag, and the message is
                    // skipped when it is null.
                    val message = e.message
                    if (message != null) Log.e("", message)
                }
                bRet = true
            }
            return bRet
        }
    }

    val viewModel: DkmaViewModel by viewModels()

    override fun setupViews(bundle: Bundle?) {
        (binding() as DkmaBinding).setLifecycleOwner(this)
        (binding() as DkmaBinding).viewModel = viewModel
        // In the night theme the progress bar uses the on-surface color, otherwise the primary
        // color; the tint is skipped when the bar has no progress drawable.
        val progressColor = (if (ThemeManager.getInstance().isNightTheme()) ThemeManager.getInstance().colors.onSurfaceColor
        else ThemeManager.getInstance().colors.primaryColor)
        val progressDrawable = (binding() as DkmaBinding).pbWeb.progressDrawable
        if (progressDrawable != null) {
            DrawableCompat.setTint(progressDrawable, progressColor)
        }
        (binding() as DkmaBinding).btnRetry.setOnClickListener(OnClickListenerAdapter(this, 5))
        // Dark rendering is chosen by capability: algorithmic darkening on API 33 and later when
        // the WebView supports it, else force-dark when supported. Otherwise the page stays light
        // and the surrounding views are forced to black on white to match it.
        val isNightWebView = ThemeManager.getInstance().isNightTheme()
        if (DeviceUtils.isAtLeastTiramisu() && LiveDataUtils.isFeatureSupported("ALGORITHMIC_DARKENING")) {
            (binding() as DkmaBinding).root.setBackgroundColor(ThemeManager.getInstance().colors.surfaceColor)
            WebSettingsCompat.setAlgorithmicDarkeningAllowed(
                (binding() as DkmaBinding).webView.settings,
                isNightWebView
            )
        } else if (LiveDataUtils.isFeatureSupported("FORCE_DARK")) {
            (binding() as DkmaBinding).root.setBackgroundColor(
                ThemeManager.getInstance().colors.surfaceColor
            )
            WebSettingsCompat.setForceDark(
                (binding() as DkmaBinding).webView.settings,
                if (isNightWebView) WebSettingsCompat.FORCE_DARK_ON else WebSettingsCompat.FORCE_DARK_OFF
            )
        } else {
            (binding() as DkmaBinding).root.setBackgroundColor(Color.WHITE)
            (binding() as DkmaBinding).tvLoading.setTextColor(Color.BLACK)
            (binding() as DkmaBinding).btnRetry.setTextColor(Color.BLACK)
            (binding() as DkmaBinding).pbWeb.setIndicatorColor(Color.BLACK)
            (binding() as DkmaBinding).pbCheck.setIndicatorColor(Color.BLACK)
        }
        // Both observers are attached before deviceKey is assigned below, so the first one sees
        // the key chosen in this call.
        viewModel.deviceKey.observe(this, LiveDataObserver(16, DkmaActivityAction(this, 0)))
        viewModel.errorJson.observe(this, LiveDataObserver(16, DkmaActivityAction(this, 1)))
        // viewModels() keeps the same instance across configuration changes, so an existing key
        // means the choice was already made and is reused rather than recomputed.
        val key = viewModel.deviceKey.value
        if (!key.isNullOrEmpty()) {
            // Re-emit the stored key so its observer runs again
            LiveDataUtils.refresh(viewModel.deviceKey)
        } else {
            // Keys that have their own advice page; any manufacturer not listed falls back to
            // general.
            val devices = listOf(
                "samsung",
                "oneplus",
                "huawei",
                "xiaomi",
                "meizu",
                "asus",
                "wiko",
                "oppo",
                "lenovo",
                "sony",
                "realme",
                "vivo", "blackview", "nokia", "hmd-global", "stock_android", "htc", "google"
            )
            // Lowercases the manufacturer and turns each space into a hyphen, so "Foo Bar" becomes
            // "foo-bar"; since that is not in the list, deviceKey becomes "general".
            val manufacturer = Regex(" ").replace(Build.MANUFACTURER.lowercase(Locale.getDefault()), "-")
            viewModel.deviceKey.value = if (!devices.contains(manufacturer)) "general" else manufacturer
        }
        // Registration comes after the key is set, at the very end of setup.
        DeviceUtils.register(this)
    }

    override fun getLayoutResId(): Int = R.layout.activity_dkma

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_base, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun getScrollContainer(): ViewGroup {
        return (binding() as DkmaBinding).webView
    }

    /**
     * Unregisters before the views go away, and clearCache(true) also removes the WebView's disk
     * cache.
     */
    override fun onDestroy() {
        DeviceUtils.unregister(this)
        (binding() as DkmaBinding).webView.clearCache(true)
        super.onDestroy()
    }

    /**
     * Only replies with request code 2 are handled, and every such reply ends the loading state. A
     * reply missing either explanation or userSolution is shown as an error by setting errorJson.
     */
    @Subscribe
    fun onEvent(response: DontKillMyAppResponse) {
        if (response.reqCode == 2) {
            viewModel.isLoading.value = false

            if (response.explanation != null && response.userSolution != null) {
                supportActionBar?.title = response.name
                var htmlString = response.userSolution
                if (viewModel.deviceKey.value == "samsung") {
                    // Keep only the part starting at the first "<h2 id=" heading
                    val startIndex = htmlString!!.indexOf("<h2 id=")
                    htmlString = htmlString.substring(startIndex)
                }
                // Prepends a source link whose path is the current device key. Every whole-word,
                // case-insensitive "your app" is replaced with the localized string, and
                // trimIndent then strips any common leading indentation.
                htmlString = ("Source : <a href=\"https://dontkillmyapp.com/" + viewModel.deviceKey.value + "?5\">dontkillmyapp.com/" + viewModel.deviceKey.value + "</a>" + htmlString!!.replace(
                    "\\b(?i)your app\\b".toRegex(),
                    getString(R.string.dont_kill_your_app)
                )).trimIndent()
                // Wraps the fragment in a full page whose style caps images at 90% width, then
                // appends StringPool.pageTail. The page is Base64-encoded with the base64 flag so
                // that characters such as # or % in the HTML are not read as URL syntax by
                // loadData.
                htmlString =
                    """<html><head><style>img{max-width: 90%; width:auto; height: auto;}</style></head><body>$htmlString${StringPool.pageTail}"""
                (binding() as DkmaBinding).webView.loadData(
                    Base64.encodeToString(
                        htmlString.toByteArray(StandardCharsets.UTF_8),
                        Base64.DEFAULT
                    ),
                    "text/html; charset=utf-8",
                    "base64"
                )
            } else viewModel.errorJson.value = true

        }
    }

    /**
     * A failed request with code 2 ends loading and raises the error state, the same outcome as an
     * incomplete reply.
     */
    @Subscribe
    fun onEvent(response: ErrorResponse) {
        if (response.reqCode == 2) {
            viewModel.isLoading.value = false
            viewModel.errorJson.value = true
        }
    }

    /**
     * Offers a fixed list of device pages whose clicks go to MenuItemClickListener with code 7;
     * the menu appears only when anchorView() returns a view.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> navigateUp()
            R.id.action_menu -> {
                val items = ArrayList<PowerMenuItem>()
                items.add(PowerMenuItem("Huawei"))
                items.add(PowerMenuItem("Samsung"))
                items.add(PowerMenuItem("One Plus"))
                items.add(PowerMenuItem("Xiaomi"))
                items.add(PowerMenuItem("Meizu"))
                items.add(PowerMenuItem("Asus"))
                items.add(PowerMenuItem("Wiko"))
                items.add(PowerMenuItem("Lenovo"))
                items.add(PowerMenuItem("Oppo"))
                items.add(PowerMenuItem("Nokia"))
                items.add(PowerMenuItem("Sony"))
                items.add(PowerMenuItem("Blackview"))
                items.add(PowerMenuItem("Realme"))
                items.add(PowerMenuItem("Vivo"))
                items.add(PowerMenuItem("Pixel, Nexus, ..."))
                items.add(PowerMenuItem("HTC"))
                items.add(PowerMenuItem(getString(R.string.other_devices)))
                val powerMenu = PreferenceStore.createMenu(this, this, items)
                powerMenu.setOnMenuItemClickListener(MenuItemClickListener(this, 7))
                anchorView()?.let {
                    powerMenu.showAsDropDown(it.findViewById<View>(R.id.action_menu))
                }
            }

        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Same icon setup as the help screen; returning true keeps the menu displayed.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val itemMenu = menu.findItem(R.id.action_menu)
        val icon = IconDrawable(this, CalendarIcon.ico_dots)
        // Batch the icon changes into a single redraw
        icon.invalidationEnabled = false
        icon.invalidateSelf()
        DrawableTinter.tint(icon, ThemeManager.getInstance().colors.onSurfaceColor)
        PreferenceStore.setIconSize(icon, R.dimen.app_font_size_body2)
        icon.invalidationEnabled = true
        icon.invalidateSelf()
        icon.invalidateSelf()
        itemMenu.icon = icon
        return true
    }

    /**
     * No title is set here; onEvent sets it to the reply's name once a usable solution arrives.
     */
    override fun setupActionBar() {
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
        }
    }
}
