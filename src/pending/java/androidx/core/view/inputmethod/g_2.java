/*
 * Adapts the platform InputContentInfo to the compat interface by holding one instance and passing
 * each call straight to it.
 */
package androidx.core.view.inputmethod;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public final class g_2 implements InputContentInfoCompat$InputContentInfoCompatImpl {
    public final InputContentInfo a;

    public g_2(Uri uri, ClipDescription clipDescription, Uri uri2) {
        this.a = new InputContentInfo(uri, clipDescription, uri2);
    }

    /**
     * Accepts an untyped object; anything that is not an InputContentInfo makes the cast throw
     * ClassCastException.
     */
    public g_2(Object obj) {
        this.a = (InputContentInfo) obj;
    }

    @Override
    public final Uri getContentUri() {
        return this.a.getContentUri();
    }

    /**
     * Returns the wrapped platform object itself, which d_2 stores as a Parcelable in the commit
     * extras.
     */
    @Override
    public final Object getInputContentInfo() {
        return this.a;
    }

    @Override
    public final Uri getLinkUri() {
        return this.a.getLinkUri();
    }

    @Override
    public final void releasePermission() {
        this.a.releasePermission();
    }

    @Override
    public final void requestPermission() {
        this.a.requestPermission();
    }

    @Override
    public final ClipDescription getDescription() {
        return this.a.getDescription();
    }
}
