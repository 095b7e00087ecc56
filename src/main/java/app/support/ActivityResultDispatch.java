/*
 * Delivers an activity result to the callback registered under the request code's key, or stores
 * it as pending when no callback is attached.
 */
package app.support;

import result.ResultRegistry;
import contract.ResultContract;

public final class ActivityResultDispatch implements Runnable {
    public final int index;
    public final HostActivity.Registry registry;
    public final ResultContract.ResultHolder result;

    public ActivityResultDispatch(HostActivity.Registry registry, int index, ResultContract.ResultHolder result) {
        this.registry = registry;
        this.index = index;
        this.result = result;
    }

    @Override
    public final void run() {
        Object contract = this.result.value;
        ResultRegistry registry = this.registry;
        // An unknown request code maps to no key, so the result is dropped.
        String key = (String) registry.keyByCode.get(this.index);
        if (key == null) {
            return;
        }
        ResultRegistry.Entry entry = (ResultRegistry.Entry) registry.entries.get(key);
        if (entry != null && entry.callback != null) {
            // The callback runs only if removing the key from launchedKeys succeeds, so a second
            // dispatch for the same launch does nothing.
            if (registry.launchedKeys.remove(key)) {
                entry.callback.onResult(contract);
            }
        } else {
            // With no live callback, the result replaces any entry in pendingResults for this key,
            // after the key is dropped from pendingResult.
            registry.pendingResult.remove(key);
            registry.pendingResults.put(key, contract);
        }
    }
}
