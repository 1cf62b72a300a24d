/*
 * Wraps another zzkq and passes every call to that delegate with its arguments and result
 * unchanged. It adds no checks, logging or state of its own.
 */
package analytics.bridge;

import android.os.Bundle;

import com.google.android.gms.measurement.internal.zzix;
import com.google.android.gms.measurement.internal.zziy;
import com.google.android.gms.measurement.internal.zzkq;

import java.util.List;
import java.util.Map;

public final class ForwardingAnalyticsBridge extends AnalyticsBridgeBase {
    /**
     * Not checked at construction, so a null delegate only fails, with a NullPointerException, on
     * the first forwarded call.
     */
    public final zzkq delegate;

    public ForwardingAnalyticsBridge(zzkq delegate) {
        this.delegate = delegate;
    }

    @Override
    public final int zza(String str) {
        return this.delegate.zza(str);
    }

    @Override
    public final Object zza(int i) {
        return this.delegate.zza(i);
    }

    @Override
    public final List zza(String str, String str2) {
        // The list is handed back as the delegate's own object, and no copy is made.
        return this.delegate.zza(str, str2);
    }

    @Override
    public final Map zza(String str, String str2, boolean z) {
        // The map is likewise the delegate's own object, so an immutable map from the delegate
        // stays immutable here.
        return this.delegate.zza(str, str2, z);
    }

    @Override
    public final void zza(Bundle bundle) {
        this.delegate.zza(bundle);
    }

    @Override
    public final void zza(zzix zzix) {
        this.delegate.zza(zzix);
    }

    @Override
    public final void zza(zziy zziy) {
        this.delegate.zza(zziy);
    }

    @Override
    public final void zza(String str, String str2, Bundle bundle) {
        this.delegate.zza(str, str2, bundle);
    }

    @Override
    public final void zza(String str, String str2, Bundle bundle, long j) {
        // The timestamp is forwarded untouched, since this wrapper supplies no clock of its own.
        this.delegate.zza(str, str2, bundle, j);
    }

    @Override
    public final void zzb(zzix zzix) {
        this.delegate.zzb(zzix);
    }

    @Override
    public final void zzb(String str) {
        this.delegate.zzb(str);
    }

    @Override
    public final void zzb(String str, String str2, Bundle bundle) {
        this.delegate.zzb(str, str2, bundle);
    }

    @Override
    public final void zzc(String str) {
        this.delegate.zzc(str);
    }

    @Override
    public final long zzf() {
        return this.delegate.zzf();
    }

    @Override
    public final String zzg() {
        return this.delegate.zzg();
    }

    @Override
    public final String zzh() {
        return this.delegate.zzh();
    }

    @Override
    public final String zzi() {
        return this.delegate.zzi();
    }

    @Override
    public final String zzj() {
        return this.delegate.zzj();
    }
}
