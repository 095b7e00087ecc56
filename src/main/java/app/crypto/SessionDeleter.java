/*
 * Removes a session's files once the session is in status 4, 5 or 6, and refuses otherwise. It
 * always deletes the session directory when it exists. It also deletes the pack directory only for
 * statuses 5 and 6, so status 4 keeps the pack files. The call returns null.
 */
package app.crypto;

public final class SessionDeleter implements SessionTask {
    public SessionDeleter(SessionStore store, int sessionId) {
        this.store = store;
        this.sessionId = sessionId;
    }

    @Override
    public final Object call() {
        SessionStore sessionStore = this.store;
        int id = this.sessionId;
        Session session = sessionStore.getSession(id);
        SessionState state = session.state;
        // Any other status throws with the requested id, before any file is touched.
        if (state.status != 5 && state.status != 6 && state.status != 4) {
            throw new PackException(String.format("Could not safely delete session %d because it is not in a terminal state.", Integer.valueOf(id)), id);
        }
        PackFileStore fileStore = sessionStore.fileStore;
        // Paths are built from the looked-up session's own id and state fields, not from the id
        // passed in.
        int packSessionId = session.sessionId;
        long timestamp = state.packTimestamp;
        String packName = state.packName;
        if (fileStore.sessionDir(packSessionId, timestamp, packName).exists()) {
            PackFileStore.delete(fileStore.sessionDir(packSessionId, state.packTimestamp, state.packName));
        }
        if ((state.status == 5 || state.status == 6) && fileStore.packDir(packSessionId, state.packTimestamp, state.packName).exists()) {
            PackFileStore.delete(fileStore.packDir(packSessionId, state.packTimestamp, state.packName));
        }
        return null;
    }

    public final SessionStore store;
    public final int sessionId;
}
