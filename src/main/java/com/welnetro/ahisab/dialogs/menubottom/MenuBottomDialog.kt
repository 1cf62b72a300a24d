/*
 * Shows a list of MenuBottomItemData in a RecyclerView. The list is kept in MenuBottomViewModel,
 * so a recreated dialog reuses it. onCreate fills the list from the "items" argument only when the
 * model is empty. In every case, the model's observer passes a fresh ArrayList to the adapter.
 */
package com.welnetro.ahisab.dialogs.menubottom

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welnetro.ahisab.R
import app.adapter2.BaseBindingDialogFragment
import app.databinding.SimpleBinding
import androidx.core.os.BundleCompat
import utils.LiveDataUtils

class MenuBottomDialog : BaseBindingDialogFragment<SimpleBinding>() {

    lateinit var viewModel: MenuBottomViewModel
    val adapter = MenuBottomAdapter()

    override fun getLayoutId(): Int {
        return R.layout.dialog_menu_bottom
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[MenuBottomViewModel::class.java]
        // Registered before the list is filled, so the first value set below reaches the adapter.
        viewModel.items.observe(this) { adapter.submitItems(ArrayList(it)) }
        if (viewModel.items.value.isNullOrEmpty()) {
            arguments?.let { args ->
                BundleCompat.getParcelableArrayList(args, "items", MenuBottomItemData::class.java)?.let {
                    viewModel.items.value = it
                }
            }
        } else {
            // The model already holds items from an earlier instance, so they are pushed through
            // the observer again.
            LiveDataUtils.refresh(viewModel.items)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rv = view.findViewById<RecyclerView>(R.id.rv_menu_bottom)
        rv.layoutManager = LinearLayoutManager(context)
        rv.adapter = adapter
    }

    fun setSingleChoiceListener(listener: ISingleChoiceBottomDialog) {
        adapter.listener = listener
        // Rows that are already bound are rebound so that they receive the new listener. An empty
        // list skips the notify.
        if (adapter.items.size > 0) adapter.notifyItemRangeChanged(0, adapter.items.size)
    }

    interface ISingleChoiceBottomDialog {
        fun onClickItem(position: Int)
    }
}
