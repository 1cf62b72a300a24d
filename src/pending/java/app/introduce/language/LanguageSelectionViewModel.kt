package app.introduce.language

import android.content.Context

import androidx.lifecycle.B_2
import androidx.lifecycle.S_2
import androidx.slidingpanelayout.widget.Yq.wLmuNBm

import app.location2.LocaleHelper

import com.welnetro.ahisab.R
import com.welnetro.ahisab.introduce.singlechoice.IntroduceSingleChoiceViewModel

import java.util.ArrayList

import kotlin.text.h

class LanguageSelectionViewModel : S_2() {

    val models = B_2()

    /**
     * Item position is offset by one from LANGUAGE_CODES, so index 1 maps to code 0; items with
     * type 0 are skipped.
     */
    fun updateCheckedModels(context: Context) {

        val localeCode = LocaleHelper.getLanguageCode(false)

        (models.d() as ArrayList<*>?)?.forEachIndexed { index, any ->

            any as IntroduceSingleChoiceViewModel

            if (any.type != 0) {

                when (any.code) {
                    // The "default" entry takes its title from a string resource instead of its
                    // code.
                    LANGUAGE_CODES[0] -> any.apply {
                        titleText = context.getString(R.string.introduce_locale_default)
                    }
                }

                when (index - 1) {
                    // Default is checked only when no language code is set.
                    0 -> any.isChecked().set(localeCode.isEmpty())
                    2, 10 -> {
                        any.isChecked().set(
                            if (index - 1 == 10) {
                                // Code 10 ("ar") matches only when the code is not also "ar-MA"
                                // (code 11).
                                h.H(localeCode, LANGUAGE_CODES[index - 1], true)
                                        && !h.H(localeCode, LANGUAGE_CODES[11], true)
                            } else {
                                // Code 2 ("in") also matches "id", so both codes check the same
                                // item.
                                h.H(localeCode, LANGUAGE_CODES[index - 1], true)
                                        || h.H(localeCode, "id", true)
                            }
                        )
                    }

                    else -> any.isChecked().set(
                        h.H(
                            localeCode,
                            LANGUAGE_CODES[index - 1],
                            true
                        )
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
            wLmuNBm.mZfnZnDCbmjzVPe,
            "ar",
            "ar-MA",
            "ur",
            "bn"
        )

    }

}
