/* Stand-in for Huawei's Player (HMS game services SDK, not served by any registry here). */
package com.huawei.hms.jos.games.player;

/**
 * Here the sign is a hex hash of id plus time, and level is always 1.
 */
public class Player {
    private final String displayName;
    private final String playerId;
    private final String signTs;

    public Player(String displayName, String playerId, String signTs) {
        this.displayName = displayName;
        this.playerId = playerId;
        this.signTs = signTs;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getSignTs() {
        return signTs;
    }

    public String getPlayerSign() {
        return Integer.toHexString((playerId + signTs).hashCode());
    }

    public int getLevel() {
        return 1;
    }
}
