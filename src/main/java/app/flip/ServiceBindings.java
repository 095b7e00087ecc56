/*
 * Initialising the class sets defaultIndex to 0 and asks InstanceCache in turn for
 * SqliteDataSource, KvStore, QuestManager, ProStatus and ServiceHolder; none of the results is
 * kept.
 */
package app.flip;

import app.ads.ServiceHolder;
import app.ads.SqliteDataSource;
import app.game.KvStore;
import app.game.ProStatus;
import app.game.QuestManager;
import app.util.InstanceCache;

public final class ServiceBindings {
    public static final int defaultIndex;

    static {
        defaultIndex = 0;
        SqliteDataSource dataSource = InstanceCache.getInstance(SqliteDataSource.class);
        KvStore settings = InstanceCache.getInstance(KvStore.class);
        QuestManager questService = InstanceCache.getInstance(QuestManager.class);
        ProStatus proVersionService = InstanceCache.getInstance(ProStatus.class);
        ServiceHolder adService = InstanceCache.getInstance(ServiceHolder.class);
    }
}
