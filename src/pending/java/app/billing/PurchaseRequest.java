/*
 * Copies the quantity and SKU into fields a and b of a new h instance, creating a fresh one on
 * every call.
 */
package app.billing;

import com.android.billingclient.api.h;

public final class PurchaseRequest {
    public int quantity;
    public String sku;

    public h toBillingParams() {
        h billingParams = new h();
        billingParams.a = this.quantity;
        billingParams.b = this.sku;
        return billingParams;
    }
}
