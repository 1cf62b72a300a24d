/*
 * Builds the alert only from its arguments bundle in onCreateDialog, so every setter writes into
 * that bundle and the companion factories fill it before the dialog is first shown. Each button
 * gets a CoolAlertDialogClickListener that holds this fragment and an index: 0 for positive, 1 for
 * negative and 2 for neutral. All the setter names lead to the same listener field, and all the
 * factory names lead to newInstance.
 */
package com.welnetro.ahisab.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentActivity
import app.dialog.CoolAlertDialogClickListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Alert dialog whose title, message and button texts are string resources kept in the fragment
 * arguments, so it is rebuilt the same after recreation. A click on any button goes to [listener]
 * with the button (DialogInterface.BUTTON_*) and the arguments, which also carry the caller's extra
 * values. The listener is not saved: hosts attach it again after a restore
 * ([CoolAlertDialogFactory]).
 */
class CoolAlertDialogKtx : AppCompatDialogFragment() {

    interface CoolAlertDialogKtxI {
        fun onButtonClicked(dialog: DialogInterface, which: Int, bundle: Bundle?)
    }

    /**
     * The property setter gets a different JVM name so that it does not clash with the explicit
     * setListener below, which has the same Java signature.
     */
    @set:JvmName("assignListener")
    var listener: CoolAlertDialogKtxI? = null

    /** Other name of [listener] used by some callers. */
    var callback: CoolAlertDialogKtxI?
        get() = listener
        set(value) {
            listener = value
        }

    fun setListener(listener: CoolAlertDialogKtxI?) {
        this.listener = listener
    }

    fun attachListener(listener: CoolAlertDialogKtxI?) = setListener(listener)

    fun setDialogListener(listener: CoolAlertDialogKtxI?) = setListener(listener)

    fun setOnButtonClickListener(listener: CoolAlertDialogKtxI?) = setListener(listener)

    fun setPositiveButtonListener(listener: CoolAlertDialogKtxI?) = setListener(listener)

    fun setTitle(title: Int) {
        // Because the value goes into the arguments, a change made after the dialog was built
        // appears only when the dialog is built again.
        args().putInt(KEY_TITLE, title)
    }

    fun setPositiveButtonText(text: Int) {
        args().putInt(KEY_POSITIVE, text)
    }

    /**
     * Arguments are created on first use; setArguments throws once the fragment's state is saved,
     * so the first setter call must come before show.
     */
    private fun args(): Bundle = arguments ?: Bundle().also { arguments = it }

    fun show(activity: FragmentActivity?, tag: String?) {
        // Nothing is shown without an activity.
        activity?.let { show(it.supportFragmentManager, tag) }
    }

    fun showDialog(activity: FragmentActivity?, tag: String?) = show(activity, tag)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A dialog created without arguments shows an empty body and no buttons.
        val args = arguments ?: Bundle()
        val builder = MaterialAlertDialogBuilder(requireContext())
        // containsKey is checked rather than the value, so only keys put by the setters, the
        // factories or the caller's bundle count.
        if (args.containsKey(KEY_TITLE)) builder.setTitle(args.getInt(KEY_TITLE))
        // A text message wins over a message resource.
        val text = args.getString(KEY_MESSAGE_TEXT)
        if (text != null) {
            builder.setMessage(text)
        } else if (args.containsKey(KEY_MESSAGE)) {
            builder.setMessage(args.getInt(KEY_MESSAGE))
        }
        if (args.containsKey(KEY_POSITIVE)) {
            // The index 0, 1 or 2 tells the click listener which button was pressed.
            builder.setPositiveButton(args.getInt(KEY_POSITIVE), CoolAlertDialogClickListener(this, 0))
        }
        if (args.containsKey(KEY_NEGATIVE)) {
            builder.setNegativeButton(args.getInt(KEY_NEGATIVE), CoolAlertDialogClickListener(this, 1))
        }
        if (args.containsKey(KEY_NEUTRAL)) {
            // No factory here sets KEY_NEUTRAL; the neutral button appears only when the caller's
            // own bundle contains "neutral_button".
            builder.setNeutralButton(args.getInt(KEY_NEUTRAL), CoolAlertDialogClickListener(this, 2))
        }
        return builder.create()
    }

    companion object {
        const val KEY_TITLE = "title"
        const val KEY_MESSAGE = "message"
        const val KEY_MESSAGE_TEXT = "message_text"
        const val KEY_POSITIVE = "positive_button"
        const val KEY_NEGATIVE = "negative_button"
        const val KEY_NEUTRAL = "neutral_button"

        /**
         * A null resource leaves that part out; [arguments] (extra values for the listener) is used
         * as the dialog's arguments bundle.
         */
        @JvmStatic
        @JvmOverloads
        fun newInstance(
            title: Int?,
            message: Int? = null,
            positiveButton: Int? = null,
            negativeButton: Int? = null,
            arguments: Bundle? = null,
            messageText: String? = null
        ): CoolAlertDialogKtx {
            // The caller's bundle itself becomes the arguments, so its extra values reach the
            // listener with the click; a key it already holds keeps its value unless a value is
            // given here, except "positive_button", which is always written.
            val args = arguments ?: Bundle()
            title?.let { args.putInt(KEY_TITLE, it) }
            message?.let { args.putInt(KEY_MESSAGE, it) }
            messageText?.let { args.putString(KEY_MESSAGE_TEXT, it) }
            // A confirmation always has a button to confirm with.
            args.putInt(KEY_POSITIVE, positiveButton ?: android.R.string.ok)
            negativeButton?.let { args.putInt(KEY_NEGATIVE, it) }
            return CoolAlertDialogKtx().apply { this.arguments = args }
        }

        @JvmStatic
        @JvmOverloads
        fun create(
            title: Int?,
            message: Int? = null,
            buttonPositive: Int? = null,
            buttonNegative: Int? = null,
            bundle: Bundle? = null,
            text: String? = null
        ): CoolAlertDialogKtx = newInstance(title, message, buttonPositive, buttonNegative, bundle, text)

        /**
         * Takes the message text first in its parameters; when both text and a message resource
         * are given, onCreateDialog shows the text.
         */
        @JvmStatic
        fun createWithBundle(
            messageText: String?,
            title: Int?,
            message: Int?,
            positiveButton: Int?,
            bundle: Bundle?
        ): CoolAlertDialogKtx = newInstance(title, message, positiveButton, null, bundle, messageText)

        /**
         * build and createDialog are the same three-argument newInstance: no negative button and
         * no extra bundle.
         */
        @JvmStatic
        @JvmOverloads
        fun build(title: Int?, message: Int?, positiveButton: Int? = null): CoolAlertDialogKtx =
            newInstance(title, message, positiveButton)

        @JvmStatic
        @JvmOverloads
        fun createDialog(title: Int?, message: Int?, positiveButton: Int? = null): CoolAlertDialogKtx =
            newInstance(title, message, positiveButton)
    }
}
