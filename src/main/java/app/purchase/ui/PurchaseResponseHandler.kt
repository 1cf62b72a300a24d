/*
 * Receives Play Billing callbacks for the purchase screen. Loaded product details set the price
 * text, are stored on the activity and switch the view model to show the buy button; an empty list
 * shows an error message instead. Purchase query results are handed to the activity, and for
 * request type 2 with no purchases the billing flow for the stored product is launched. An
 * acknowledgement stores the current time and posts task 3 to the UI thread.
 */
package app.purchase.ui

import com.welnetro.ahisab.R
import app.databinding.PurchaseLayoutBinding
import tasks.PurchaseActivityTask
import prefs.PreferenceStore

import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.welnetro.ahisab.preference.paid.PurchaseActivity

import java.util.Calendar

class PurchaseResponseHandler(val activity: PurchaseActivity, val requestType: Int) :
    ProductDetailsResponseListener,
    AcknowledgePurchaseResponseListener,
    PurchasesResponseListener {

    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        // Stores the acknowledgement time in epoch milliseconds under the key "w_l_c".
        PreferenceStore.saveLong(Calendar.getInstance().timeInMillis, "w_l_c")
        activity.runOnUiThread(PurchaseActivityTask(activity, 3))
    }

    override fun onProductDetailsResponse(
        billingResult: BillingResult, productDetailsList: MutableList<ProductDetails>
    ) {
        if (productDetailsList.isNotEmpty()) {
            // Only the first returned product is used; any others are ignored.
            val productDetails = productDetailsList[0]
            if (productDetails != null) {
                val priceString = (activity.binding as PurchaseLayoutBinding).priceText
                val priceOffer = productDetails.oneTimePurchaseOfferDetails
                // A product without a one-time offer has a null formattedPrice, so an empty string
                // is put into the button text.
                priceString.text = activity.getString(R.string.buy_premium_button_concise, priceOffer?.formattedPrice ?: "")
            }
            // Stored so that a later type 2 purchase query can launch the billing flow with it.
            activity.productDetails = productDetails
            val viewModel = activity.viewModel
            viewModel.loadingVisible.set(false)
            viewModel.retryVisible.set(false)
            viewModel.buyButtonVisible.set(true)
            viewModel.purchasedVisible.set(false)
        } else {
            // -97 is not the special -99 code, so showMessage formats it into the generic failure
            // string.
            activity.viewModel.showMessage(activity, -97)
        }
        // Called on both the success path and the empty path.
        activity.restore()
    }

    override fun onQueryPurchasesResponse(
        sh: BillingResult, purchases: MutableList<Purchase>
    ) {
        // requestType is fixed at construction, and only 2 may start a purchase.
        when (requestType) {
            2 -> {
                if (purchases.isNotEmpty()) {
                    activity.handlePurchases(purchases)
                } else {
                    // Nothing bought yet: start the purchase flow for the loaded product
                    activity.productDetails?.let { productDetails ->
                        val billingFlowParams = BillingFlowParams.newBuilder()
                        // If no product details were stored, the let block is skipped and no
                        // billing flow starts.
                        val products = listOf(BillingFlowParams.ProductDetailsParams.newBuilder()
                            .apply {
                                setProductDetails(productDetails)
                            }
                            .build())
                        billingFlowParams.setProductDetailsParamsList(products)
                        activity.billingClient.launchBillingFlow(activity, billingFlowParams.build())
                    }
                }
            }
            else -> {
                // Other request types only pass on existing purchases, and an empty list does
                // nothing.
                if (purchases.isNotEmpty()) {
                    activity.handlePurchases(purchases)
                }
            }
        }
    }
}
