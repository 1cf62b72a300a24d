package app.databinding;

import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.card.MaterialCardView;
import com.welnetro.ahisab.views.TextViewPrimary;
import com.welnetro.ahisab.views.TextViewSecondary;

/** Views of activity_paid (the premium purchase screen): the offer card, its price and text. */
public abstract class PurchaseLayoutBinding extends ViewDataBinding {

    public final MaterialCardView card;
    public final TextViewPrimary priceText;
    public final TextViewSecondary text;

    protected PurchaseLayoutBinding(Object bindingComponent, View root, MaterialCardView card, TextViewPrimary priceText, TextViewSecondary text) {
        super(bindingComponent, root, 0);
        this.card = card;
        this.priceText = priceText;
        this.text = text;
    }
}
