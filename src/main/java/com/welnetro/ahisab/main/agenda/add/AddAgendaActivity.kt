package com.welnetro.ahisab.main.agenda.add

import addagenda.AddAgendaObserver
import addagenda.AddAgendaViewModel
import addagenda.FinishActivityListener
import addagenda.RepeatSliderListener
import addagenda.SaveConfirmListener
import addagenda.agendaLoadLambda
import addagenda.saveAgendaLambda
import addagenda.upcomingListLambda
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import app.adapter2.BaseBindingActivity
import app.databinding.AddAgendaBinding
import com.welnetro.ahisab.R
import com.welnetro.ahisab.apps.ReminderSyncLambda
import com.welnetro.ahisab.dialogs.CoolAlertDialogKtx
import com.welnetro.ahisab.dialogs.slider.SliderDialogFactory
import com.welnetro.ahisab.main.agenda.add.hourminutedialog.HourMinuteDialog
import com.welnetro.ahisab.ringtone.RingtoneActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import utils.LiveDataUtils

/**
 * The add/edit-reminder screen. The "uid" extra opens that stored reminder, none a new one with
 * the defaults; saving or deleting sets the reminders' alarms again and returns RESULT_OK.
 */
class AddAgendaActivity : BaseBindingActivity(), AddAgendaActivityI, HourMinuteDialog.IHourMinuteDialog {

    val viewModel: AddAgendaViewModel by viewModels()

    /** True once AddAgendaObserver has attached the form's listeners and adapters. */
    var initialized = false

    /** The sound chosen on the ringtone screen ("default", "silent" or a tone uri). */
    private val selectedSound = MutableLiveData<String>()

    private val ringtoneLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.getStringExtra("SELECTED_URI")?.let { selectedSound.value = it }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_add_agenda

    override fun setupBinding(savedInstanceState: Bundle?) {
        val binding = binding as AddAgendaBinding
        binding.lifecycleOwner = this
        binding.setHandler(this)
        binding.setViewModel(viewModel)

        val agendaObserver = AddAgendaObserver(this, 0)
        viewModel.agendaLiveData.observe(this) { if (it != null) agendaObserver(it) }
        val soundObserver = AddAgendaObserver(this, 1)
        selectedSound.observe(this) { if (it != null) soundObserver(it) }

        // Loaded once; after a recreation the view model still holds the reminder being edited.
        if (viewModel.agendaLiveData.value == null) {
            val uid = if (intent.hasExtra("uid")) intent.getLongExtra("uid", -1L) else null
            lifecycleScope.launch { agendaLoadLambda(viewModel, uid, this@AddAgendaActivity) }
        }
    }

    /**
     * Puts the sound into the reminder: "silent" (or [silent]) mutes it, "default" takes the
     * default tone, anything else is a tone uri.
     */
    fun updateSound(id: String, silent: Boolean) {
        val agenda = viewModel.agendaLiveData.value ?: return
        when {
            silent || id == "silent" -> {
                agenda.isSilent = true
            }
            id == "default" -> {
                agenda.isSilent = false
                agenda.isToneDefault = true
            }
            else -> {
                agenda.isSilent = false
                agenda.isToneDefault = false
                agenda.toneUri = id
            }
        }
        LiveDataUtils.refresh(viewModel.agendaLiveData)
    }

    /** The reminder is stored: its alarms are set again, and the list is told to reload. */
    fun onAgendaSaved() {
        lifecycleScope.launch {
            withContext(Dispatchers.Default, ReminderSyncLambda(applicationContext))
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    fun onAgendaDeleted() = onAgendaSaved()

    override fun onCancel() {
        CoolAlertDialogKtx.newInstance(R.string.add_agenda_discard_title, R.string.add_agenda_discard_message, R.string.add_agenda_discard, android.R.string.cancel)
            .apply { setListener(FinishActivityListener(this@AddAgendaActivity)) }
            .show(this, "DISCARD")
    }

    override fun onBackClicked() = onCancel()

    override fun onUpcomingListClicked() {
        val agenda = viewModel.agendaLiveData.value ?: return
        lifecycleScope.launch { upcomingListLambda(agenda, this@AddAgendaActivity) }
    }

    override fun onTimePickerClicked() {
        val agenda = viewModel.agendaLiveData.value ?: return
        HourMinuteDialog().apply {
            arguments = Bundle().apply { putDouble("hour_minute", agenda.exactTime) }
            listener = this@AddAgendaActivity
        }.show(supportFragmentManager, "HOUR_MINUTE")
    }

    /** The fixed time chosen in the time dialog, in decimal hours. */
    override fun onSave(hourMinute: Double) {
        val agenda = viewModel.agendaLiveData.value ?: return
        agenda.exactTime = hourMinute
        LiveDataUtils.refresh(viewModel.agendaLiveData)
    }

    override fun onVolumeClicked() {
        val agenda = viewModel.agendaLiveData.value ?: return
        SliderDialogFactory.createBasicDialog(R.string.total, agenda.volume, 1, 10).apply {
            setProgressListener(RepeatSliderListener(this@AddAgendaActivity))
        }.show(supportFragmentManager, "VOLUME")
    }

    /** Stores the form: the label is required (its field shows the error until one is typed). */
    override fun onSave() {
        val agenda = viewModel.agendaLiveData.value ?: return
        val binding = binding as AddAgendaBinding
        val name = binding.etLabel.text?.toString()?.trim().orEmpty()
        if (name.isEmpty()) {
            viewModel.repeatLabel.set(R.string.add_agenda_label_required)
            return
        }
        agenda.name = name
        agenda.isActive = binding.switchActive.isChecked
        // A one-time reminder keeps its alarm time; without one still to come it gets the next one
        // (the alarms' rebuild switches a one-time reminder off whose time is unset or past).
        if (agenda.isActive && agenda.scheduleTypeSafe.startsWith("once") && agenda.alarmTime <= System.currentTimeMillis()) {
            viewModel.updateTimeLabel(this)
            agenda.alarmTime = viewModel.alarmTimeMillis
        }
        lifecycleScope.launch { saveAgendaLambda(this@AddAgendaActivity, agenda) }
    }

    override fun onRingtoneClicked() {
        val agenda = viewModel.agendaLiveData.value ?: return
        ringtoneLauncher.launch(Intent(this, RingtoneActivity::class.java).apply {
            putExtra("ID", "AGENDA")
            putExtra(
                "SELECTED_URI",
                if (agenda.isSilent) "silent" else if (agenda.isToneDefault) "default" else agenda.toneUri
            )
        })
    }

    override fun onDelete() {
        CoolAlertDialogKtx.newInstance(R.string.add_agenda_delete_title, R.string.add_agenda_delete_message, R.string.add_agenda_delete, android.R.string.cancel)
            .apply { setListener(SaveConfirmListener(this@AddAgendaActivity)) }
            .show(this, "DELETE")
    }
}
