/*
 * Implements zzkq over an analytics app object by routing each call either to it or to its p
 * member, kept in the events field. Reads of typed values, user properties and conditional user
 * properties hand a fresh AtomicReference and a task object to an h call, then read what the task
 * left there. A missing result becomes an empty collection. Event logging stamps wall-clock time
 * from System.currentTimeMillis, while zzb(String) and zzc(String) stamp
 * SystemClock.elapsedRealtime. Listener registration and removal both go through the same e
 * collection on events.
 */
package analytics.bridge;

import android.os.Bundle;
import android.os.SystemClock;

import collection.CompactMap;

import com.google.android.gms.measurement.internal.I0_2;
import com.google.android.gms.measurement.internal.J0_2;
import com.google.android.gms.measurement.internal.L1_2;
import com.google.android.gms.measurement.internal.O1_2;
import com.google.android.gms.measurement.internal.P_2;
import com.google.android.gms.measurement.internal.S0_2;
import com.google.android.gms.measurement.internal.Y0_2;
import com.google.android.gms.measurement.internal.a1_2;
import com.google.android.gms.measurement.internal.b1_2;
import com.google.android.gms.measurement.internal.e_2;
import com.google.android.gms.measurement.internal.m0_2;
import com.google.android.gms.measurement.internal.p0_2;
import com.google.android.gms.measurement.internal.v_2;
import com.google.android.gms.measurement.internal.z0_2;
import com.google.android.gms.measurement.internal.zzix;
import com.google.android.gms.measurement.internal.zziy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import util.BundleUtils;

public final class AppMeasurementBridge extends AnalyticsBridgeBase {
    public final p0_2 app;
    /**
     * The p member of app, read once at construction; most methods use it, but the three-argument
     * zza reads app.p again.
     */
    public final I0_2 events;

    public AppMeasurementBridge(p0_2 app) {
        BundleUtils.checkNotNull(app);
        this.app = app;
        I0_2 p = app.p;
        p0_2.b(p);
        this.events = p;
    }

    @Override
    public final int zza(String str) {
        BundleUtils.checkNotEmpty(str);
        // Returns 25 for every name; the name is only checked for being non-empty.
        return 25;
    }

    @Override
    public final Object zza(int i) {
        AtomicReference atomicReference;
        // Index 0 to 4 picks String, Long, Double, Integer or Boolean. The J0_2 code is the index
        // plus 2, except Boolean, which uses 1. Any other index returns null.
        switch (i) {
            case 0:
                // getClass() is called only so that a null events throws a NullPointerException;
                // its result is discarded.
                this.events.getClass();
                atomicReference = new AtomicReference();
                return (String)this.events.zzl().h(atomicReference, 15000L, "String test flag value", new J0_2(this.events, atomicReference, 2));
            case 1:
                this.events.getClass();
                atomicReference = new AtomicReference();
                return (Long)this.events.zzl().h(atomicReference, 15000L, "long test flag value", new J0_2(this.events, atomicReference, 3));
            case 2:
                this.events.getClass();
                atomicReference = new AtomicReference();
                return (Double)this.events.zzl().h(atomicReference, 15000L, "double test flag value", new J0_2(this.events, atomicReference, 4));
            case 3:
                this.events.getClass();
                atomicReference = new AtomicReference();
                return (Integer)this.events.zzl().h(atomicReference, 15000L, "int test flag value", new J0_2(this.events, atomicReference, 5));
            case 4:
                this.events.getClass();
                atomicReference = new AtomicReference();
                return (Boolean)this.events.zzl().h(atomicReference, 15000L, "boolean test flag value", new J0_2(this.events, atomicReference, 1));
            default:
                return null;
        }
    }

    @Override
    public final List zza(String origin, String name) {
        z0_2 tracker;
        // Labelled blocks pick the outcome: break unavailable returns an empty list at the end,
        // while break available skips the thread messages and runs the lookup.
        unavailable: {
            available: {
                tracker = this.events;
                // If zzl().n() is true, the worker-thread message is logged. Otherwise, if e_2.a()
                // is true, the main-thread message is logged. In either case an empty list is
                // returned without any lookup.
                if (!tracker.zzl().n()) {
                    if (!e_2.a()) break available;
                    tracker.zzj().f.d("Cannot get conditional user properties from main thread");
                    break unavailable;
                }
                tracker.zzj().f.d("Cannot get conditional user properties from analytics worker thread");
                break unavailable;
            }
            AtomicReference atomicReference = new AtomicReference();
            m0_2 loggingHandler = tracker.a.j;
            p0_2.d(loggingHandler);
            loggingHandler.h(atomicReference, 5000L, "get conditional user properties", new Y0_2(tracker, atomicReference, origin, name, 2));
            // The list is read from atomicReference right after h returns, and a null there is
            // treated as a timeout.
            List list = (List)atomicReference.get();
            if (list == null) {
                P_2 logger = tracker.zzj();
                logger.f.b(null, "Timed out waiting for get conditional user properties");
                return new ArrayList();
            }
            return O1_2.Y(list);
        }
        // Every empty result from this method is a new ArrayList, so callers may add to it.
        return new ArrayList(0);
    }

    @Override
    public final Map zza(String origin, String name, boolean includeInternal) {
        z0_2 tracker;
        // Uses the same thread checks and flow as the two-argument zza, but each empty outcome is
        // Collections.emptyMap(), which is immutable.
        unavailable: {
            available: {
                tracker = this.events;
                if (!tracker.zzl().n()) {
                    if (!e_2.a()) break available;
                    tracker.zzj().f.d("Cannot get user properties from main thread");
                    break unavailable;
                }
                tracker.zzj().f.d("Cannot get user properties from analytics worker thread");
                break unavailable;
            }
            AtomicReference atomicReference = new AtomicReference();
            m0_2 loggingHandler = tracker.a.j;
            p0_2.d(loggingHandler);
            loggingHandler.h(atomicReference, 5000L, "get user properties", new S0_2(tracker, atomicReference, origin, name, includeInternal, 1));
            List list = (List)atomicReference.get();
            if (list == null) {
                P_2 logger = tracker.zzj();
                // includeInternal is passed as the logged value alongside the timeout message.
                logger.f.b(includeInternal, "Timed out waiting for handle get user properties, includeInternal");
                return Collections.emptyMap();
            }
            // Sized to the list. Entries whose a() returns null are skipped, so the map can hold
            // fewer entries than the list has.
            CompactMap properties = new CompactMap(list.size());
            for (L1_2 property : (List<L1_2>)list) {
                Object value = property.a();
                if (value == null) continue;
                properties.put(property.b, value);
            }
            return properties;
        }
        return Collections.emptyMap();
    }

    @Override
    public final void zza(Bundle bundle) {
        I0_2 i02 = this.events;
        // getClass() only forces a NullPointerException if n is null; the time itself comes from
        // System.currentTimeMillis.
        i02.a.n.getClass();
        i02.l(bundle, System.currentTimeMillis());
    }

    @Override
    public final void zza(zzix zzix) {
        I0_2 i02 = this.events;
        i02.g();
        BundleUtils.checkNotNull(zzix);
        // If e.add reports no change, the listener is left as it is and only a message is logged;
        // nothing is thrown.
        if (!i02.e.add(zzix)) {
            i02.zzj().i.d("OnEventListener already registered");
        }
    }

    @Override
    public final void zza(zziy zziy) {
        this.events.p(zziy);
    }

    @Override
    public final void zza(String origin, String name, Bundle bundle) {
        // Reads app.p again instead of using the stored events field, passing it through p0_2.b
        // first.
        I0_2 p = this.app.p;
        p0_2.b(p);
        p.v(origin, name, bundle);
    }

    @Override
    public final void zza(String string, String string2, Bundle bundle, long l) {
        // The caller supplies the timestamp. The flags passed are true and false, whereas the
        // three-argument zzb passes true and true.
        this.events.x(string, string2, bundle, true, false, l);
    }

    @Override
    public final void zzb(zzix zzix) {
        I0_2 i02 = this.events;
        i02.g();
        BundleUtils.checkNotNull(zzix);
        if (!i02.e.remove(zzix)) {
            i02.zzj().i.d("OnEventListener had not been registered");
        }
    }

    @Override
    public final void zzb(String string) {
        p0_2 app = this.app;
        v_2 monitor = app.h();
        app.n.getClass();
        // elapsedRealtime counts from boot and is not affected by wall-clock changes, unlike the
        // currentTimeMillis stamps used for events.
        monitor.i(SystemClock.elapsedRealtime(), string);
    }

    @Override
    public final void zzb(String origin, String string2, Bundle bundle) {
        I0_2 i02 = this.events;
        i02.a.n.getClass();
        i02.x(origin, string2, bundle, true, true, System.currentTimeMillis());
    }

    @Override
    public final void zzc(String string) {
        p0_2 app = this.app;
        v_2 monitor = app.h();
        app.n.getClass();
        // Same as zzb(String), but calls l instead of i on the same object.
        monitor.l(SystemClock.elapsedRealtime(), string);
    }

    @Override
    public final long zzf() {
        O1_2 utils = this.app.l;
        p0_2.c(utils);
        return utils.o0();
    }

    @Override
    public final String zzg() {
        // zzg and zzj return the same value, the current contents of events.g.
        return (String)this.events.g.get();
    }

    @Override
    public final String zzh() {
        String name;
        b1_2 screens = this.events.a.o;
        p0_2.b(screens);
        a1_2 screen = screens.c;
        // Returns null when screens.c is null and otherwise the b field of that object; zzi
        // differs only in reading a.
        if (screen != null) {
            name = screen.b;
        } else {
            name = null;
        }
        return name;
    }

    @Override
    public final String zzi() {
        String name;
        b1_2 screens = this.events.a.o;
        p0_2.b(screens);
        a1_2 screen = screens.c;
        if (screen != null) {
            name = screen.a;
        } else {
            name = null;
        }
        return name;
    }

    @Override
    public final String zzj() {
        return (String)this.events.g.get();
    }
}
