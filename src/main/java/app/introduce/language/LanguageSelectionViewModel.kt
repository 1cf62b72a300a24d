/*
 * Keeps the checked state of language choice rows in step with the app's current language tag.
 * Each row's list position is matched to the entry of LANGUAGE_CODES one place earlier, and a row
 * is ticked when the tag starts with that code, ignoring case.
 */
package app.introduce.language

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.constants.StringConstants

import app.location2.LocaleHelper

import com.welnetro.ahisab.R
import com.welnetro.ahisab.introduce.singlechoice.IntroduceSingleChoiceViewModel

import java.util.ArrayList


class LanguageSelectionViewModel : ViewModel() {

    val models = MutableLiveData<ArrayList<IntroduceSingleChoiceViewModel>>()

    fun updateCheckedModels(context: Context) {

        val localeCode = LocaleHelper.getAppLanguageTag(false)

        // A null list does nothing, and rows of type 0 are skipped. A row at position n reads
        // LANGUAGE_CODES[n - 1], so checkable rows must begin at position 1.
        models.value?.forEachIndexed { index, any ->

            if (any.type != 0) {

                when (any.code) {
                    LANGUAGE_CODES[0] -> any.apply {
                        titleText = context.getString(R.string.introduce_locale_default)
                    }
                }

                when (index - 1) {
                    // Row 1 maps to "default" and is checked only when the tag is empty.
                    0 -> any.isChecked.set(localeCode.isEmpty())
                    // Index 2 ("in") also accepts tags starting with "id". Index 10 ("ar") rejects
                    // tags starting with "ar-MA", so an "ar-MA" tag ticks only the row matched to
                    // index 11.
                    2, 10 -> {
                        any.isChecked.set(
                            if (index - 1 == 10) {
                                localeCode.startsWith(LANGUAGE_CODES[index - 1], true)
                                        && !localeCode.startsWith(LANGUAGE_CODES[11], true)
                            } else {
                                localeCode.startsWith(LANGUAGE_CODES[index - 1], true)
                                        || localeCode.startsWith("id", true)
                            }
                        )
                    }

                    else -> any.isChecked.set(
                        localeCode.startsWith(LANGUAGE_CODES[index - 1], true)
                    )
                }

            }

        }

    }

    companion object {

        val LANGUAGE_CODES = arrayListOf(
            "default",
            "az",
            "in",
            "ms",
            "de",
            "en",
            "fr",
            "it",
            "ru",
            StringConstants.LIT_TR,
            "ar",
            "ar-MA",
            "ur",
            "bn"
        )

    }

}
