/*
 * Provides a static SparseArray of wake locks keyed by int and a static counter starting at 1,
 * both shared by every subclass.
 */
package app.wake;

import android.content.BroadcastReceiver;
import android.os.PowerManager;
import android.util.SparseArray;

/** Holds wake locks in a sparse array. */
@Deprecated
public abstract class WakeLockReceiver extends BroadcastReceiver {

    public static final SparseArray<PowerManager.WakeLock> wakeLocks
        = new SparseArray<PowerManager.WakeLock>();

    public static int nextWakeLockId = 1;

}
