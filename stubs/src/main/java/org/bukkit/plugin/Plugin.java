// Stand-in for the Paper API, written from the plugin's calls; not the real API.
package org.bukkit.plugin;

public interface Plugin {
}
