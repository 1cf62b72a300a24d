/*
 * Shows a slider dialog whose state lives in SliderViewModel, optionally with a switch and a tone
 * preview button. onCreate copies the fragment arguments into the view model once and wires the
 * dismiss and switch observers. When a preview tone URI is present, it also records the stream's
 * original volume and sets the stream volume to the current progress. onCreateDialog builds the
 * Material alert dialog from those view model values, and onStart then replaces the button
 * handlers. A SliderDialogI listener receives progress and save callbacks, whether it is attached
 * before or after creation.
 */
package com.welnetro.ahisab.dialogs.slider

import android.app.Dialog
import android.content.Context
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import bindings.DialogSliderBinding
import app.listener.CheckChangeListener
import app.dialogs.ElevationPositiveListener
import com.welnetro.ahisab.R
import app.dialog2.DialogDismissListener
import app.adapter2.BaseDialogFragment
import slidermodel.SliderChangeListener
import slidermodel.SliderViewModel

class SliderDialog : BaseDialogFragment() {
  lateinit var viewModel: SliderViewModel
  var listener: SliderDialogI? = null
  var neutralButton: Button? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    viewModel = viewModels<SliderViewModel>().value

    // The dialog is dismissed for every event, but onSave runs only for a non-null value. Missing
    // values fall back to progress 1 and checked true.
    viewModel.dismissEvent.observe(this) { value: Boolean? ->
      (dialog as Dialog?)!!.dismiss()
      if (value != null) listener?.onSave(viewModel.progress.value ?: 1, viewModel.isChecked.value ?: true, arguments?.getBundle("extra_data"))
    }
    viewModel.isChecked.observe(this) { isChecked: Boolean? ->
      // update preview button text
      val btn = neutralButton
      // A null or true state shows the preview label, and only false shows cancel. This stays a
      // no-op until onStart stores the neutral button.
      if (btn != null) (if (isChecked != false) { R.string.title_preview } else { R.string.title_cancel }
              ).also { btn.setText(it) }
    }

    // The view model outlives the fragment on recreation, so this guard stops the arguments from
    // overwriting changes the user already made.
    if (!viewModel.isArgProcessed) {
      val args = arguments
      if (args != null) {
        viewModel.titleId.value = args.getInt("title")
        viewModel.progress.value = args.getInt("progress")
        viewModel.min.value = args.getInt("min")
        viewModel.max.value = args.getInt("max")
        viewModel.isSwitchEnabled.value = args.getBoolean("is_switch")
        // Defaults to true when the key is absent, which happens when the factory receives a null
        // isChecked.
        viewModel.isChecked.value = args.getBoolean("is_checked", true)
        val toneUri = args.getString("tone_uri")
        if (toneUri != null) viewModel.previewToneUri = Uri.parse(toneUri)
        viewModel.streamType = args.getInt("stream_type")
        viewModel.playerUsage = args.getInt("player_usage")
        viewModel.isLooping = args.getBoolean("is_looping")
        viewModel.isArgProcessed = true
      }
    }

    // Covers a listener set before onCreate; a later listener is notified by setProgressListener
    // instead.
    if (listener != null) listener!!.onProgressChanged(viewModel.slider, viewModel.progress.value ?: 1, this.arguments?.getBundle("extra_data"))

    // continue if preview uri exists
    if (viewModel.previewToneUri != null) {
      val audioManager = (this.getActivity()?.getSystemService(Context.AUDIO_SERVICE)) as AudioManager?
      if (audioManager != null) {
        try { // get original device volume
          // The volume is captured only while viewModel.audioManager is still null, so a recreated
          // dialog does not record the already-changed volume as the original.
          if (viewModel.audioManager == null) viewModel.originalVolume = audioManager.getStreamVolume(viewModel.streamType)
          // set device volume to curent mapped progress value
          audioManager.setStreamVolume(viewModel.streamType, viewModel.progress.value ?: 1, 0)
        } catch (se: SecurityException) {
          // The exception is logged and swallowed, so the dialog still opens without the volume
          // change.
          if (se.message != null) Log.e("", (se.message)!!)
        }
      }
      viewModel.audioManager = audioManager
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    // Returning null leaves the view supplied by onCreateDialog in place.
    if (dialog != null && dialog!!.window != null) dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
    return null
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val mBinding: DialogSliderBinding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_slider, null, false)
    mBinding.lifecycleOwner = this
    val intArr: Int?

    val isChecked = viewModel.isChecked.value
    if (isChecked != null) mBinding.toggle.setCheckedImmediately(isChecked)

    val progress = viewModel.progress.value
    if (progress != null) mBinding.slider.value = progress.toFloat()

    val valueFrom = viewModel.min.value
    if (valueFrom != null) mBinding.slider.valueFrom = valueFrom.toFloat()

    val valueTo = viewModel.max.value
    if (valueTo != null) mBinding.slider.valueTo = valueTo.toFloat()

    mBinding.data = viewModel

    // set on changed listener
    mBinding.toggle.setOnCheckedChangeListener(CheckChangeListener(this, 1))
    mBinding.slider.addOnChangeListener(SliderChangeListener(this))

    val builder = MaterialAlertDialogBuilder(requireContext())
    builder.setView(mBinding.root)
    // A null listener here is replaced in onStart, once the buttons exist.
    builder.setPositiveButton(getString(R.string.label_save), null)
    builder.setNegativeButton(getString(R.string.label_cancel), null)

    // hide title if display as switch
    if (viewModel.isSwitchEnabled.value == true) {
      builder.setCustomTitle(null)
    } else {
      intArr = viewModel.titleId.value
      // Falls back to the stream volume title when no title ID was stored.
      builder.setTitle(intArr ?: R.string.title_pref_stream_volume)
    }

    if (viewModel.previewToneUri != null) {
      builder.setNeutralButton(R.string.title_preview, null)
    }

    return builder.create()
  }

  override fun onStart() {
    super.onStart()
    // override positive dialogListener to prevent autoclose
    val dialog = dialog as AlertDialog
    // getButton returns buttons only after the dialog is created, which is why handlers are
    // attached here and not in onCreateDialog.
    dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.setOnClickListener(ElevationPositiveListener(dialog, this))

    dialog.getButton(AlertDialog.BUTTON_NEGATIVE)?.setOnClickListener(DialogDismissListener(dialog, 1))

    val button = dialog.getButton(AlertDialog.BUTTON_NEUTRAL)
    if (button != null) button.setOnClickListener(ElevationPositiveListener(6, this, button))
    // Stays null when no preview URI was given, because the neutral button is never added.
    neutralButton = button
  }

  fun setExtraData(bundle: Bundle?) {
    // Without existing arguments, the bundle is silently dropped.
    if (arguments != null) requireArguments().putBundle("extra_data", bundle)
  }

  fun setProgressListener(listener: SliderDialogI) {
    this.listener = listener
    // Reports the current progress at once if onCreate already ran; otherwise onCreate reports it.
    if (::viewModel.isInitialized) listener.onProgressChanged(viewModel.slider, viewModel.progress.value ?: 1, this.arguments?.getBundle("extra_data"))
  }

  interface SliderDialogI {
    fun onProgressChanged(information: MutableLiveData<String>, progress: Int, bundle: Bundle?)
    fun onSave(progress: Int, isChecked: Boolean, bundle: Bundle?)
  }
}
