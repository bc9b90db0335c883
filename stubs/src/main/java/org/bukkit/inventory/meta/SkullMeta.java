// Stand-in for the Paper API, written from the plugin's calls; not the real API.
package org.bukkit.inventory.meta;

import org.bukkit.OfflinePlayer;

/**
 * The meta of a PLAYER_HEAD.
 */
public class SkullMeta extends ItemMeta {

    private OfflinePlayer owningPlayer;

    public OfflinePlayer getOwningPlayer() {
        return owningPlayer;
    }

    public void setOwningPlayer(OfflinePlayer owningPlayer) {
        this.owningPlayer = owningPlayer;
    }
}
