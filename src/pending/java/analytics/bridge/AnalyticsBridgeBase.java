/*
 * Shared abstract base for zzkq implementations that adds no members.
 */
package analytics.bridge;

import com.google.android.gms.measurement.internal.zzkq;

public abstract class AnalyticsBridgeBase implements zzkq {
}
