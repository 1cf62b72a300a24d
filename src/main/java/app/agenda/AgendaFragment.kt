package app.agenda

import android.content.Intent
import android.view.MenuItem
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MultiTypeAdapter
import app.adapter2.BaseFragment
import bindings.FragmentAgendaBinding
import app.util.notifyChanged
import app.main.background.PrayerViewModel
import app.main.background.ReminderToggleTask
import app.preference.PrayerType
import app.toggle.ToggleItemDecoration
import coroutines.CoroutineHelper
import com.welnetro.ahisab.R
import com.welnetro.ahisab.apps.AgendaUtils
import com.welnetro.ahisab.apps.SessionManager
import com.welnetro.ahisab.helpers.DeviceUtils
import com.welnetro.ahisab.main.agenda.AgendaAdapter.IAgendaAdapter
import com.welnetro.ahisab.main.agenda.AgendaData
import com.welnetro.ahisab.main.agenda.DisableReminderEvent
import com.welnetro.ahisab.main.agenda.add.AddAgendaActivity
import com.welnetro.ahisab.preference.PreferenceActivity
import com.welnetro.ahisab.preference.paid.PurchaseActivity
import com.welnetro.global.NpaLinearLayoutManager
import org.greenrobot.eventbus.Subscribe

/**
 * [BaseFragment] that lists the user's reminders as [AgendaData] rows.
 *
 * Tapping a row opens [AddAgendaActivity] for it; toggling a row's switch and dismissing a row
 * are handled in the view model's scope. The toolbar menu contains an "add" action and one that
 * opens [PreferenceActivity] on the alarm page.
 */
class AgendaFragment : BaseFragment<FragmentAgendaBinding>(), IAgendaAdapter {

    lateinit var viewModel: PrayerViewModel
    lateinit var createReminderLauncher: ActivityResultLauncher<Intent>

    /**
     * The adapter used to bind and render the list of [AgendaData] items.
     */
    val adapter = MultiTypeAdapter(this)

    override val layoutRes = R.layout.fragment_agenda

    public override fun setupViews() {
        registerMenuProvider()

        // Fails fast when the fragment is not attached; the view model is scoped to the activity,
        // so other fragments of the same activity share this instance and its data.
        val activity = activity ?: throw Exception("Invalid Activity")
        viewModel = ViewModelProvider(activity)[PrayerViewModel::class.java]

        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        // Any result from the add/edit screen reloads the list, so created, edited and deleted
        // reminders show up on return regardless of the result code.
        createReminderLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            viewModel.loadData(requireContext())
        }

        val layoutManager = NpaLinearLayoutManager(RecyclerView.VERTICAL)
        binding.recyclerView.run {
            this.layoutManager = layoutManager
            addItemDecoration(ToggleItemDecoration(requireContext(), true))
            adapter = this@AgendaFragment.adapter
            setHasFixedSize(true)
        }

        // The observer body is empty; registering it keeps the LiveData active for the view
        // lifecycle while the data binding renders the list.
        viewModel.shawwalNote.observe(viewLifecycleOwner, object : Observer<ArrayList<AgendaData>?> {
            override fun onChanged(value: ArrayList<AgendaData>?) {
            }
        })

        // First load runs the toggle task in the view model scope; when data already exists, such
        // as after a view recreation, re-emitting it is enough to rebind without reloading.
        if (viewModel.shawwalNote.value == null) {
            CoroutineHelper.launch(
                viewModel.viewModelScope, null,
                ReminderToggleTask(
                    viewModel,
                    requireContext()
                ),
                3
            )
        } else {
            viewModel.shawwalNote.value?.let {
                viewModel.shawwalNote.notifyChanged()
            }
        }

        // Paired with the unregister in onDestroy so event subscriptions do not outlive the
        // fragment.
        DeviceUtils.register(this)
    }

    @Synchronized
    override fun onCheckedChanged(id: String, newState: Boolean) {

        // Runs in the view model scope, so the work is not cancelled when the view is destroyed
        // mid-toggle.
        CoroutineHelper.launch(viewModel.viewModelScope, null, ToggleReminderLambda(this, id, newState), 3)
    }

    override fun onDestroy() {
        // The shared AgendaUtils cache is cleared with the fragment, so the next instance starts
        // from fresh data.
        AgendaUtils.cachedDates.clear()
        DeviceUtils.unregister(this)

        super.onDestroy()
    }

    override fun onDismissClicked(id: String) {
        CoroutineHelper.launch(viewModel.viewModelScope, null, CancelReminderLambda(this, id), 3)
    }

    /**
     * Receives the [DisableReminderEvent] for a reminder.
     *
     * If the reminder belongs to the current list and its schedule type is "once", the row is
     * reset to its pending, unchecked state. Any other reminder triggers a full reload.
     *
     * @param event the event carrying the uid of the reminder that must be disabled.
     */
    @Subscribe
    fun onEventMainThread(event: DisableReminderEvent) {
        // Events for reminders not present in the loaded list are ignored.
        val cache = viewModel.shawwalNote.value ?: return
        val item = cache.firstOrNull {
            it.id == event.uid.toString()
        } ?: return
        val data = item.reminderRoom ?: return
        val scheduleType = data.getScheduleTypeSafe()
        // A one-time reminder that has fired is reset in place to pending, unchecked, with no
        // countdown, instead of reloading the whole list.
        if (scheduleType.contains("once")) {
            // just change view state into pending
            item.countDown.set("")
            item.isDismiss.set(false)
            item.isChecked.set(false)

            data.isActive = false
            // -1 marks that no next trigger time is scheduled.
            data.alarmTime = -1L
            // Recomputed after enabled changes, since the text colour follows the enabled state.
            item.generateNextTextColor()
        } else {
            // just refresh the list all over again
            viewModel.loadData(requireContext())
        }
    }

    override fun onItemClicked(itemId: String?) {
        val agendaData = viewModel.shawwalNote.value ?: return

        // A null id means a new reminder; without the expiry check passing, a list that already
        // has more than 2 entries sends the user to the purchase screen.
        if (itemId == null && SessionManager.isCoolExpired().not() && agendaData.size > 2) {
            startActivity(Intent(activity, PurchaseActivity::class.java))
            return
        }

        val intent = Intent(activity, AddAgendaActivity::class.java)
        // An unknown or null id starts the editor without a uid, which opens it for a new
        // reminder.
        agendaData.firstOrNull { it.id == itemId }?.let {
            it.reminderRoom?.let { room ->
                intent.putExtra("uid", room.uid)
            }
        }
        createReminderLauncher.launch(intent)
    }

    /**
     * Handles toolbar menu item selections for this fragment.
     *
     * @return true if the selected item was handled, false otherwise.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.action_settings_alt -> {
                onItemClicked(null)
                return true
            }

            R.id.action_settings_cog -> {
                val intent = Intent(context, PreferenceActivity::class.java)
                intent.putExtra("page_position", PrayerType.ALARM)
                startActivity(intent)
                return true
            }
        }

        return false
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume so the list reflects changes made outside this screen.
        viewModel.loadData(requireContext())
    }
}
