// Stand-in for the Paper API, written from the plugin's calls; not the real API.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack {

    private final Material type;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this.type = type;
        this.meta = type == Material.PLAYER_HEAD ? new SkullMeta() : new ItemMeta();
    }

    public Material getType() {
        return type;
    }

    public ItemMeta getItemMeta() {
        return meta;
    }

    public void setItemMeta(ItemMeta meta) {
        this.meta = meta;
    }

    /**
     * MATERIAL "DISPLAY NAME" (LORE | LORE), the name and lore only where set.
     */
    @Override
    public String toString() {
        String text = type.name();
        if (meta.getDisplayName() != null) {
            text += " \"" + meta.getDisplayName() + "\"";
        }
        if (!meta.getLore().isEmpty()) {
            text += " (" + String.join(" | ", meta.getLore()) + ")";
        }
        return text;
    }
}
