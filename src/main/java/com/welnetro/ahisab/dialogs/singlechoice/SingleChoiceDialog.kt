/*
 * Shows a Material alert dialog holding a list of single-choice rows and reports row and button
 * clicks to a SingleChoiceDialogI. Items, title, button labels and the auto_dismiss flag come from
 * the fragment's arguments, while the item list is kept in a SingleChoiceViewModel so a recreated
 * fragment reuses its list instead of reading the arguments again. onCreate fills the ViewModel,
 * whose observer pushes each list into the adapter; onCreateDialog builds the dialog; onStart then
 * takes over the button clicks once the buttons exist. The setters below write into arguments, so
 * they only take effect if arguments exist and they run before the step that reads that key.
 */
package com.welnetro.ahisab.dialogs.singlechoice


import com.welnetro.ahisab.R
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.adapter2.BaseDialogFragment
import androidx.core.os.BundleCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import singlechoice.SingleChoiceViewModel
import app.databinding.MultiChoiceDialogBinding
import utils.LiveDataUtils
import app.theme.ThemeManager

class SingleChoiceDialog : BaseDialogFragment() {
    interface SingleChoiceItemI {
        fun onItemClick(position: Int)
    }

    interface SingleChoiceDialogI {
        fun onButtonClick(which: Int, bundle: android.os.Bundle?)
        fun onItemClick(position: Int, bundle: android.os.Bundle?)
    }

    /**
     * Title and button string resources, filled from arguments in onCreateDialog; a null value
     * leaves that title or button out.
     */
    private var titleResId: Int? = null
    private var positiveResId: Int? = null
    private var negativeResId: Int? = null
    private var neutralResId: Int? = null

    /**
     * Renames the JVM setter so it does not clash with the explicit setListener method below,
     * which would otherwise have the same JVM signature.
     */
    @set:JvmName("assignListener")
    var listener: SingleChoiceDialogI? = null
    private val adapter = SingleChoiceAdapter()
    lateinit var viewModel: SingleChoiceViewModel
    /**
     * When true, each button closes the dialog after the listener has been told; overwritten from
     * the auto_dismiss argument in onCreate.
     */
    var autoDismiss = true

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[SingleChoiceViewModel::class.java]

        // Each emitted list is copied into a new ArrayList before the adapter gets it.
        viewModel.items.observe(this) {
            adapter.submitItems(ArrayList(it))
        }

        autoDismiss = arguments?.getBoolean("auto_dismiss", true) ?: true
        // An empty ViewModel means a first start, so rows come from the items argument; a
        // non-empty one survived recreation and is passed to LiveDataUtils.refresh instead of
        // being reloaded.
        val listItem = viewModel.items.value
        if (listItem.isNullOrEmpty()) {
            arguments?.let {
                val items = BundleCompat.getParcelableArrayList(it, "items", SingleChoiceItemData::class.java)
                if (items != null) {
                    viewModel.items.value = items
                }
            }
        } else {
            LiveDataUtils.refresh(viewModel.items)
        }
    }

    override fun onCreateDialog(savedInstanceState: android.os.Bundle?): android.app.Dialog {
        val binding = DataBindingUtil.inflate<MultiChoiceDialogBinding>(layoutInflater, R.layout.dialog_single_choice, null, false)
        // set adapter
        binding.recyclerView.apply {
            layoutManager = com.welnetro.global.NpaLinearLayoutManager(
                android.widget.LinearLayout.VERTICAL
            )
            prepare()
            adapter = this@SingleChoiceDialog.adapter
        }

        arguments?.let {
            if (it.containsKey("title")) {
                titleResId = it.getInt("title")
            }
            if (it.containsKey("positive")) {
                positiveResId = it.getInt("positive")
            }
            if (it.containsKey("negative")) {
                negativeResId = it.getInt("negative")
            }
            if (it.containsKey("neutral")) {
                neutralResId = it.getInt("neutral")
            }
        }

        // setup dialog
        val builder = MaterialAlertDialogBuilder(requireContext())
        builder.setView(binding.root)
        // if no title, hide it
        val titleId = titleResId
        if (titleId == null) {
            builder.setTitle(null)
            binding.titleView.visibility = View.GONE
        } else {
            builder.setTitle(getString(titleId))
        }
        // A title given as text (the older screens' dialogs) stands for the resource one.
        arguments?.getString("title_text")?.let {
            builder.setTitle(it)
            binding.titleView.visibility = View.VISIBLE
        }
        // Buttons get a null handler here because onStart attaches the real ones; positive_text is
        // set second, so it wins over a positive resource.
        positiveResId?.let { builder.setPositiveButton(getString(it), null) }
        arguments?.getString("positive_text")?.let { builder.setPositiveButton(it, null) }
        negativeResId?.let { builder.setNegativeButton(getString(it), null) }
        neutralResId?.let {
            builder.setNeutralButton(getString(it), null)
        }
        return builder.create()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: android.os.Bundle?): View? {
        // Returning null keeps the view that onCreateDialog put into the dialog.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return null
    }

    fun setExtraData(data: android.os.Bundle?) {
        arguments?.putBundle("extra_data", data)
    }

    override fun onStart() {
        super.onStart()
        // super.onStart shows the dialog, so its buttons can be found from here on.
        val dialog = dialog as AlertDialog

        val header = dialog.findViewById<TextView>(R.id.alertTitle)
        header?.let {
            it.setTextColor(ThemeManager.getInstance().colors.textColors.defaultColor)
            it.typeface = ThemeManager.getInstance().boldTypeface
        }

        // Read on each start, so data passed to setExtraData is seen from the next onStart onward.
        val extraData = arguments?.getBundle("extra_data")

        // Setting the button's own OnClickListener replaces the AlertDialog's click handling, so
        // closing depends only on autoDismiss.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.setOnClickListener {
            listener?.onButtonClick(DialogInterface.BUTTON_POSITIVE, extraData)
            if (autoDismiss) {
                dialog.dismiss()
            }
        }
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL)?.setOnClickListener {
            listener?.onButtonClick(DialogInterface.BUTTON_NEUTRAL, extraData)
            if (autoDismiss) {
                dialog.dismiss()
            }
        }
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.setOnClickListener {
            listener?.onButtonClick(DialogInterface.BUTTON_NEGATIVE, extraData)
            if (autoDismiss) {
                dialog.dismiss()
            }
        }
    }

    fun setTitleResId(resId: Int) {
        arguments?.putInt("title", resId)
    }

    fun setPositiveResId(resId: Int) {
        arguments?.putInt("positive", resId)
    }

    fun setListener(listener: SingleChoiceDialogI) {
        this.listener = listener
        val wrappedMultiChoiceListener = SingleChoiceItemClickListener(this)
        adapter.itemListener = wrappedMultiChoiceListener
        // Rows that are already bound are rebound so they pick up the new item listener.
        if (adapter.items.size > 0) {
            adapter.notifyItemRangeChanged(0, adapter.items.size)
        }
    }
}
