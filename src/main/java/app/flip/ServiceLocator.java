/*
 * Holds the DatabaseAccess instance fetched from InstanceCache when the class initialises.
 */
package app.flip;

import app.game.DatabaseAccess;
import app.util.InstanceCache;

public final class ServiceLocator {
    public static final DatabaseAccess gameService = InstanceCache.getInstance(DatabaseAccess.class);
}
