package com.welnetro.ahisab.preference.paid

import android.os.Bundle
import android.view.View
import app.adapter2.BaseBindingActivity
import app.databinding.PurchaseLayoutBinding
import com.welnetro.ahisab.R

/**
 * Billing stand-in for the premium purchase screen: Google Play billing cannot be reached from
 * this build, so the screen always answers "not purchased", offers nothing to buy and stores no
 * licence key; the premium features stay locked.
 */
class PurchaseActivity : BaseBindingActivity() {

    override fun getLayoutId(): Int = R.layout.activity_paid

    override fun initViews(savedInstanceState: Bundle?) {
        val paid = getViewBinding() as PurchaseLayoutBinding
        paid.priceText.setText(R.string.premium_not_purchased)
        paid.text.setText(R.string.purchase_not_available)
        paid.text.visibility = View.VISIBLE
    }
}
