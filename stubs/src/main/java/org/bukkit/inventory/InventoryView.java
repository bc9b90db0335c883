// Stand-in for the Paper API, written from the plugin's calls; not the real API.
package org.bukkit.inventory;

/**
 * An open inventory above the player's own: raw slots below the top's size are the top's, the rest
 * the player's.
 */
public class InventoryView {

    private final Inventory top;
    private final Inventory bottom;

    public InventoryView(Inventory top, Inventory bottom) {
        this.top = top;
        this.bottom = bottom;
    }

    public String getTitle() {
        return top.getTitle();
    }

    public ItemStack getItem(int rawSlot) {
        return rawSlot < top.getSize() ? top.getItem(rawSlot) : bottom.getItem(rawSlot - top.getSize());
    }
}
