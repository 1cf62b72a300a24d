/*
 * Holds the observable visibility flags and the message text that the purchase layout binds to. At
 * start only the loading indicator is visible, and showMessage moves the screen to a retry state
 * that shows a message.
 */
package app.purchase.ui

import android.content.Context

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel

import com.welnetro.ahisab.R

class PurchaseViewModel: ViewModel() {

    val loadingVisible = ObservableBoolean(true)
    val buyButtonVisible = ObservableBoolean(false)
    val retryVisible = ObservableBoolean(false)
    val purchasedVisible = ObservableBoolean(false)
    val messageText = ObservableField<String>()

    fun showMessage(context: Context, message: Int) {
        loadingVisible.set(false)
        retryVisible.set(true)
        buyButtonVisible.set(false)
        purchasedVisible.set(false)
        // -99 selects the fixed invalid-billing string; any other code, such as -97, is put into
        // the dynamic failure string.
        if (message == -99)
            messageText.set(context.getString(R.string.s_iap_play_store_billing_invalid_str))
        else
            messageText.set(context.getString(R.string.iap_fail_dynamic_str, message))
    }
}
