/*
 * Shows the language list through a SingleChoiceAdapter fed by the models LiveData of
 * LanguageSelectionViewModel. The rows are built only once per view model, so they survive
 * recreation. updateCheckedModels marks the language in effect, and every change re-emits models
 * so the observer hands the adapter a fresh list. A tap arrives through onItemClick, which sets
 * the language in LocaleHelper before the checks are refreshed.
 */
package com.welnetro.ahisab.introduce.language

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import app.adapter2.BaseBindingActivity
import app.databinding.CardListBinding
import app.handlers.OnClickListenerAdapter
import app.introduce.language.LanguageSelectionViewModel
import app.location2.LocaleHelper
import app.ui.adapter.SingleChoiceAdapter
import com.welnetro.ahisab.R
import com.welnetro.ahisab.introduce.singlechoice.IntroduceSingleChoiceItemI
import com.welnetro.ahisab.introduce.singlechoice.IntroduceSingleChoiceViewModel
import com.welnetro.global.NpaLinearLayoutManager

/**
 * First screen of the first run: the app language. A tap on a language applies it at once (the
 * screen comes back in that language); "next" goes on to the setup (IntroduceActivity).
 */
class IntroduceLanguageActivity : BaseBindingActivity(), IntroduceSingleChoiceItemI {

    val viewModel: LanguageSelectionViewModel by viewModels()
    private lateinit var adapter: SingleChoiceAdapter

    override fun getLayoutId(): Int = R.layout.activity_introduce_language

    override fun initViews(savedInstanceState: Bundle?) {
        val cardList = binding as CardListBinding
        cardList.titleView.setText(R.string.title_language)
        adapter = SingleChoiceAdapter(this, false)
        cardList.recyclerView.layoutManager = NpaLinearLayoutManager(this)
        cardList.recyclerView.adapter = adapter

        // The rows: a header, then the app's languages in the order of LANGUAGE_CODES.
        if (viewModel.models.value == null) {
            // The names array has no entry for the first code. The code at index i takes names[i -
            // 1], so index 3 takes names[2], and the first code's row gets no titleText.
            val names = resources.getStringArray(R.array.languange)
            viewModel.models.value = ArrayList<IntroduceSingleChoiceViewModel>().apply {
                // The header row has type 0 and code "header". Each language row has type 1 and
                // its language code as code, which is what onItemClick receives.
                add(IntroduceSingleChoiceViewModel(0, R.string.title_language, "header"))
                LanguageSelectionViewModel.LANGUAGE_CODES.forEachIndexed { index, code ->
                    add(IntroduceSingleChoiceViewModel(1, 0, code).also {
                        if (index > 0) it.titleText = names[index - 1]
                    })
                }
            }
        }
        // A new ArrayList is passed on each emission, so the adapter holds its own list rather
        // than the model's.
        viewModel.models.observe(this) { adapter.submitItems(ArrayList<Any?>(it)) }
        // Runs on every creation, so the checks match the language in effect.
        viewModel.updateCheckedModels(this)

        findViewById<View>(R.id.language_next).setOnClickListener(OnClickListenerAdapter(this, 6))
    }

    override fun onItemClick(id: String) {
        // The first code is passed to LocaleHelper as an empty string instead of itself; every
        // other code is passed as it is.
        LocaleHelper.setAppLanguage(if (id == LanguageSelectionViewModel.LANGUAGE_CODES[0]) "" else id)
        viewModel.updateCheckedModels(this)
        // The rows are changed in place, so assigning the same list back is what makes the
        // observer resubmit it to the adapter.
        viewModel.models.value = viewModel.models.value
    }
}
