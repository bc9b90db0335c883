// Stand-in for the Paper API, written from the plugin's calls; not the real API.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;

/**
 * A chest made by createInventory, or a player's own inventory, which shows the player each item
 * given and each clear.
 */
public class Inventory {

    private final Player owner;
    private final String title;
    private final ItemStack[] slots;

    public Inventory(Player owner, int size, String title) {
        this.owner = owner;
        this.title = title;
        this.slots = new ItemStack[size];
    }

    public int getSize() {
        return slots.length;
    }

    public String getTitle() {
        return title;
    }

    public ItemStack getItem(int slot) {
        return slots[slot];
    }

    public void setItem(int slot, ItemStack item) {
        slots[slot] = item;
    }

    /**
     * Each item goes into the first empty slot; with none left, it is not added.
     */
    public void addItem(ItemStack... items) {
        for (ItemStack item : items) {
            int slot = Arrays.asList(slots).indexOf(null);
            if (slot < 0) {
                continue;
            }
            slots[slot] = item;
            if (owner != null) {
                owner.show("gets " + item);
            }
        }
    }

    public boolean contains(Material material) {
        return Arrays.stream(slots).anyMatch(item -> item != null && item.getType() == material);
    }

    public void clear() {
        Arrays.fill(slots, null);
        if (owner != null) {
            owner.show("inventory cleared");
        }
    }

    /**
     * The filled slots, "SLOT=ITEM, ...".
     */
    @Override
    public String toString() {
        List<String> filled = new ArrayList<>();
        for (int slot = 0; slot < slots.length; slot++) {
            if (slots[slot] != null) {
                filled.add(slot + "=" + slots[slot]);
            }
        }
        return String.join(", ", filled);
    }
}
