// Stand-in for the Paper API, written from the plugin's calls; not the real API.
package org.bukkit.advancement;

public class AdvancementProgress {

    private final boolean done;

    public AdvancementProgress(boolean done) {
        this.done = done;
    }

    public boolean isDone() {
        return done;
    }
}
