/*
 * Holds one pack promotion: the pack name and session id go to the superclass, and the source
 * session id, target session id and pack timestamp are used to build both directory paths.
 */
package app.crypto;

import com.google.android.gms.internal.ads.sg1;

public final class PackPromotionRequest extends sg1 {
    public final int sourceSessionId;
    public final int targetSessionId;

    public PackPromotionRequest(int sessionId, String packName, int sourceSessionId, int targetSessionId, long packTimestamp) {
        super(packName, sessionId);
        this.sourceSessionId = sourceSessionId;
        this.targetSessionId = targetSessionId;
        this.packTimestamp = packTimestamp;
    }

    public final long packTimestamp;
}
