/*
 * Binds one downloadable sound row: a title, an optional summary, a play icon shown only when the
 * row has a URL, and a download icon. Variable 1 sets the row (bit 0x2) and variable 2 sets the
 * callbacks (bit 0x1), and each schedules a rebind. On a full rebind (bit 0x4) both icons are
 * drawn in the theme's selected colour and the click listeners are attached. Clicks go through
 * _internalCallbackOnClick, which reads the row and callbacks at the moment of the click.
 */
package bindings;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.databinding.CoreBingindAdapter;
import app.theme.ColorSchemeHolder;
import app.theme.ThemeManager;
import com.welnetro.ahisab.R;
import com.welnetro.ahisab.generated.callback.OnClickListener;
import com.welnetro.ahisab.ringtone.download.DownloadAdapter.IDownloadAdapter;
import com.welnetro.ahisab.ringtone.download.DownloadData;
import com.welnetro.ahisab.views.TextViewPrimary;
import com.welnetro.ahisab.views.TextViewSecondary;
import icons.CalendarIcon;
import utils.IconDrawables;

/**
 * Binding of item_download, a sound offered on the download screen. Variables (as MultiTypeAdapter
 * sets them): 1 the row, 2 the adapter callbacks. The two buttons report onItemPlayClicked and
 * onItemDownloadClicked with the row's id.
 */
public class ItemDownloadBinding extends ViewDataBinding implements OnClickListener.Listener {

    public final ConstraintLayout container;
    public final TextViewPrimary tvTitle;
    public final TextViewSecondary tvSummary;
    public final ImageView ivPlay;
    public final ImageView ivDownload;

    @Nullable
    protected DownloadData item;
    @Nullable
    protected IDownloadAdapter listener;

    private final OnClickListener playClick;
    private final OnClickListener downloadClick;
    /**
     * Bits: 0x1 means the listener changed, 0x2 means the row changed, and 0x4 means a full
     * rebind. The field starts as all ones.
     */
    private long dirtyFlags = -1L;

    public ItemDownloadBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five views are collected; index 0 is the container, which is also the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }

    private ItemDownloadBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.container = (ConstraintLayout) bindings[0];
        this.tvTitle = (TextViewPrimary) bindings[1];
        this.tvSummary = (TextViewSecondary) bindings[2];
        this.ivPlay = (ImageView) bindings[3];
        this.ivDownload = (ImageView) bindings[4];
        container.setTag(null);
        tvTitle.setTag(null);
        tvSummary.setTag(null);
        ivPlay.setTag(null);
        ivDownload.setTag(null);
        setRootTag(root);
        // Ids 1 and 2 tell the play button from the download button in the shared callback.
        playClick = new OnClickListener(this, 1);
        downloadClick = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (1 == variableId) {
            setItem((DownloadData) variable);
        } else if (2 == variableId) {
            setListener((IDownloadAdapter) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setItem(@Nullable DownloadData item) {
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    public void setListener(@Nullable IDownloadAdapter listener) {
        this.listener = listener;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        if ((flags & 0x4L) != 0) {
            // ThemeManager.instance or its colours may be absent. In that case the title's current
            // text colour is used for the icons.
            ThemeManager theme = ThemeManager.instance;
            ColorSchemeHolder colors = theme != null ? theme.getColors() : null;
            int color = colors != null ? colors.getSelectedColor() : tvTitle.getCurrentTextColor();
            // Icons are rebuilt only on a full rebind, so a theme change shows after invalidateAll
            // and not after a row change.
            ivPlay.setImageDrawable(IconDrawables.create(ivPlay.getContext(), CalendarIcon.ico_speaker, color, R.dimen.ico_size));
            ivDownload.setImageDrawable(IconDrawables.create(ivDownload.getContext(), CalendarIcon.ico_download, color, R.dimen.ico_size));
            ivPlay.setOnClickListener(playClick);
            ivDownload.setOnClickListener(downloadClick);
        }
        // Mask 0x6 covers a row change or a full rebind. A listener change alone skips the texts.
        if ((flags & 0x6L) != 0) {
            DownloadData item = this.item;
            String title = item != null ? item.getTitle() : null;
            String summary = item != null ? item.getSummary() : null;
            TextViewBindingAdapter.setText(tvTitle, title);
            TextViewBindingAdapter.setText(tvSummary, summary);
            // A missing or empty summary is passed to setVisible as false. For example, a summary
            // of "" gets false, so its view is hidden.
            CoreBingindAdapter.setVisible(tvSummary, summary != null && !summary.isEmpty());
            // Play is offered only for rows with a URL.
            CoreBingindAdapter.setVisible(ivPlay, item != null && item.getUrl() != null);
        }
    }

    @Override
    public void _internalCallbackOnClick(int sourceId, View view) {
        IDownloadAdapter listener = this.listener;
        DownloadData item = this.item;
        // A click that comes before both the listener and the row are set does nothing.
        if (listener == null || item == null) {
            return;
        }
        // Any id other than 1 counts as a download click.
        if (sourceId == 1) {
            listener.onItemPlayClicked(item.getId());
        } else {
            listener.onItemDownloadClicked(item.getId());
        }
    }
}
