// Stand-in for the Paper API, written from the plugin's calls; not the real API.
package org.bukkit;

/**
 * One object per world, so worlds compare by identity.
 */
public class World {

    private final String name;
    private final Location spawn;

    public World(String name) {
        this.name = name;
        this.spawn = new Location(this, 0, 64, 0);
    }

    public String getName() {
        return name;
    }

    public Location getSpawnLocation() {
        return spawn;
    }
}
