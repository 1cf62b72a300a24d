/*
 * Starts the app as a launcher would and follows it screen by screen. Each activity is built from
 * the intent the previous one started, then settled and printed as text. The first-run screens are
 * given the user's choices before moving on. The loop ends when an activity starts nothing
 * further. settle stands in for time passing, tap for a finger on a list row, and print with texts
 * for reading the screen.
 */
package example

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.databinding.MainActivityBinding
import app.introduce.ui.IntroduceLocationFragment
import app.introduce.ui.IntroduceViewModel
import com.welnetro.ahisab.R
import com.welnetro.ahisab.introduce.IntroduceActivity
import com.welnetro.ahisab.introduce.language.IntroduceLanguageActivity
import com.welnetro.ahisab.main.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Starts the app the way the launcher does, under Robolectric, and prints each screen it shows.
 * On a fresh install the main screen sends the user through the first run: the example makes the
 * user's choices there (English, the adhan, a location typed in) and ends on the main screen.
 * Not part of the test run:
 * mvn -B -q test -Dtest=ShowMainScreen -Dsurefire.failIfNoSpecifiedTests=false
 */
/** A phone-sized screen, so that the main screen shows the day's times. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ShowMainScreen {

    @Test
    fun show() {
        val context = RuntimeEnvironment.getApplication()
        // The framework's clock (DateUtils.isToday) runs on Robolectric's own time: set it to now.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        // The launcher intent starts the chain; each pass replaces it with the next started
        // activity, or with null.
        var intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        while (intent != null) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<out Activity>
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            settle(activity)
            when (activity) {
                is IntroduceLanguageActivity -> {
                    print(activity)
                    // The row index comes from the view model's language codes; indexOf gives -1
                    // if English is absent, and the tap then fails on a missing row.
                    val codes = activity.viewModel.models.value!!.map { it.code }
                    tap(activity.findViewById(R.id.language_list), codes.indexOf("en"))
                    print(activity)
                    activity.findViewById<View>(R.id.language_next).performClick()
                }
                is IntroduceActivity -> {
                    val setup = ViewModelProvider(activity)[IntroduceViewModel::class.java]
                    // The adhan row is found by its code in the setup screen's first list.
                    tap(activity.findViewById(R.id.fragment_introduce_list_list1), setup.items.value!!.indexOfFirst { it.code == "ADHAN" })
                    print(activity)
                    activity.findViewById<View>(R.id.introduce_next).performClick()
                    settle(activity)
                    // After the first next click, the location page is attached under the tag
                    // page_1; its footer holds the name and coordinate fields.
                    val form = (activity.supportFragmentManager.findFragmentByTag("page_1") as IntroduceLocationFragment).binding.footerContainer
                    form.nameInput.setText("Makkah")
                    form.latitudeInput.setText("21.4225")
                    form.longitudeInput.setText("39.8262")
                    print(activity)
                    activity.findViewById<View>(R.id.introduce_next).performClick()
                }
                else -> print(activity)
            }
            settle(activity)
            intent = shadowOf(activity).nextStartedActivity
            // An activity that finishes without starting another ends the loop, and this line
            // records that it closed.
            if (intent == null && activity.isFinishing) println("(${type.simpleName} finished)")
        }
    }

    /**
     * What a user lets the screen do: the main looper runs its posts, the loads their IO, and the
     * window is laid out at the screen's size.
     */
    private fun settle(activity: Activity) = repeat(40) {
        // Each of the 40 rounds advances the main looper by 100 ms, 4 seconds in all. The 25 ms of
        // real sleep per round lets background threads finish and post back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val metrics = activity.resources.displayMetrics
        activity.window.decorView.run {
            // The decor view is measured exactly at the screen's pixel size and laid out from 0,0,
            // so the lists create rows for the visible area.
            measure(MeasureSpec.makeMeasureSpec(metrics.widthPixels, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(metrics.heightPixels, MeasureSpec.EXACTLY))
            layout(0, 0, metrics.widthPixels, metrics.heightPixels)
        }
        Thread.sleep(25)
    }

    /** A tap on a list row, scrolled into view (a row view holds its layout's root, which takes the tap). */
    private fun tap(list: RecyclerView, position: Int) {
        // Scrolling and settling first make the row's view holder exist; if the row is still not
        // laid out, the !! below fails.
        list.scrollToPosition(position)
        settle(list.context as Activity)
        (list.findViewHolderForAdapterPosition(position)!!.itemView as ViewGroup).getChildAt(0).performClick()
        settle(list.context as Activity)
    }

    private fun print(activity: Activity) {
        println("== ${activity.javaClass.simpleName}" + if (activity.isFinishing) " (finishing)" else "")
        if (activity.isFinishing) return
        // A visible toolbar title is preferred; otherwise the activity's own title is printed.
        val title = activity.findViewById<TextView?>(R.id.toolbar_title)?.takeIf { it.visibility == View.VISIBLE }?.text ?: activity.title
        println("title: $title")
        if (activity is MainActivity) {
            val nav = (activity.binding as MainActivityBinding).bottomNav
            println("tab: ${activity.viewModel.tabIndex.value} (${nav.menu.findItem(nav.selectedItemId).title})")
        }
        texts(activity.window.decorView).forEach { println("  $it") }
    }

    /** The texts on screen, in layout order. */
    private fun texts(view: View): List<String> = when {
        // Hidden subtrees, whether invisible or gone, contribute no text.
        view.visibility != View.VISIBLE -> emptyList()
        // Text is trimmed and blank texts are dropped, so empty labels print nothing.
        view is TextView -> listOfNotNull(view.text?.toString()?.trim()?.takeIf { it.isNotEmpty() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
