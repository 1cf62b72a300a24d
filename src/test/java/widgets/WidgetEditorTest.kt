/*
 * Runs the widget editor end to end under Robolectric. place binds a widget in the shadow
 * AppWidgetManager and draws it, and openFromSettings reaches the editor through
 * PreferenceActivity's rows. row and choose drive the option list and its dialogs, and save taps
 * the Save item. Each test then compares SessionManager's stored style and the widget's views in
 * the shadow manager with what was chosen, reading the preview from frame3. The main looper is
 * idled after each tap so posted work settles before anything is read.
 */
package widgets

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.welnetro.ahisab.R
import app.adapter2.SingleChoiceItemBinding
import app.color.dialog.ColorData
import bindings.ItemWidgetEditorBackgroundBinding
import com.welnetro.ahisab.apps.SessionManager
import com.welnetro.ahisab.dialogs.color.ColorDialog
import com.welnetro.ahisab.preference.paid.PurchaseActivity
import com.welnetro.ahisab.views.ExposedDropDownMenu
import com.welnetro.ahisab.widget.editor.utils.MixedClockComboDialog
import com.welnetro.ahisab.widget.editor.utils.shapeInner
import com.welnetro.ahisab.dialogs.singlechoice.SingleChoiceDialog
import com.welnetro.ahisab.dialogs.singlechoice.SingleChoiceItemClickListener
import com.welnetro.ahisab.preference.PreferenceActivity
import com.welnetro.ahisab.widget.WidgetDigitalClockProvider
import com.welnetro.ahisab.widget.WidgetRenderer
import com.welnetro.ahisab.widget.WidgetVerticalProvider
import com.welnetro.ahisab.widget.editor.WidgetEditorActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import prefs.PreferenceStore
import java.util.Calendar

/**
 * The widget editor as the settings' widget rows open it: a row's choice changes the preview, save
 * stores the style and redraws the widget on the home screen, back leaves the stored style.
 */
@RunWith(RobolectricTestRunner::class)
class WidgetEditorTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val appWidgetManager = AppWidgetManager.getInstance(context)

    @Before
    fun setUp() {
        // Every test starts with first_time off, the mwl method and a stored location.
        PreferenceStore.putBoolean("first_time", false)
        PreferenceStore.putString("pref_method", "mwl")
        // Coordinates are stored as the raw bits of a Double in a long.
        PreferenceStore.putLong(21.4225.toBits(), "latitude")
        PreferenceStore.putLong(39.8262.toBits(), "longitude")
    }

    private fun place(id: Int, provider: Class<out AppWidgetProvider>): Int {
        // Registers the widget with its provider's component, then calls onUpdate as the host
        // would on placement, so getViewFor already holds drawn views. The provider needs a
        // no-argument constructor.
        shadowOf(appWidgetManager).addBoundWidget(id, AppWidgetProviderInfo().apply { this.provider = ComponentName(context, provider) })
        provider.getDeclaredConstructor().newInstance().onUpdate(context, appWidgetManager, intArrayOf(id))
        return id
    }

    private fun shownTexts(view: View): List<String> {
        val texts = ArrayList<String>()
        fun walk(v: View) {
            // A hidden view skips its whole subtree, so only text a user could see is collected,
            // in depth-first order.
            if (v.visibility != View.VISIBLE) return
            if (v is TextView) texts.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(view)
        return texts
    }

    /**
     * Collects every TextView, hidden or not, so a view can be found by its text and its colour
     * read.
     */
    private fun textViews(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun homeScreenTexts(id: Int) = shownTexts(shadowOf(appWidgetManager).getViewFor(id))

    /** Opens the editor the way the settings' widget row does, and returns it. */
    private fun openFromSettings(id: Int): WidgetEditorActivity {
        val settings = Robolectric.buildActivity(PreferenceActivity::class.java).setup().get()
        // After the looper is idled, the MAIN_WIDGET row fills the list with a row per placed
        // widget. The assertion makes sure the placed id is listed before it is tapped.
        settings.onItemClick(View(settings), "MAIN_WIDGET")
        ShadowLooper.idleMainLooper()
        assertTrue(settings.viewModel.items.value!!.any { it.id == "WIDGET_ID$id" })
        settings.onItemClick(View(settings), "WIDGET_ID$id")
        // The editor is built from the intent that settings actually started, so it receives the
        // same extras.
        val started = shadowOf(settings).nextStartedActivity
        assertEquals(WidgetEditorActivity::class.java.name, started.component!!.className)
        val editor = Robolectric.buildActivity(WidgetEditorActivity::class.java, started).setup().get()
        ShadowLooper.idleMainLooper()
        return editor
    }

    private fun row(editor: WidgetEditorActivity, title: String): ViewGroup {
        val list = editor.binding.list4
        // Unspecified measure specs and a fixed layout make the RecyclerView bind its rows.
        // Without a layout there would be no view holders to search.
        list.measure(0, 0); list.layout(0, 0, 1080, 2400)
        // the bound rows (not those a change leaves animating out)
        return (0 until list.adapter!!.itemCount).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView as ViewGroup? }
            .first { shownTexts(it).firstOrNull() == title }
    }

    /** Taps the row titled [title] and picks choice [position] in the dialog it opens. */
    private fun choose(editor: WidgetEditorActivity, title: String, position: Int) {
        row(editor, title).getChildAt(0).performClick()
        ShadowLooper.idleMainLooper()
        // single fails the test if no choice dialog is open, or more than one.
        val dialog = editor.supportFragmentManager.fragments.filterIsInstance<SingleChoiceDialog>().single()
        SingleChoiceItemClickListener(dialog).onItemClick(position)
        ShadowLooper.idleMainLooper()
    }

    /** The Save item of the editor's bar, as the user taps it. */
    private fun save(editor: WidgetEditorActivity) {
        // Item id 1 is the Save item; it has to be visible before it is tapped.
        val item = editor.getToolbar()!!.menu.findItem(1)
        assertTrue(item.isVisible)
        editor.getToolbar()!!.menu.performIdentifierAction(1, 0)
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        assertTrue(editor.isFinishing)
    }

    /**
     * A date entity built by the renderer for now, used to compute the exact text a date style
     * should produce.
     */
    private fun today() = WidgetRenderer.buildWidgetDateEntity(context, Calendar.getInstance())

    @Test
    fun verticalWidgetTakesTheDateChosenInTheEditorOnSave() {
        val id = place(7, WidgetVerticalProvider::class.java)
        val hijriOnly = today().getDate(context, "h_f", false)[0]!!
        // The Hijri-only text must be absent first, so its later presence proves the change.
        assertFalse(homeScreenTexts(id).contains(hijriOnly))

        val editor = openFromSettings(id)
        // the bar holds the title; the live preview and the rows share the screen
        assertEquals(editor.getString(R.string.widget), editor.getToolbar()!!.title.toString())
        assertTrue(editor.binding.frame3.height > 0 && editor.binding.list4.height > 0)
        // the 8th date style shows the Hijri date alone
        choose(editor, "Date", 7)
        // The preview follows the choice at once, while the home screen keeps the old style until
        // save.
        assertTrue(shownTexts(editor.binding.frame3).contains(hijriOnly))
        assertFalse(homeScreenTexts(id).contains(hijriOnly))

        // the date text's colour circle: a picked colour replaces the automatic one
        ((row(editor, "Outer background") as SingleChoiceItemBinding).binding as ItemWidgetEditorBackgroundBinding).circle3.performClick()
        // The circle's tap opens the colour dialog tagged OUTER_TEXT_COLOR. Choosing #000000 there
        // replaces the automatic date colour.
        ShadowLooper.idleMainLooper()
        (editor.supportFragmentManager.findFragmentByTag("OUTER_TEXT_COLOR") as ColorDialog)
            .select(ColorData("1", "#000000", false))
        // the row keeps its title with a picked text colour
        row(editor, "Outer background")

        save(editor)
        // Saving stores both the date style and the picked colour.
        assertEquals("h_f", SessionManager.getWidgetStyle(id)!!.date)
        assertEquals("#000000", SessionManager.getWidgetStyle(id)!!.getTextColorDate(context).hex)
        // The home-screen date view is found by its text among all TextViews and must now draw in
        // black.
        val dateView = textViews(shadowOf(appWidgetManager).getViewFor(id)).first { it.text.toString() == hijriOnly }
        assertEquals(Color.BLACK, dateView.currentTextColor)
    }

    @Test
    fun digitalClockWidgetLosesItsDateLineOnSaveButNotOnBack() {
        val id = place(8, WidgetDigitalClockProvider::class.java)
        // The date line drawn by the default g_h_def style; it is on the home screen before
        // editing.
        val dateLine = today().getDateDigitalClock(context, "g_h_def")!!
        assertTrue(homeScreenTexts(id).contains(dateLine))

        // the last date style is "none"; back leaves the widget as it was
        var editor = openFromSettings(id)
        choose(editor, "Date", 8)
        assertFalse(shownTexts(editor.binding.frame3).contains(dateLine))
        // Back finishes the editor without saving.
        editor.onBackPressedDispatcher.onBackPressed()
        assertTrue(editor.isFinishing)
        assertEquals("g_h_def", SessionManager.getWidgetStyle(id)!!.date)
        assertTrue(homeScreenTexts(id).contains(dateLine))

        // A fresh editor is opened, since the first one has finished.
        editor = openFromSettings(id)
        choose(editor, "Date", 8)
        save(editor)
        // Only after save is none stored and the line gone from the home screen.
        assertEquals("none", SessionManager.getWidgetStyle(id)!!.date)
        assertFalse(homeScreenTexts(id).contains(dateLine))
    }

    @Test
    fun mixedInnerShapeTakesFreeShapesAndSendsLockedOnesToThePurchaseScreen() {
        val id = place(9, WidgetDigitalClockProvider::class.java)
        val editor = openFromSettings(id)
        // the inner row's last shape is the mixed one, whose two parts the mixed-shape dialog picks
        val menu = row(editor, "Prayer names background").findViewById<ExposedDropDownMenu>(R.id.item_widget_editor_background_menu7)
        // Calls the drop-down's listener directly with position and id 4, the mixed shape, which
        // opens the dialog tagged MIXED_SHAPE.
        menu.onItemClickListener.onItemClick(null, menu, 4, 4)
        ShadowLooper.idleMainLooper()
        val dialog = editor.supportFragmentManager.findFragmentByTag("MIXED_SHAPE") as MixedClockComboDialog
        // The shape popup exists once the dialog is showing; its ivShape views are the shape
        // choices.
        val popup = dialog.shapePopup!!

        // the second part: the clover is locked without a licence, the circle is not
        dialog.dialog!!.findViewById<View>(R.id.action_shape_circle).performClick()
        popup.binding.ivShape2.performClick()
        // Tapping the locked ivShape2 starts PurchaseActivity; the free ivShape0 tapped after it
        // is the shape that is kept.
        assertEquals(PurchaseActivity::class.java.name, shadowOf(editor).nextStartedActivity.component!!.className)
        popup.binding.ivShape0.performClick()
        (dialog.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The positive button confirms both parts. Idling lets the choice reach the editor before
        // save.
        ShadowLooper.idleMainLooper()

        save(editor)
        assertEquals("mixed_circle_circle", SessionManager.getWidgetStyle(id)!!.shapeInner)
    }
}
