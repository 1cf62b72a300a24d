/*
 * Base of the bound screens: onCreate applies the theme through onPreCreate, inflates the layout
 * into contentBinding, styles the system bars and, while toolbarStyled is true, runs setupToolbar,
 * which calls initViews and then the toolbar hooks. The hook chains (initViews, onToolbarReady,
 * onLanguageChanged and the back chain) call every name in a fixed order, so a screen overrides
 * whichever name it uses. ThemeManager.instance is shared by all screens and must be set by
 * applyTheme before onCreate reads it. backCallback is added on resume and removed before the
 * dispatcher's default back runs; the app language tag is saved and compared on restore.
 */
package app.adapter2.typed

import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsetsController
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.graphics.ColorUtils
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import org.greenrobot.eventbus.Subscribe

import app.adapter2.BackPressedHandler
import app.adapter2.CallbackAdapter
import app.location2.LocaleHelper
import app.theme.ThemeManager
import app.window2.WindowStyler
import com.welnetro.ahisab.R
import com.welnetro.ahisab.helpers.DeviceUtils

/**
 * Applies the theme before super.onCreate, sets the bound content and, on edge-to-edge, pads
 * getInsetPaddingView for system insets. Screens name their hooks in several ways; every name is
 * an open hook here, called at its place in onCreate. [app.adapter2.BaseBindingActivity] is this
 * class for screens that do not name their binding type.
 */
abstract class BaseBindingActivity<T : ViewDataBinding> : AppCompatActivity() {

    /** The content binding; a screen may later point it at another binding (a toolbar view's). */
    lateinit var binding: T
    /**
     * Set once in onCreate and never reassigned here; binding(), bindingView(), getViewBinding()
     * and rootView read it even after binding is repointed.
     */
    private lateinit var contentBinding: T
    /**
     * When false, onCreate skips setupToolbar and, with it, initViews; afterCreate then runs the
     * skipped setup.
     */
    var toolbarStyled       = true
    /**
     * Checked in onResume before backCallback is added; isLocked is its inverse.
     */
    var backCallbackEnabled = true
    var bottomInset         = 0
    /**
     * Created along with the activity, before onCreate; it only holds the reference until a back
     * press arrives.
     */
    val backCallback        = BackPressedHandler(this)

    @Subscribe
    open fun onEvent(v: Void) {}

    /**
     * With neither getLayoutId nor getLayoutResId overridden the id is 0, which setContentView in
     * onCreate cannot inflate, so each screen must override one of them.
     */
    open fun getLayoutId(): Int = getLayoutResId()
    open fun getLayoutResId(): Int = 0

    /** Sets up the content views; screens override this or one of the hooks it calls. */
    open fun initViews(savedInstanceState: Bundle?) {
        // Both setupViews overloads run, the Bundle one first; every hook gets the same
        // savedInstanceState, which is null on a first start.
        setupViews(savedInstanceState)
        setupViews()
        setupActivity(savedInstanceState)
        initContent(savedInstanceState)
        setupBinding(savedInstanceState)
        onCreateContent(savedInstanceState)
        populateList(savedInstanceState)
        onViewReady(savedInstanceState)
    }
    open fun setupViews(savedInstanceState: Bundle?) {}
    open fun setupViews() {}
    open fun setupActivity(savedInstanceState: Bundle?) {}
    open fun initContent(savedInstanceState: Bundle?) {}
    open fun setupBinding(savedInstanceState: Bundle?) {}
    open fun onCreateContent(savedInstanceState: Bundle?) {}
    open fun populateList(savedInstanceState: Bundle?) {}
    open fun onViewReady(savedInstanceState: Bundle?) {}
    /** Called by screens at the end of their own initViews. */
    open fun finishSetup() {}

    /** The view padded by the system bar insets (a list or scroll container). */
    open fun getInsetPaddingView(): ViewGroup? =
        getListContainer() ?: getRecyclerContainer() ?: getRecyclerView() ?: getScrollContainer() ?: getScrollView()
    /**
     * getInsetPaddingView takes the first non-null of these five; for example, a screen overriding
     * only getScrollView has that view padded.
     */
    open fun getListContainer(): ViewGroup?          = null
    open fun getRecyclerContainer(): ViewGroup?      = null
    open fun getRecyclerView(): ViewGroup?           = null
    open fun getScrollContainer(): ViewGroup?        = null
    open fun getScrollView(): ViewGroup?             = null
    /**
     * Like getInsetPaddingView, these defaults delegate, so a screen may override either name.
     */
    open fun getSecondaryInsetView(): ViewGroup?     = getHorizontalContainer()
    open fun getHorizontalContainer(): ViewGroup?    = null
    open fun getInsetMarginViews(): List<View>?      = getAnimatedViews()
    open fun getAnimatedViews(): List<View>?         = null
    open fun onInsetsApplied() {}

    /** Texts follow the new language; screens override this or one of the refresh hooks. */
    open fun onLanguageChanged() {
        // onRestoreInstanceState calls this when the saved language tag differs; the refresh hooks
        // then run in this order.
        onResetData()
        refreshContent()
        refreshLocations()
        refreshHomeData()
    }
    open fun onResetData() {}
    open fun refreshContent() {}
    open fun refreshLocations() {}
    open fun refreshHomeData() {}

    /** Called once the toolbar is the action bar; screens set their title here or in the hooks it calls. */
    open fun onToolbarReady() {
        // Each hook can rely on supportActionBar being non-null; clearTitle runs last, so whatever
        // it sets stands.
        setupToolbar()
        setupActionBar()
        updateActionBarTitle()
        setActionBarTitle()
        clearTitle()
    }
    open fun setupToolbar() {}
    open fun setupActionBar() {}
    open fun updateActionBarTitle() {}
    open fun setActionBarTitle() {}
    open fun clearTitle() {}

    /** Runs before super.onCreate; the theme is applied here. */
    open fun onPreCreate(savedInstanceState: Bundle?) {
        // An override that skips super may leave ThemeManager.instance null, and onCreate's !!
        // then throws.
        applyTheme(savedInstanceState)
    }

    /** The toolbar setup onCreate skips while [isReady] (toolbarStyled) is false. */
    open fun afterCreate(savedInstanceState: Bundle?) {
        // Calling it while toolbarStyled is true would run initViews a second time.
        setupToolbar(savedInstanceState)
    }

    /**
     * Another name for toolbarStyled, which is read once at the end of onCreate.
     */
    var isReady: Boolean
        get() = toolbarStyled
        set(value) { toolbarStyled = value }

    /** Locked screens leave system back to the default handling. */
    var isLocked: Boolean
        get() = !backCallbackEnabled
        set(value) { backCallbackEnabled = !value }

    val bottomInsetFromRoot: Int
        get() = bottomInset

    /**
     * binding() and its generic form read contentBinding, not the repointable binding.
     */
    fun binding(): T = contentBinding

    /**
     * The generic form gets its own JVM name, bindingAs; the cast is unchecked, so a wrong B fails
     * with ClassCastException only where the result is used.
     */
    @JvmName("bindingAs")
    @Suppress("UNCHECKED_CAST")
    fun <B : ViewDataBinding> binding(): B = contentBinding as B

    fun bindingView(): T = contentBinding

    fun getViewBinding(): T = contentBinding

    val rootView: View
        get() = contentBinding.root

    /**
     * getToolbarContainer and anchorView both return the R.id.toolbar view, or null when the
     * layout has none.
     */
    fun getToolbarContainer(): ViewGroup? = getToolbar()

    /** The view popup menus anchor to. */
    fun anchorView(): View? = getToolbar()

    /**
     * System back and the home button: the screen's own handling first; the default one at the
     * end of the chain leaves the screen.
     */
    open fun handleBackPress() = onNavigateBack()
    /**
     * Each link calls the next, up to removeBackCallback; an override that does not call super
     * ends the chain there, and the default back never runs.
     */
    open fun onNavigateBack() = onBackClicked()
    open fun onBackClicked() = finishWithSelection()
    open fun finishWithSelection() = removeBackCallback()
    /**
     * navigateUp and navigateBack enter at the head of the chain, as system back does.
     */
    fun navigateUp() = handleBackPress()
    fun navigateBack() = handleBackPress()

    /**
     * ThemeManager is a shared instance. It is rebuilt when its themeMode differs from the current
     * night mode (1 night, 0 not). A themeMode of -1 never triggers a rebuild.
     */
    open fun applyTheme(savedInstanceState: Bundle?) {
        // The first screen creates the shared instance; later screens reuse it unless the night
        // mode changed.
        if (ThemeManager.instance == null) {
            ThemeManager.instance = ThemeManager(this)
        } else {
            // For example, a uiMode whose night bits are UI_MODE_NIGHT_YES gives 1, and NIGHT_NO
            // or UNDEFINED gives 0.
            val nightMode = if ((resources.configuration.uiMode and
                        Configuration.UI_MODE_NIGHT_MASK) ==
                        Configuration.UI_MODE_NIGHT_YES) 1 else 0
            val cur = ThemeManager.instance!!
            val themeMode = cur.themeMode
            when {
                // Example: a themeMode of 1 while the system is in day mode (nightMode 0) builds a
                // new ThemeManager.
                themeMode != -1 && nightMode != themeMode ->
                    ThemeManager.instance = ThemeManager(this@BaseBindingActivity)
                // Fallback fonts are reset only when the instance was not rebuilt.
                cur.usingFallbackFont -> {
                    cur.regularTypeface = Typeface.DEFAULT
                    cur.boldTypeface = Typeface.DEFAULT_BOLD
                }
            }
        }

        val themeManager = ThemeManager.getInstance()
        val window       = this@BaseBindingActivity.getWindow()
        window.context.setTheme(themeManager.themeStyleRes)
        themeManager.applyColors(window.context)
        window.addFlags(Int.MIN_VALUE)
        window.statusBarColor = themeManager.colors.surfaceColor

        // Only the "white" theme gets light status bar icons. Other themes clear them only on the
        // compat-controller path, and the legacy flag path is left untouched.
        if (themeManager.themeName == "white") {
            // The legacy branch assigns systemUiVisibility outright, replacing every other
            // visibility flag rather than adding one.
            when {
                DeviceUtils.isCompatControllerPreferred() ->
                    WindowInsetsControllerCompat(window, window.decorView)
                        .isAppearanceLightStatusBars = true
                else -> window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        } else when {
            DeviceUtils.isCompatControllerPreferred() ->
                WindowInsetsControllerCompat(window, window.decorView)
                    .isAppearanceLightStatusBars = false
        }
    }

    /**
     * Returns early when DeviceUtils says to skip; the safe calls make it a no-op when the window
     * or content view is missing.
     */
    fun fixLayoutDirection() {
        if (DeviceUtils.shouldSkipLayoutDirection()) return
        getWindow()?.decorView?.findViewById<View>(android.R.id.content)?.layoutDirection =
            if (LocaleHelper.isRtlLanguage) View.LAYOUT_DIRECTION_RTL
            else                             View.LAYOUT_DIRECTION_LTR
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate inflates or restores any views.
        onPreCreate(savedInstanceState)
        super.onCreate(savedInstanceState)

        val layoutId = getLayoutId()
        // setupToolbar colours binding.root before initViews runs, so at that point binding is
        // still this content binding.
        contentBinding = DataBindingUtil.setContentView(this, layoutId)
        binding = contentBinding

        // clipToPadding is false so content can draw under the inset padding added later.
        val insetView    = getInsetPaddingView()?.apply { clipToPadding = false }
        // The !! relies on applyTheme, run from onPreCreate, having set the instance.
        val themeManager = ThemeManager.instance!!
        // Stays true only on the edge-to-edge, single-window path; every other branch sets it
        // false, and then no inset listener is set.
        var navEdge      = true
        val activeTheme  = themeManager.colors

        if (insetView != null) {
            // The navigation bar starts from the onPrimary colour and keeps it unless the
            // edge-to-edge branch lowers its alpha.
            var navColor = activeTheme.onPrimaryColor
            if (DeviceUtils.isEdgeToEdgeSupported()) {
                val win = getWindow()
                val vis: Int
                // In multi-window mode, navEdge becomes false, so no inset listener is installed
                // and vis stays 0.
                if (!this.isInMultiWindowMode) {
                    if (DeviceUtils.isInsetsControllerAvailable()) {
                        WindowStyler.enableEdgeToEdge(win)
                        vis = 0
                    } else {
                        // Legacy flags that ask for content laid out behind the status and
                        // navigation bars, with stable insets.
                        vis = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                              View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                              View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    }
                    // Alpha 210 of 255 is about 82% opaque, so content drawn under the bar shows
                    // faintly.
                    navColor = ColorUtils.setAlphaComponent(navColor, 210)
                } else {
                    navEdge = false
                    vis = 0
                }

                when {
                    DeviceUtils.isInsetsControllerAvailable() ->
                        win.insetsController?.apply {
                            when {
                                // Non-night themes set the light-navigation-bar bit (dark icons);
                                // night themes clear it by passing the value 0 under the same
                                // mask.
                                !themeManager.isNightTheme() ->
                                    setSystemBarsAppearance(
                                        WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                                        WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
                                    )
                                else -> setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS)
                            }
                        }
                    else -> {
                        // On this path the layout flags in vis take effect only through this
                        // assignment, with the light navigation bar flag added for non-night
                        // themes.
                        win.decorView.systemUiVisibility = win.decorView.systemUiVisibility or
                            (if (!themeManager.isNightTheme())
                                vis or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                            else vis)
                    }
                }
                // Set on both the edge-to-edge and the multi-window paths; in multi-window the
                // colour has no alpha change.
                win.navigationBarColor = navColor
            } else {
                navEdge = false
            }
        } else {
            // Without an inset view, ThemeManager styles the navigation bar with the onPrimary
            // colour, and no inset listener is set.
            themeManager.applyNavigationBar(
                getWindow(), activeTheme.onPrimaryColor
            )
            navEdge = false
        }

        // If any of these conditions fails, no inset padding is ever added.
        if (insetView != null && DeviceUtils.isEdgeToEdgeSupported() && navEdge)
            // Payload is the view to pad and target is this activity, as onApplyWindowInsets
            // expects.
            ViewCompat.setOnApplyWindowInsetsListener(insetView, CallbackAdapter(0, insetView, this))

        // setupToolbar also calls initViews, so when toolbarStyled is false, initViews is not
        // called from onCreate.
        if (toolbarStyled) setupToolbar(savedInstanceState)
    }

    /**
     * Needs contentBinding from onCreate's setContentView; a second call reruns initViews and
     * setSupportActionBar.
     */
    fun setupToolbar(savedInstanceState: Bundle?) {
        binding.root.setBackgroundColor(
            ThemeManager.instance!!.colors.onPrimaryColor
        )
        initViews(savedInstanceState)
        // A layout without R.id.toolbar gets no action bar, and onToolbarReady never runs.
        getToolbar()?.let { toolbar ->
            setSupportActionBar(toolbar)
            onToolbarReady()
            for (i in 0 until toolbar.childCount) {
                val child = toolbar.getChildAt(i)
                // Only the first TextView whose text equals the title is recoloured.
                if (child is TextView
                    && child.text == toolbar.title) {
                    // The colour is the contrast of surfaceColor, which applyTheme also gives the
                    // status bar.
                    child.setTextColor(
                        ThemeManager.contrastColor(
                            ThemeManager.instance!!.colors.surfaceColor
                        )
                    )
                    break
                }
            }
        }
    }

    /**
     * Searches the activity's view hierarchy; every caller here handles a null result.
     */
    fun getToolbar(): Toolbar? = findViewById(R.id.toolbar)

    override fun onDestroy() {
        DeviceUtils.onActivityDestroyed(this)
        super.onDestroy()
    }

    open fun removeBackCallback() {
        // The callback must go first; while it is still added, onBackPressed would call it again
        // and loop through handleBackPress instead of reaching the next callback or the default
        // back.
        backCallback.remove()
        onBackPressedDispatcher.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        // Re-added on every resume while enabled and no other enabled callback exists, so a
        // callback removed by removeBackCallback returns if the screen resumes; the lifecycle
        // owner removes it on destroy.
        if (backCallbackEnabled && !onBackPressedDispatcher.hasEnabledCallbacks())
            onBackPressedDispatcher.addCallback(this, backCallback)
        DeviceUtils.onActivityResumed(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The language is saved so that restore can tell whether it changed while the activity was
        // recreated.
        outState.putString("language", LocaleHelper.getAppLanguageTag(true))
        super.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // The check runs after super restores state. A missing saved tag counts as a change unless
        // the current tag is null too.
        if (LocaleHelper.getAppLanguageTag(true) != savedInstanceState.getString("language"))
            onLanguageChanged()
    }
}
