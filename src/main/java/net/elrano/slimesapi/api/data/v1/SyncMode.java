package net.elrano.slimesapi.api.data.v1;

/**
 * Per-key replication policy.
 *
 * <ul>
 *   <li>{@link #NONE} — never sent to clients (purely server-side).</li>
 *   <li>{@link #OWNER_ONLY} — sent only to the player whose data it is.</li>
 *   <li>{@link #ALL_TRACKING} — owner plus every player currently tracking
 *       the entity.</li>
 * </ul>
 */
public enum SyncMode {
    /**
     * Each key carries exactly one of these values, read through PlayerDataKey.syncMode().
     */
    NONE,
    OWNER_ONLY,
    ALL_TRACKING
}
