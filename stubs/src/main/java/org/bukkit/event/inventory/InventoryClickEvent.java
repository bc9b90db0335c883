// Stand-in for the Paper API, written from the plugin's calls; not the real API.
package org.bukkit.event.inventory;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/**
 * Keeps the view that was open and the item that was in the clicked slot when the click happened.
 */
public class InventoryClickEvent extends Cancellable {

    private final InventoryView view;
    private final Player whoClicked;
    private final int rawSlot;
    private final boolean rightClick;
    private final ItemStack currentItem;

    public InventoryClickEvent(InventoryView view, Player whoClicked, int rawSlot, boolean rightClick) {
        this.view = view;
        this.whoClicked = whoClicked;
        this.rawSlot = rawSlot;
        this.rightClick = rightClick;
        this.currentItem = view.getItem(rawSlot);
    }

    public InventoryView getView() {
        return view;
    }

    public Entity getWhoClicked() {
        return whoClicked;
    }

    public int getRawSlot() {
        return rawSlot;
    }

    public boolean isLeftClick() {
        return !rightClick;
    }

    public boolean isRightClick() {
        return rightClick;
    }

    public ItemStack getCurrentItem() {
        return currentItem;
    }
}
