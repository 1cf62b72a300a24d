/*
 * A single click listener whose kind code picks one of nine branches. Each branch casts owner and
 * payload to the types it expects. The primary constructor accepts any kind, while the two
 * secondary constructors fix kind 5 for a slider dialog and kind 8 for a balloon. Most branches
 * read a dialog's view model, pass the result to that dialog's listener and then dismiss it. If
 * owner or payload does not match what the kind expects, onClick throws ClassCastException.
 */
package app.dialogs

import app.color.dialog.ColorData
import app.color.dialog.ColorDialogState
import app.color.dialog.ColorItemView
import app.databinding.ColorItemBinding
import com.welnetro.ahisab.R
import com.welnetro.ahisab.apps.SessionManager
import com.welnetro.ahisab.dialogs.color.ColorDialog
import com.welnetro.ahisab.dialogs.rename.RenameDialog
import com.welnetro.ahisab.dialogs.slider.SliderDialog
import com.welnetro.ahisab.preference.elevation.ElevationDialog
import com.welnetro.ahisab.preference.methodstatic.EditStaticTimetableDialog
import com.welnetro.ahisab.preference.paid.PurchaseActivity
import com.welnetro.ahisab.theme.ColorEntity
import com.welnetro.ahisab.widget.editor.utils.MixedClockComboDialog
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.OnBalloonOverlayClickListener
import com.skydoves.colorpickerview.ColorPickerView
import slider.PlayerErrorListener
import androidx.appcompat.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.Toast
import kotlin.jvm.internal.Ref

// kind selects which click handling runs; owner and payload are the values it works on.
class ElevationPositiveListener: View.OnClickListener {
    val kind: Int
    val owner: Any?
    val payload: Any?

    constructor(kind: Int, owner: Any?, payload: Any?) {
        this.kind = kind
        this.owner = owner
        this.payload = payload
    }
    /**
     * The AlertDialog goes into payload, and branch 5 dismisses it on click.
     */
    constructor(dialog: AlertDialog, sliderDialog: SliderDialog) {
        kind = 5
        owner = sliderDialog
        payload = dialog
    }
    /**
     * Because owner is null, the else branch's safe call skips the overlay callback and only
     * dismisses the balloon.
     */
    constructor(balloon: Balloon) {
        kind = 8
        owner = null
        payload = balloon
    }
    override fun onClick(view: View) {
        when(kind) {
            0 -> {
                val dialogToClose = payload as AlertDialog;
                (owner as ElevationDialog).apply {
                    // Null or empty text sets an error message and keeps the dialog open.
                    // Otherwise the text is parsed with toInt and saved, and the dialog closes.
                    if (viewModel.text.value.isNullOrEmpty()) viewModel.error.value = R.string.empty
                    else {
                        listener?.onSave(viewModel.text.value!!.toInt())
                        dialogToClose.dismiss()
                    }
                }
            }
            1 -> {
                val colorDialog = payload as ColorDialog
                // When isCoolExpired returns true the picked color is used. Otherwise the purchase
                // activity is started and the dialog stays as it is.
                if (SessionManager.isCoolExpired()) {
                    // The picker's hexCode holds eight digits with alpha first, so substring(2, 8)
                    // drops the alpha. For example, "FF12AB34" becomes "#12AB34".
                    val title = "#" + (owner as ColorPickerView).colorEnvelope.hexCode.substring(2, 8)
                    // In the ADD state the color is stored with a random id from 50 to 100
                    // inclusive, and the view switches back to LIST. In any other state the color
                    // goes to the listener with id 0 and the dialog closes.
                    if (colorDialog.viewModel.stateEvent.value == ColorDialogState.ADD) {
                        colorDialog.viewModel.addColor(ColorEntity((50..100).random(), title), false)
                        colorDialog.viewModel.stateEvent.value = ColorDialogState.LIST
                    } else {
                        colorDialog.listener?.onColorSelected(ColorEntity(0, title), colorDialog.arguments)
                        colorDialog.dismissDialog()
                    }
                } else {
                    val contextT = colorDialog.requireContext()
                    colorDialog.startActivity(Intent(contextT, PurchaseActivity::class.java))
                }
            }
            2 -> { val colorData = payload as ColorData; (owner as ColorItemView).apply {
                (binding as ColorItemBinding).listener?.onColorSelected(colorData)
            }}
            3 -> {
                // The IntRef is read at click time, so the latest year written into it is saved
                // before the picker opens.
                val yearRef = payload as Ref.IntRef; (owner as EditStaticTimetableDialog).apply {
                    arguments?.putInt("year_selected", yearRef.element)
                    openCsvPicker()
                }
            }
            4 -> {
                val dialogToClose = payload as AlertDialog;
                (owner as RenameDialog).apply {
                    if (viewModel.text.value.isNullOrEmpty()) viewModel.error.value = R.string.empty
                    else {
                        listener?.onChanged(viewModel.text.value!!, arguments)
                        dialogToClose.dismiss()
                    }
                }
            } 5 -> {
                val dialogToClose = payload as AlertDialog; (owner as SliderDialog).apply {
                    dialogToClose.dismiss()
                    // The dialog is dismissed before the listener runs. A null progress becomes 10
                    // and a null checked flag becomes false.
                    listener?.onSave(viewModel.progress.value ?: 10, viewModel.isChecked.value ?: false, arguments?.getBundle("extra_data"))
            }}
            6 -> {
                val button = payload as Button;
                (owner as SliderDialog).viewModel.apply {
                    // A click while a tone is playing stops it. Otherwise a new MediaPlayer is
                    // built and started.
                    if (isPlaying.value == true) stopPlaying() else {
                        val context = button.context
                        val mediaPlayer = MediaPlayer()
                        try {
                            mediaPlayer.setDataSource(context, previewToneUri!!)
                            val builder = AudioAttributes.Builder().setUsage(playerUsage).setContentType(AudioAttributes.CONTENT_TYPE_UNKNOWN).build()
                            mediaPlayer.setAudioAttributes(builder)
                            mediaPlayer.prepare()
                            mediaPlayer.setOnErrorListener(PlayerErrorListener(mediaPlayer, 0))
                            // A looping tone plays until it is stopped. A non-looping tone
                            // schedules stopRunnable after its duration in milliseconds, which is
                            // one full play.
                            if (isLooping)
                                mediaPlayer.isLooping = true
                            else {
                                mediaPlayer.isLooping = false
                                handler.postDelayed(stopRunnable, mediaPlayer.duration.toLong())
                            }
                            mediaPlayer.start()
                            isPlaying.value = true
                        } catch (e: Exception) {
                            mediaPlayer.stop()
                            Toast.makeText(context, R.string.edittime_error, Toast.LENGTH_SHORT).show()
                            e.message?.let { message -> Log.e("", message) }
                        }
                        // The player is stored whether setup succeeded or failed.
                        player = mediaPlayer
                    }
                }
            }
            7 -> { (owner as MixedClockComboDialog).apply {
                // The saved value joins both clocks, so firstClock "a" and secondClock "b" give
                // "mixed_a_b".
                listener?.onSave("mixed_${firstClock}_${secondClock}")
                (payload as Dialog).dismiss()
            }}
            else -> {
                // This branch handles kind 8 and every kind outside 0 to 7.
                val balloon = payload as Balloon;
                (owner as OnBalloonOverlayClickListener?)?.onBalloonOverlayClick()
                // The builder's dismissWhenOverlayClicked is not public; its default (true) holds.
                balloon.dismiss()
            }
        }
    }
}
