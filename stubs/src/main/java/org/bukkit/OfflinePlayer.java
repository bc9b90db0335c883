// Stand-in for the Paper API, written from the plugin's calls; not the real API.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {

    UUID getUniqueId();

    String getName();
}
