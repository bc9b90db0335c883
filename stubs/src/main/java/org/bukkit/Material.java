// Stand-in for the Paper API, written from the plugin's calls; not the real API.
package org.bukkit;

/**
 * The materials the plugin names, a few ordinary ones, and one of each kind that the goal filters
 * leave out. Legacy materials are the ones named LEGACY_*.
 */
public enum Material {
    AIR(true, true),
    STONE(true, true),
    DIRT(true, true),
    OAK_LOG(true, true),
    DIAMOND(false, true),
    IRON_INGOT(false, true),
    BREAD(false, true),
    WATER(true, false),
    PLAYER_HEAD(true, true),
    ENDER_EYE(false, true),
    COMPASS(false, true),
    REDSTONE(false, true),
    CLOCK(false, true),
    LIME_DYE(false, true),
    DRAGON_EGG(true, true),
    OAK_SIGN(true, true),
    PAINTING(false, true),
    OBSIDIAN(true, true),
    SKELETON_SKULL(true, true),
    COMMAND_BLOCK(true, true),
    CHAIN_COMMAND_BLOCK(true, true),
    REPEATING_COMMAND_BLOCK(true, true),
    BARRIER(true, true),
    STRUCTURE_BLOCK(true, true),
    STRUCTURE_VOID(true, true),
    JIGSAW(true, true),
    LIGHT(true, true),
    KNOWLEDGE_BOOK(false, true),
    DEBUG_STICK(false, true),
    BEDROCK(true, true),
    END_PORTAL(true, false),
    END_GATEWAY(true, false),
    ZOMBIE_SPAWN_EGG(false, true),
    LEGACY_STONE(true, true);

    private final boolean block;
    private final boolean item;

    Material(boolean block, boolean item) {
        this.block = block;
        this.item = item;
    }

    public boolean isAir() {
        return this == AIR;
    }

    public boolean isBlock() {
        return block;
    }

    public boolean isItem() {
        return item;
    }

    public boolean isLegacy() {
        return name().startsWith("LEGACY_");
    }
}
