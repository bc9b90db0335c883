// Stand-in for the Paper API, written from the plugin's calls; not the real API.
package org.bukkit.event;

/**
 * An event that a handler can cancel; the server then leaves out what it would do next.
 */
public abstract class Cancellable extends Event {

    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
