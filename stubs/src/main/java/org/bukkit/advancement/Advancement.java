// Stand-in for the Paper API, written from the plugin's calls; not the real API.
package org.bukkit.advancement;

import org.bukkit.NamespacedKey;

public class Advancement {

    private final NamespacedKey key;

    public Advancement(NamespacedKey key) {
        this.key = key;
    }

    public NamespacedKey getKey() {
        return key;
    }
}
