/*
 * Compat holder for committed content that picks its implementation by API level and exposes it
 * through field a to callers such as d_2.
 */
package androidx.core.view.inputmethod;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.Build;

public final class i_2 {

    public final InputContentInfoCompat$InputContentInfoCompatImpl a;

    public i_2(Uri uri, ClipDescription clipDescription, Uri uri2) {
        // The platform InputContentInfo is only available from API 25.
        if (Build.VERSION.SDK_INT >= 25) {
            this.a = new g_2(uri, clipDescription, uri2);
        } else {
            this.a = new h(uri, clipDescription, uri2);
        }
    }

    /**
     * Used by e_2 to wrap an adapter it has already built.
     */
    public i_2(g_2 impl) {
        this.a = impl;
    }
}
