/*
 * Holds the help page's web view and its linear progress bar, along with a separate circular
 * indicator and loading text for the check, and a retry button. The view model is the one
 * variable; the subclass's setViewModel stores it, and it stays null until then.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import app.taldalio.DkmaViewModel;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.welnetro.ahisab.views.ButtonOutline;
import com.welnetro.ahisab.views.TextViewPrimary;

/** Views of activity_dkma (the "don't kill my app" help page): the web view with its progress, and the check progress, loading text and retry button. */
public abstract class DkmaBinding extends ViewDataBinding {

    public final WebView webView;
    public final LinearProgressIndicator pbWeb;
    public final CircularProgressIndicator pbCheck;
    public final TextViewPrimary tvLoading;
    public final ButtonOutline btnRetry;

    @Nullable
    protected DkmaViewModel viewModel;

    /**
     * All five views are fixed at construction; only the view model can change later.
     */
    protected DkmaBinding(Object bindingComponent, View root, WebView webView, LinearProgressIndicator pbWeb, CircularProgressIndicator pbCheck, TextViewPrimary tvLoading, ButtonOutline btnRetry) {
        // two observed fields: the view model's isLoading and errorJson
        super(bindingComponent, root, 2);
        this.webView = webView;
        this.pbWeb = pbWeb;
        this.pbCheck = pbCheck;
        this.tvLoading = tvLoading;
        this.btnRetry = btnRetry;
    }

    @Nullable
    public DkmaViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(@Nullable DkmaViewModel viewModel);
}
