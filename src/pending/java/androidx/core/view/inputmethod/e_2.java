/*
 * Wraps an InputConnection so that content commits from an input method go to a listener first. A
 * commit reaches the wrapped connection only when the listener returns false.
 */
package androidx.core.view.inputmethod;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

public final class e_2 extends InputConnectionWrapper {
    public final InputConnectionCompat$OnCommitContentListener a;

    public e_2(InputConnection inputConnection, d_2 commitContentListener) {
        // Passing false makes the wrapper immutable, so a later setTarget call cannot replace the
        // target connection.
        super(inputConnection, false);
        this.a = commitContentListener;
    }

    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle bundle) {
        i_2 inputContentInfoCompat = null;
        // Below API 25, or when the input is null, the listener receives null.
        if (inputContentInfo != null && Build.VERSION.SDK_INT >= 25) {
            inputContentInfoCompat = new i_2(new g_2(inputContentInfo));
        }
        if (this.a.onCommitContent(inputContentInfoCompat, flags, bundle)) {
            return true;
        }
        return super.commitContent(inputContentInfo, flags, bundle);
    }
}
