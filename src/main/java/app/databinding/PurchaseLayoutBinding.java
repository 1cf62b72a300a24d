/*
 * Stores the purchase screen's views once for a generated subclass. There are no variables and no
 * observed fields, so the loading, error and purchased states are shown by code changing these
 * views directly.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.welnetro.ahisab.views.TextViewPrimary;
import com.welnetro.ahisab.views.TextViewSecondary;

/**
 * Views of activity_paid (the premium purchase screen): the offer card with its text, the buy
 * button showing the price, the loading indicator, the error message with its retry button and
 * the note shown once the purchase is confirmed.
 */
public abstract class PurchaseLayoutBinding extends ViewDataBinding {

    public final MaterialCardView card;
    public final TextViewPrimary priceText;
    public final TextViewSecondary text;
    /**
     * buyButton is a MaterialCardView, not a button type, so click handling is set on the card
     * itself.
     */
    public final MaterialCardView buyButton;
    public final ProgressBar progress;
    public final TextView messageText;
    public final MaterialButton retryButton;
    public final TextView purchasedText;

    /**
     * card and buyButton are both MaterialCardView, and messageText and purchasedText are both
     * TextView. Swapping either pair compiles but binds the wrong view.
     */
    protected PurchaseLayoutBinding(Object bindingComponent, View root, MaterialCardView card, TextViewPrimary priceText, TextViewSecondary text,
                                    MaterialCardView buyButton, ProgressBar progress, TextView messageText, MaterialButton retryButton, TextView purchasedText) {
        super(bindingComponent, root, 0);
        this.card = card;
        this.priceText = priceText;
        this.text = text;
        this.buyButton = buyButton;
        this.progress = progress;
        this.messageText = messageText;
        this.retryButton = retryButton;
        this.purchasedText = purchasedText;
    }
}
