/*
 * Runs the premium checks for a user without a valid purchase. The first test drives the real
 * screens: it seeds reminders, opens the reminders tab, follows the settings action to the
 * purchase screen, waits for billing to fail, and hands purchases in directly. The second test
 * sets no purchase, then a purchase with a mismatched signature, and checks each premium gate in
 * the settings, the theme, the accent colour and the widget screen. Databases are closed after
 * each test so the next test starts from a fresh instance.
 */
package premium

import android.content.Intent
import android.os.Looper
import android.view.View
import app.agenda.AgendaFragment
import app.databinding.MainActivityBinding
import app.databinding.PurchaseLayoutBinding
import app.preference.buildPreferenceList
import app.theme.ThemeManager
import com.android.billingclient.api.Purchase
import com.welnetro.ahisab.R
import com.welnetro.ahisab.apps.SessionManager
import com.welnetro.ahisab.helpers.DeviceUtils
import com.welnetro.ahisab.main.MainActivity
import com.welnetro.ahisab.preference.paid.PurchaseActivity
import com.welnetro.ahisab.preference.visibility.VisibilityActivity
import com.welnetro.ahisab.room.AppDatabase
import com.welnetro.ahisab.room.reminder.ReminderDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import model.AgendaItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import prefs.PreferenceStore
import java.time.Duration
import testutil.closeReminderDatabase

/** A user without a valid purchase: every premium check keeps its feature locked. */
@RunWith(RobolectricTestRunner::class)
class PremiumChecksTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * Drops the AppDatabase singleton and closes the reminder database after every test, so the
     * next test does not reuse an open instance.
     */
    @After
    fun closeDatabases() {
        AppDatabase.destroyInstance()
        closeReminderDatabase(context)
    }

    @Test
    fun theRemindersTabSendsAFourthReminderToThePurchaseScreen() {
        // first_time set to false skips the first-run setup, and a location is stored so the main
        // screen has one to show.
        PreferenceStore.putBoolean("first_time", false)
        PreferenceStore.putString("nama_lokasi", "Bandung")
        PreferenceStore.putDouble("latitude", -6.9)
        PreferenceStore.putDouble("longitude", 107.6)
        // two own reminders beside the built-in one of a fresh install, stored before the reminders tab first loads
        runBlocking(Dispatchers.IO) {
            // The reminders are inserted on the IO dispatcher and runBlocking waits for them, so
            // they are stored before the activity is built.
            ReminderDatabase.getInstance(context).reminderDao().insertAll(
                AgendaItem().apply { name = "Read Quran"; scheduleType = "once"; timeMode = 2; exactTime = 21.0; alarmTime = -1 },
                AgendaItem().apply { name = "Call home"; scheduleType = "once"; timeMode = 2; exactTime = 20.0; alarmTime = -1 })
        }
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(context, MainActivity::class.java)).setup().get()
        val nav = (main.binding as MainActivityBinding).bottomNav
        // Item 3 of the bottom navigation opens the reminders tab.
        nav.selectedItemId = nav.menu.getItem(3).itemId
        val end = System.currentTimeMillis() + 20_000
        var reminders: AgendaFragment? = null
        // The loop waits until the fragment tagged "f5" exists and shows three reminders: the two
        // inserted plus the built-in one. Each pass advances the main looper by 50 ms and sleeps
        // 20 ms for background work, failing after 20 s.
        while (reminders?.viewModel?.shawwalNote?.value?.size != 3) {
            check(System.currentTimeMillis() < end) { "the reminders tab did not load" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            reminders = main.supportFragmentManager.findFragmentByTag("f5") as AgendaFragment?
            Thread.sleep(20)
        }

        // With three reminders already present, this menu action must send the user to the
        // purchase screen rather than open the editor.
        reminders!!.onMenuItemSelected(RoboMenuItem(R.id.action_settings_alt))
        val gate = shadowOf(main).nextStartedActivity
        assertEquals(PurchaseActivity::class.java.name, gate.component!!.className)

        // Play billing cannot be reached here: the screen shows its error and a retry, nothing is bought
        val purchase = Robolectric.buildActivity(PurchaseActivity::class.java, gate).setup().get()
        val screen = purchase.binding as PurchaseLayoutBinding
        val deadline = System.currentTimeMillis() + 10_000
        // The loop waits until the loading indicator clears, which happens once the billing
        // connection has answered with an error.
        while (purchase.viewModel.loadingVisible.get()) {
            check(System.currentTimeMillis() < deadline) { "the purchase screen did not answer" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertEquals(View.VISIBLE, screen.retryButton.visibility)
        assertFalse(screen.messageText.text.isNullOrEmpty())
        assertEquals(View.GONE, screen.buyButton.visibility)
        assertEquals(View.GONE, screen.purchasedText.visibility)
        assertEquals(purchase.getString(R.string.s_iap_play_store_billing_invalid_str), screen.messageText.text.toString())
        // The failed billing connection must not mark the premium state as expired.
        assertFalse(SessionManager.isCoolExpired())

        // a purchase only a test hands in: a pending one changes nothing, a confirmed one is shown,
        // and neither stores a premium state
        fun purchased(state: Int) = Purchase("{\"productId\":\"${PurchaseActivity.PRODUCT_ID}\",\"purchaseState\":$state," +
            "\"purchaseToken\":\"token\",\"acknowledged\":true}", "")
        // handlePurchases is called directly, and the looper is idled afterwards so any posted
        // view update is applied before the check.
        purchase.handlePurchases(listOf(purchased(4)))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, screen.purchasedText.visibility)
        purchase.handlePurchases(listOf(purchased(0)))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, screen.purchasedText.visibility)
        // Even the shown purchase leaves isCoolExpired false, so no premium state was stored.
        assertFalse(SessionManager.isCoolExpired())
    }

    @Test
    fun withoutAMatchingPurchaseThePremiumFeaturesStayLocked() {
        // nothing recorded, then a recorded purchase whose signature does not match
        for (forged in listOf(false, true)) {
            if (forged) {
                // A recorded purchase under "cool" with a "cool_date" value that does not match
                // it.
                PreferenceStore.putString("cool", "purchase")
                PreferenceStore.putString("cool_date", "not its signature")
            }
            // the auto-silent and keep-ringing switches
            assertTrue(DeviceUtils.isFeatureLocked(context))
            // the settings' Upgrade row shows
            assertTrue(buildPreferenceList(context).any { it.id == "MAIN_UPGRADE" })
            // a premium theme and accent colour fall back to the classic ones
            PreferenceStore.putString("app_theme", "night_black")
            PreferenceStore.putString("key_accent_color_code_v2", "{\"id\":3,\"hex\":\"#FF0000\"}")
            // A fresh ThemeManager reads the theme preference written just above, and it must
            // return the classic theme.
            assertEquals("classic", ThemeManager(context).themeName)
            // The stored accent is id 3 in red, but without a purchase the accent comes back as
            // #2F4F4F.
            assertEquals("#2F4F4F", SessionManager.getAccentColor(true)!!.hex)
            // the widgets' extra times are locked and lead to the purchase screen
            val widgetTimes = Robolectric.buildActivity(VisibilityActivity::class.java,
                Intent(context, VisibilityActivity::class.java).putExtra("is_prayer", false)).setup().get()
            assertTrue(widgetTimes.viewModel.items.value!!.first { it.id == "sunrise" }.isLock)
            // Clicking the locked sunrise item must start PurchaseActivity.
            widgetTimes.onItemClicked("sunrise")
            assertEquals(PurchaseActivity::class.java.name, shadowOf(widgetTimes).nextStartedActivity.component!!.className)
            assertFalse(SessionManager.isCoolExpired())
        }
    }
}
