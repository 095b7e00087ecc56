/*
 * Moves a pack's files from the source session's directory to the target session's directory with
 * a single rename, then records the move. When the rename succeeds, it queues a dispatch task on
 * an executor, runs a session-store task with the pack name, target session and timestamp, resets
 * the pack's progress to zero, and notifies the pack state store. Both the directories are found
 * through PackFileStore.packDir using the same timestamp and pack name.
 */
package app.crypto;

import com.google.android.gms.internal.measurement.d6_2;

import java.io.File;
import java.util.concurrent.Executor;

import dispatch.DispatchRunnable;
import inject.LazyValue;

public final class PackPromoter {
    public final PackFileStore fileStore;
    public final PackProgressMap progressMap;
    public final SessionStore sessionStore;
    /**
     * The executor and the state store are fetched through LazyValue.get only when promote needs
     * them.
     */
    public final LazyValue executor;
    public final LazyValue stateStore;

    public PackPromoter(PackFileStore fileStore, LazyValue stateStore, SessionStore sessionStore, LazyValue executor, PackProgressMap progressMap) {
        this.fileStore = fileStore;
        this.stateStore = stateStore;
        this.sessionStore = sessionStore;
        this.executor = executor;
        this.progressMap = progressMap;
    }

    public final void promote(PackPromotionRequest request) {
        String packName = (String) request.w;
        PackFileStore files = this.fileStore;
        File sourceDir = files.packDir(request.sourceSessionId, request.packTimestamp, packName);
        // Fails before anything is created or moved; the exception carries request.v.
        if (!sourceDir.exists()) {
            throw new PackException(String.format("Cannot find pack files to promote for pack %s at %s", packName, sourceDir.getAbsolutePath()), request.v);
        }
        int targetSessionId = request.targetSessionId;
        int sessionId = request.v;
        long timestamp = request.packTimestamp;
        File targetDir = files.packDir(targetSessionId, timestamp, packName);
        // The target path is created before the rename. If the rename fails, the method throws and
        // none of the follow-up steps below run.
        targetDir.mkdirs();
        if (!sourceDir.renameTo(targetDir)) {
            throw new PackException(String.format("Cannot promote pack %s from %s to %s", packName, sourceDir.getAbsolutePath(), targetDir.getAbsolutePath()), sessionId);
        }
        ((Executor) this.executor.get()).execute(new DispatchRunnable(this, request, 4));
        // Only the executor task is handed off; the store task, progress reset and state
        // notification run in that order on the calling thread.
        SessionStore store = this.sessionStore;
        d6_2 task = new d6_2(store, packName, targetSessionId, timestamp);
        store.run(task);
        this.progressMap.startPack(packName);
        ((PackStateStore) this.stateStore.get()).onPackPromoted(packName, sessionId);
    }
}
