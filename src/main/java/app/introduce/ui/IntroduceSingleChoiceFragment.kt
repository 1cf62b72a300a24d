/*
 * Shows a single-choice list of notification options held in the activity-scoped
 * IntroduceViewModel. The option list is seeded only when the ViewModel has none, so a recreated
 * view keeps earlier choices. Each LiveData emission is copied into the adapter and the whole list
 * is redrawn. A click marks only the item whose code matches and re-emits the list to trigger that
 * redraw.
 */
package app.introduce.ui

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.ViewModelProvider
import app.ui.adapter.SingleChoiceAdapter
import app.adapter2.BaseFragment
import app.databinding.IntroduceSingleChoiceBinding
import utils.LiveDataUtils
import com.welnetro.ahisab.R
import com.welnetro.ahisab.introduce.singlechoice.IntroduceSingleChoiceItemI
import com.welnetro.ahisab.introduce.singlechoice.IntroduceSingleChoiceViewModel
import com.welnetro.global.NpaLinearLayoutManager

class IntroduceSingleChoiceFragment : BaseFragment<IntroduceSingleChoiceBinding>(),
    IntroduceSingleChoiceItemI {
    private lateinit var adapter: SingleChoiceAdapter
    private lateinit var viewModel: IntroduceViewModel
    override fun getLayoutId(): Int = R.layout.fragment_introduce_list

    override fun bindViews() {
        viewModel = ViewModelProvider(requireActivity()).get(IntroduceViewModel::class.java)
        adapter = SingleChoiceAdapter(this,false)
        // Each emission is copied into a fresh list before submitting, and the full list is
        // redrawn instead of diffed.
        viewModel.items.observe(this) {
            adapter.submitItems(ArrayList<Any?>(it))
            adapter.notifyDataSetChanged()
        }
        binding.recyclerView.layoutManager = NpaLinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter

        // Seeds one header (type 0) followed by six options (type 1), with NOTIFICATION_DEFAULT
        // checked initially. Otherwise the existing list is re-emitted so the new adapter gets
        // populated.
        if (viewModel.items.value.isNullOrEmpty()) {
            viewModel.items.value = arrayListOf<IntroduceSingleChoiceViewModel>().apply {
                this.add(IntroduceSingleChoiceViewModel(0,
                    R.string.notification,
                    "header"))
                this.add(
                    IntroduceSingleChoiceViewModel(
                        1,
                        R.string.table_header_label_default,
                        "NOTIFICATION_DEFAULT",
                        ObservableBoolean(true)
                    ))
                this.add(
                    IntroduceSingleChoiceViewModel(
                        1,
                        R.string.adhan,
                        "ADHAN",
                        ObservableBoolean(false)
                    ))
                this.add(
                    IntroduceSingleChoiceViewModel(
                        1,
                        R.string.takbeer,
                        "TAKBEER",
                        ObservableBoolean(false)
                    ))
                this.add(
                    IntroduceSingleChoiceViewModel(
                        1,
                        R.string.beep_3_x,
                        "BEEP_3_X",
                        ObservableBoolean(false)
                    ))
                this.add(
                    IntroduceSingleChoiceViewModel(
                        1,
                        R.string.vibrate,
                        "VIBRATE",
                        ObservableBoolean(false)
                    ))
                this.add(
                    IntroduceSingleChoiceViewModel(
                        1,
                        R.string.silent,
                        "SILENT",
                        ObservableBoolean(false)
                    ))
            }
        } else LiveDataUtils.refresh(viewModel.items)

    }



    /**
     * Every item's flag is set to whether its code equals id. Clicking "ADHAN" checks ADHAN and
     * unchecks NOTIFICATION_DEFAULT, leaving one option checked when codes are distinct.
     */
    override fun onItemClick(id: String) {
        viewModel.items.value?.forEach {
            it.isChecked.set(id == it.code)
        }
        // The flags are changed in place, so the list is re-emitted to make the observer resubmit
        // and redraw it.
        LiveDataUtils.refresh(viewModel.items)
    }

}
