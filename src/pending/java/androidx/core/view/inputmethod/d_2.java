/*
 * Handles rich content, such as an image URI, that an input method commits to a view. When flag
 * bit 0 is set on API 25 and later, it first requests read permission and returns false if that
 * request throws. It then stores the platform info in a copied extras bundle and builds a payload
 * from a one-item ClipData. Finally it passes the view and that payload to T_2.i and reports a
 * commit when the call returns null.
 */
package androidx.core.view.inputmethod;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;

import androidx.core.view.T_2;

public final class d_2 implements InputConnectionCompat$OnCommitContentListener {

    /**
     * Target view that receives the committed payload.
     */
    public final View a;

    public d_2(View view) {
        this.a = view;
    }

    @Override
    public final boolean onCommitContent(i_2 inputContentInfo, int flags, Bundle bundle) {
        boolean committed = false;
        // Flag bit 0 asks for read permission on the committed content before it is used.
        if (Build.VERSION.SDK_INT >= 25 && (flags & 1) != 0) {
            try {
                inputContentInfo.a.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            Parcelable platformInfo = (Parcelable) inputContentInfo.a.getInputContentInfo();
            // Copy the caller's bundle instead of writing into it, so the extra added below does
            // not change the object the caller still holds.
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", platformInfo);
        }
        InputContentInfoCompat$InputContentInfoCompatImpl impl = inputContentInfo.a;
        androidx.core.view.d_2 builder = new androidx.core.view.d_2(new ClipData(inputContentInfo.a.getDescription(), new ClipData.Item(impl.getContentUri())), 2, 0);
        builder.setLinkUri(impl.getLinkUri());
        builder.setExtras(bundle);
        // A null remainder means the view consumed the whole payload.
        if (T_2.i(this.a, builder.build()) == null) {
            committed = true;
        }
        return committed;
    }
}
