/*
 * Drives the purchase screen through the billing client's callbacks. PurchaseViewModel's
 * observable flags are the only screen state, and every flag change redraws all views through
 * showState. connect opens the connection, and onBillingSetupFinished queries the product's
 * details under request code 0. buy and restore query owned purchases under codes 2 and 1.
 * handlePurchases, also reached from onPurchasesUpdated, acknowledges a purchase under code 3, or
 * runs the code-3 task when it is already acknowledged. View-model updates from billing callbacks
 * are posted through runOnUiThread. The billing connection lives from initViews to onDestroy.
 */
package com.welnetro.ahisab.preference.paid

import android.animation.ValueAnimator
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.Observable
import app.adapter2.BaseBindingActivity
import app.databinding.PurchaseLayoutBinding
import app.purchase.ui.GradientCycleListener
import app.purchase.ui.PurchaseResponseHandler
import app.purchase.ui.PurchaseViewModel
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.welnetro.ahisab.R
import tasks.PurchaseActivityTask
import kotlin.jvm.internal.Ref

/**
 * The premium purchase screen, over Google Play Billing: it loads the premium product and shows
 * its price on the buy button, finds and acknowledges a purchase, and shows it as confirmed
 * ([PurchaseResponseHandler] takes the library's answers). Where Play billing cannot be reached,
 * as on a machine without the Play Store, the screen shows the error with a retry button and
 * nothing is purchased. No premium state is stored here: the premium checks stay in force.
 */
class PurchaseActivity : BaseBindingActivity(), BillingClientStateListener, PurchasesUpdatedListener {

    companion object {
        /** The one-time product that unlocks the premium ("cool") features. */
        const val PRODUCT_ID = "cool"

        /** The background's gradients; from [DARK_FROM] on they are dark and the card lightens over them. */
        private val GRADIENTS = arrayListOf(
            intArrayOf(0xFF26A69A.toInt(), 0xFF80CBC4.toInt()),
            intArrayOf(0xFF42A5F5.toInt(), 0xFF9575CD.toInt()),
            intArrayOf(0xFF1A237E.toInt(), 0xFF4A148C.toInt()),
            intArrayOf(0xFF004D40.toInt(), 0xFF263238.toInt())
        )
        /**
         * Index into GRADIENTS from which the colors count as dark; GradientCycleListener receives
         * it together with the list.
         */
        private const val DARK_FROM = 2
    }

    val viewModel: PurchaseViewModel by viewModels()
    lateinit var billingClient: BillingClient
    var productDetails: ProductDetails? = null
    private var gradientAnimator: ValueAnimator? = null

    override fun getLayoutId(): Int = R.layout.activity_paid

    override fun initViews(savedInstanceState: Bundle?) {
        val paid = binding as PurchaseLayoutBinding
        // One callback serves all five fields, so any change redraws the whole state rather than
        // one view.
        val render = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) = showState()
        }
        listOf<Observable>(viewModel.loadingVisible, viewModel.buyButtonVisible, viewModel.retryVisible,
            viewModel.purchasedVisible, viewModel.messageText).forEach { it.addOnPropertyChangedCallback(render) }
        // An initial draw, since the callbacks fire only on later changes.
        showState()
        paid.buyButton.setOnClickListener { buy() }
        paid.retryButton.setOnClickListener { connect() }
        startGradient()

        // Built before connect, which needs it. Pending one-time purchases are enabled, so a
        // purchase may arrive in PENDING state, which handlePurchases passes over.
        billingClient = BillingClient.newBuilder(this)
            .setListener(this)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()
        connect()
    }

    /** Each of the view model's flags shows its part of the screen. */
    private fun showState() {
        val paid = binding as PurchaseLayoutBinding
        // GONE rather than INVISIBLE, so hidden parts take no space.
        fun View.shown(visible: Boolean) { visibility = if (visible) View.VISIBLE else View.GONE }
        paid.progress.shown(viewModel.loadingVisible.get())
        paid.buyButton.shown(viewModel.buyButtonVisible.get())
        paid.retryButton.shown(viewModel.retryVisible.get())
        // The message follows retryVisible, not a flag of its own, so it shows only together with
        // the retry button.
        paid.messageText.shown(viewModel.retryVisible.get())
        paid.messageText.text = viewModel.messageText.get()
        paid.purchasedText.shown(viewModel.purchasedVisible.get())
    }

    private fun startGradient() {
        // The drawable and the system bars start on the first gradient before the cycle runs.
        val gradient = GradientDrawable(GradientDrawable.Orientation.TL_BR, GRADIENTS[0])
        binding.root.background = gradient
        setGradientColors(GRADIENTS[0].first(), GRADIENTS[0].last())
        gradientAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            // Each four-second run repeats until onDestroy cancels it. GradientCycleListener gets
            // a fresh IntRef starting at 0, the list, the drawable, this activity for the bar
            // colors, and DARK_FROM.
            duration = 4000L
            repeatCount = ValueAnimator.INFINITE
            addListener(GradientCycleListener(Ref.IntRef(), GRADIENTS, gradient, this@PurchaseActivity, DARK_FROM))
            start()
        }
    }

    /** The system bars follow the background's gradient. */
    fun setGradientColors(start: Int, end: Int) {
        // The start color goes to the status bar at the top and the end color to the navigation
        // bar at the bottom, matching the top-left to bottom-right gradient.
        window.statusBarColor = start
        window.navigationBarColor = end
    }

    /** Connects to Play billing (again, from the retry button); the product is loaded once connected. */
    fun connect() {
        // Loading shows and retry hides before connecting, so a retry tap resets the screen until
        // the setup result arrives.
        viewModel.loadingVisible.set(true)
        viewModel.retryVisible.set(false)
        billingClient.startConnection(this)
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // Only a successful setup queries the product, as the one-time (INAPP) product PRODUCT_ID.
        // Request code 0 tells PurchaseResponseHandler which answer this is.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            val product = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(PRODUCT_ID)
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
            billingClient.queryProductDetailsAsync(
                QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build(),
                PurchaseResponseHandler(this, 0)
            )
        } else {
            // -99: the message that Play billing is missing on this device
            val code = billingResult.responseCode
            // Example: BILLING_UNAVAILABLE maps to -99, the same code a lost connection shows; any
            // other failing code is passed on as it is.
            runOnUiThread { viewModel.showMessage(this, if (code == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) -99 else code) }
        }
    }

    override fun onBillingServiceDisconnected() {
        // A lost connection shows the same message as missing billing.
        runOnUiThread { viewModel.showMessage(this, -99) }
    }

    private fun purchasesQuery() =
        QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()

    /** Looks for a purchase made before on this account (request 1). */
    fun restore() {
        billingClient.queryPurchasesAsync(purchasesQuery(), PurchaseResponseHandler(this, 1))
    }

    /** The buy button: an existing purchase is handled, else the purchase flow starts (request 2). */
    fun buy() {
        billingClient.queryPurchasesAsync(purchasesQuery(), PurchaseResponseHandler(this, 2))
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        when (billingResult.responseCode) {
            // A successful update with a null list changes nothing.
            BillingClient.BillingResponseCode.OK -> purchases?.let { handlePurchases(it) }
            // A cancelled purchase flow is not treated as an error, and the screen stays as it is.
            BillingClient.BillingResponseCode.USER_CANCELED -> Unit
            else -> runOnUiThread { viewModel.showMessage(this, billingResult.responseCode) }
        }
    }

    /**
     * A completed purchase of the premium product is acknowledged once (Play refunds purchases
     * left unacknowledged), then shown as confirmed; pending or other purchases change nothing.
     */
    fun handlePurchases(purchases: List<Purchase>) {
        // Only the first purchase that holds PRODUCT_ID and is PURCHASED counts; pending purchases
        // and an empty list return at once.
        val purchase = purchases.firstOrNull {
            it.products.contains(PRODUCT_ID) && it.purchaseState == Purchase.PurchaseState.PURCHASED
        } ?: return
        // An acknowledged purchase runs PurchaseActivityTask with code 3 on the UI thread at once.
        // An unacknowledged one is first acknowledged by its token, and the answer goes to the
        // handler under the same code 3.
        if (purchase.isAcknowledged) {
            runOnUiThread(PurchaseActivityTask(this, 3))
        } else {
            billingClient.acknowledgePurchase(
                AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build(),
                PurchaseResponseHandler(this, 3)
            )
        }
    }

    override fun onDestroy() {
        // Cancelling the endless animator stops its listener from calling into the destroyed
        // activity; endConnection closes the connection opened by connect.
        gradientAnimator?.cancel()
        billingClient.endConnection()
        super.onDestroy()
    }
}
