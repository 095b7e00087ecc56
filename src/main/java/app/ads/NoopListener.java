/*
 * Declares GameStatsRepo without adding any fields or methods of its own.
 */
package app.ads;

import app.game.GameStatsRepo;

public final class NoopListener implements GameStatsRepo {

}
