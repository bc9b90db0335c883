/*
 * Builds random game goals by mode: a fixed Ender Dragon goal, or an advancement, item, block or
 * death cause drawn from a pool. Each pooled kind keeps a set of values already drawn and filters
 * them out, so draws of that kind don't repeat until its pool runs dry; then the set is cleared
 * and the full pool is drawn from again. Item and block pools are rebuilt from Material.values()
 * through their validity filters on every call, while the advancement pool is the fixed list
 * filled by the constructor. The chosen value is wrapped in a Goal whose title is either the
 * listed advancement title or a name built by prettyName.
 */
package melrovel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.event.entity.EntityDamageEvent;

public class GoalManager {
    /**
     * One generator serves every goal kind; nextInt(n) gives an index from 0 to n-1 into whichever
     * pool is current.
     */
    private final Random random = new Random();
    /**
     * Fixed advancement pool, filled once by the constructor in insertion order and not changed
     * afterwards.
     */
    private final List<AdvancementGoal> advancements = new ArrayList<>();
    /**
     * These four used sets remember what each kind has drawn for as long as this instance lives;
     * each is cleared only when its kind has nothing left to draw, so every value of a kind comes
     * up once before any value repeats.
     */
    private final Set<String> usedAdvancements = new HashSet<>();
    private final Set<Material> usedItems = new HashSet<>();
    private final Set<Material> usedBlocks = new HashSet<>();
    private final Set<EntityDamageEvent.DamageCause> usedDeaths = new HashSet<>();

    /**
     * Each entry pairs the title shown to players with the path of a vanilla advancement;
     * generateAdvancementGoal turns the path into a key in the minecraft namespace, so
     * "story/mine_stone" becomes minecraft:story/mine_stone.
     */
    public GoalManager() {
        addAdvancement("Stone Age", "story/mine_stone");
        addAdvancement("Getting an Upgrade", "story/upgrade_tools");
        addAdvancement("Acquire Hardware", "story/smelt_iron");
        addAdvancement("Suit Up", "story/obtain_armor");
        addAdvancement("Hot Stuff", "story/lava_bucket");
        addAdvancement("Isn't It Iron Pick", "story/iron_tools");
        addAdvancement("Not Today, Thank You", "story/deflect_arrow");
        addAdvancement("Ice Bucket Challenge", "story/form_obsidian");
        addAdvancement("Diamonds!", "story/mine_diamond");
        addAdvancement("We Need to Go Deeper", "story/enter_the_nether");
        addAdvancement("Cover Me with Diamonds", "story/shiny_gear");
        addAdvancement("Enchanter", "story/enchant_item");
        addAdvancement("Zombie Doctor", "story/cure_zombie_villager");
        addAdvancement("Eye Spy", "story/follow_ender_eye");
        addAdvancement("The End?", "story/enter_the_end");

        addAdvancement("Voluntary Exile", "adventure/voluntary_exile");
        addAdvancement("Is It a Bird?", "adventure/spyglass_at_parrot");
        addAdvancement("Is It a Balloon?", "adventure/spyglass_at_ghast");
        addAdvancement("Is It a Plane?", "adventure/spyglass_at_dragon");
        addAdvancement("Monster Hunter", "adventure/kill_a_mob");
        addAdvancement("A Throwaway Joke", "adventure/throw_trident");
        addAdvancement("Very Very Frightening", "adventure/very_very_frightening");
        addAdvancement("Take Aim", "adventure/shoot_arrow");
        addAdvancement("Sniper Duel", "adventure/sniper_duel");
        addAdvancement("Bullseye", "adventure/bullseye");
        addAdvancement("Monsters Hunted", "adventure/kill_all_mobs");
        addAdvancement("Postmortal", "adventure/totem_of_undying");
        addAdvancement("What a Deal!", "adventure/trade");
        addAdvancement("Hired Help", "adventure/summon_iron_golem");
        addAdvancement("Star Trader", "adventure/trade_at_world_height");
        addAdvancement("Sticky Situation", "adventure/honey_block_slide");
        addAdvancement("Ol' Betsy", "adventure/ol_betsy");
        addAdvancement("Two Birds, One Arrow", "adventure/two_birds_one_arrow");
        addAdvancement("Who's the Pillager Now?", "adventure/whos_the_pillager_now");
        addAdvancement("Arbalistic", "adventure/arbalistic");
        addAdvancement("Surge Protector", "adventure/lightning_rod_with_villager_no_fire");
        addAdvancement("Caves & Cliffs", "adventure/fall_from_world_height");
        addAdvancement("Sweet Dreams", "adventure/sleep_in_bed");
        addAdvancement("Adventuring Time", "adventure/adventuring_time");
        addAdvancement("Sound of Music", "adventure/play_jukebox_in_meadows");
        addAdvancement("Crafters Crafting Crafters", "adventure/crafters_crafting_crafters");
        addAdvancement("Lighten Up", "adventure/lighten_up");
        addAdvancement("Who Needs Rockets?", "adventure/who_needs_rockets");
        addAdvancement("Under Lock and Key", "adventure/under_lock_and_key");
        addAdvancement("Revaulting", "adventure/revaulting");
        addAdvancement("Blowback", "adventure/blowback");
        addAdvancement("Over-Overkill", "adventure/overoverkill");

        addAdvancement("Not Quite Nine Lives", "nether/charge_respawn_anchor");
        addAdvancement("Oh Shiny", "nether/distract_piglin");
        addAdvancement("This Boat Has Legs", "nether/ride_strider");
        addAdvancement("Feels Like Home", "nether/ride_strider_in_overworld_lava");
        addAdvancement("Hot Tourist Destinations", "nether/explore_nether");

        addAdvancement("A Seedy Place", "husbandry/plant_seed");
        addAdvancement("The Parrots and the Bats", "husbandry/breed_an_animal");
        addAdvancement("Best Friends Forever", "husbandry/tame_an_animal");
        addAdvancement("Fishy Business", "husbandry/fishy_business");
        addAdvancement("A Balanced Diet", "husbandry/balanced_diet");
        addAdvancement("Serious Dedication", "husbandry/obtain_netherite_hoe");
        addAdvancement("Wax On", "husbandry/wax_on");
        addAdvancement("Wax Off", "husbandry/wax_off");
        addAdvancement("The Cutest Predator", "husbandry/axolotl_in_a_bucket");
        addAdvancement("The Healing Power of Friendship!", "husbandry/kill_axolotl_target");
        addAdvancement("A Complete Catalogue", "husbandry/complete_catalogue");
        addAdvancement("Tactical Fishing", "husbandry/tactical_fishing");
        addAdvancement("A Little Snip", "husbandry/shear_a_mooshroom");
        addAdvancement("When the Squad Hops into Town", "husbandry/leash_all_frog_variants");
        addAdvancement("Two by Two", "husbandry/bred_all_animals");
        addAdvancement("Whatever Floats Your Goat!", "husbandry/ride_a_boat_with_goat");
        addAdvancement("Smells Interesting", "husbandry/obtain_sniffer_egg");
    }

    /**
     * Linear scan by key, so a key already present is ignored and the first title given for it is
     * kept; a repeated key would otherwise appear twice in the pool and get double weight in each
     * draw.
     */
    private void addAdvancement(String name, String key) {
        if (advancements.stream().anyMatch(a -> a.key.equals(key))) {
            return;
        }
        advancements.add(new AdvancementGoal(name, key));
    }

    /**
     * Maps the configured mode to a goal; ENDER_DRAGON needs no pool, so its goal carries no
     * material, key or cause, while each other mode fills exactly one of those three slots.
     */
    public Goal generateGoal(GameMode mode) {
        return switch (mode) {
            case ENDER_DRAGON -> new Goal(GameMode.ENDER_DRAGON, "Kill the Ender Dragon", null, null, null);
            case ADVANCEMENT -> generateAdvancementGoal();
            case ITEM -> generateItemGoal();
            case BLOCK -> generateBlockGoal();
            case DEATH -> generateDeathGoal();
        };
    }

    private Goal generateAdvancementGoal() {
        // The pool is every listed advancement whose key has not been drawn yet; with entries A,
        // B, C and A already used, the pool is B and C.
        List<AdvancementGoal> available = advancements.stream()
                .filter(a -> !usedAdvancements.contains(a.key))
                .toList();

        // Once every key is used, the set is reset and the whole list becomes the pool, so the
        // advancement drawn last in the old cycle can be drawn again first in the new one.
        if (available.isEmpty()) {
            usedAdvancements.clear();
            available = advancements;
        }

        AdvancementGoal selected = available.get(random.nextInt(available.size()));
        // Marked as used before returning, so the next call excludes it.
        usedAdvancements.add(selected.key);

        // The title comes from the list as written, while the key is built in the minecraft
        // namespace from the stored path.
        return new Goal(
                GameMode.ADVANCEMENT,
                selected.name,
                null,
                NamespacedKey.minecraft(selected.key),
                null
        );
    }

    private Goal generateItemGoal() {
        // Recomputed from Material.values() on each call: the survival filter runs first, then
        // already drawn items are removed.
        List<Material> available = Arrays.stream(Material.values())
                .filter(this::isValidSurvivalItem)
                .filter(m -> !usedItems.contains(m))
                .toList();

        // An empty pool here means every valid item has been drawn, so the used set is cleared and
        // the full valid pool rebuilt; if no material passes isValidSurvivalItem at all,
        // nextInt(0) throws IllegalArgumentException.
        if (available.isEmpty()) {
            usedItems.clear();
            available = Arrays.stream(Material.values())
                    .filter(this::isValidSurvivalItem)
                    .toList();
        }

        Material selected = available.get(random.nextInt(available.size()));
        // Recorded by Material constant, so the same item can't come back until the pool resets.
        usedItems.add(selected);

        // Item goals carry the material itself, with a title built by prettyName from the
        // constant.
        return new Goal(
                GameMode.ITEM,
                prettyName(selected),
                selected,
                null,
                null
        );
    }

    private Goal generateBlockGoal() {
        // Same draw-and-reset cycle as items, but through isValidBreakableBlock, so this pool can
        // hold block-only materials that the item pool leaves out.
        List<Material> available = Arrays.stream(Material.values())
                .filter(this::isValidBreakableBlock)
                .filter(m -> !usedBlocks.contains(m))
                .toList();

        // Every breakable block has been drawn: the set is cleared and the full block pool
        // rebuilt.
        if (available.isEmpty()) {
            usedBlocks.clear();
            available = Arrays.stream(Material.values())
                    .filter(this::isValidBreakableBlock)
                    .toList();
        }

        Material selected = available.get(random.nextInt(available.size()));
        // Recorded so this block can't be a goal again until the block pool resets.
        usedBlocks.add(selected);

        return new Goal(
                GameMode.BLOCK,
                prettyName(selected),
                selected,
                null,
                null
        );
    }

    /**
     * Same cycle over the 15 causes that isValidDeathCause accepts, so the 16th death goal in a
     * row starts a new cycle.
     */
    private Goal generateDeathGoal() {
        List<EntityDamageEvent.DamageCause> available = Arrays.stream(EntityDamageEvent.DamageCause.values())
                .filter(this::isValidDeathCause)
                .filter(cause -> !usedDeaths.contains(cause))
                .toList();

        if (available.isEmpty()) {
            usedDeaths.clear();
            available = Arrays.stream(EntityDamageEvent.DamageCause.values())
                    .filter(this::isValidDeathCause)
                    .toList();
        }

        EntityDamageEvent.DamageCause selected = available.get(random.nextInt(available.size()));
        usedDeaths.add(selected);

        // Death goals carry only the cause; the title comes from its constant, so BLOCK_EXPLOSION
        // becomes "Block Explosion".
        return new Goal(
                GameMode.DEATH,
                prettyName(selected),
                null,
                null,
                selected
        );
    }

    /**
     * Accepts non-air, non-legacy materials that exist as items, minus spawn eggs and the listed
     * entries, which survival play can't yield. Matching is by enum name, so a listed name that
     * this server's Material lacks simply never matches.
     */
    private boolean isValidSurvivalItem(Material material) {
        // The Material checks run first and exit early, so the name tests below only ever see
        // non-air, non-legacy item materials.
        if (material.isAir()) return false;
        if (!material.isItem()) return false;
        if (material.isLegacy()) return false;

        String name = material.name();

        // A suffix test covers every spawn egg without listing each mob.
        if (name.endsWith("_SPAWN_EGG")) return false;

        // Any name not listed falls to default and is accepted, so every other item material in
        // this server's Material enum joins the pool.
        return switch (name) {
            case "COMMAND_BLOCK",
                 "CHAIN_COMMAND_BLOCK",
                 "REPEATING_COMMAND_BLOCK",
                 "BARRIER",
                 "STRUCTURE_BLOCK",
                 "STRUCTURE_VOID",
                 "JIGSAW",
                 "LIGHT",
                 "KNOWLEDGE_BOOK",
                 "DEBUG_STICK",
                 "BEDROCK",
                 "END_PORTAL_FRAME",
                 "REINFORCED_DEEPSLATE",
                 "BUDDING_AMETHYST",
                 "SPAWNER",
                 "TRIAL_SPAWNER",
                 "VAULT",
                 "PETRIFIED_OAK_SLAB",
                 "PLAYER_HEAD",
                 "CHORUS_PLANT",
                 "FARMLAND",
                 "DIRT_PATH",
                 "FROGSPAWN",
                 "SUSPICIOUS_SAND",
                 "SUSPICIOUS_GRAVEL",
                 "COMMAND_BLOCK_MINECART",
                 "INFESTED_STONE",
                 "INFESTED_COBBLESTONE",
                 "INFESTED_STONE_BRICKS",
                 "INFESTED_MOSSY_STONE_BRICKS",
                 "INFESTED_CRACKED_STONE_BRICKS",
                 "INFESTED_CHISELED_STONE_BRICKS",
                 "INFESTED_DEEPSLATE" -> false;
            default -> true;
        };
    }

    /**
     * isBlock is not combined with isItem here, so materials that exist only as blocks stay in the
     * pool; the listed ones, such as fluids and portals, can't be broken.
     */
    private boolean isValidBreakableBlock(Material material) {
        // No spawn egg test is needed here, because isBlock already rejects materials that exist
        // only as items.
        if (material.isAir()) return false;
        if (!material.isBlock()) return false;
        if (material.isLegacy()) return false;

        String name = material.name();

        // Names are matched as strings against this deny list; any other block material is treated
        // as breakable.
        return switch (name) {
            case "BEDROCK",
                 "BARRIER",
                 "COMMAND_BLOCK",
                 "CHAIN_COMMAND_BLOCK",
                 "REPEATING_COMMAND_BLOCK",
                 "STRUCTURE_BLOCK",
                 "STRUCTURE_VOID",
                 "JIGSAW",
                 "END_PORTAL",
                 "END_GATEWAY",
                 "WATER",
                 "LAVA",
                 "BUBBLE_COLUMN",
                 "NETHER_PORTAL",
                 "MOVING_PISTON",
                 "END_PORTAL_FRAME",
                 "LIGHT" -> false;
            default -> true;
        };
    }

    /**
     * Allow list: a cause passes only when named here, so any cause of the running server's enum
     * that is not listed, such as ENTITY_ATTACK, is never chosen.
     */
    private boolean isValidDeathCause(EntityDamageEvent.DamageCause cause) {
        return switch (cause) {
            case FALL,
                 FIRE,
                 FIRE_TICK,
                 LAVA,
                 DROWNING,
                 BLOCK_EXPLOSION,
                 ENTITY_EXPLOSION,
                 VOID,
                 MAGIC,
                 WITHER,
                 FALLING_BLOCK,
                 HOT_FLOOR,
                 FREEZE,
                 FLY_INTO_WALL,
                 CONTACT -> true;
            default -> false;
        };
    }

    /**
     * Lower-cases the text with Locale.ROOT so the result doesn't depend on the server's default
     * locale, turns underscores into spaces and upper-cases each word's first letter; FIRE_TICK
     * gives "fire tick", then "Fire Tick". Empty pieces from doubled underscores are skipped and
     * the trailing space is trimmed.
     */
    private String prettyName(Object object) {
        String raw = object.toString().toLowerCase(Locale.ROOT).replace('_', ' ');
        StringBuilder result = new StringBuilder();

        for (String word : raw.split(" ")) {
            if (word.isEmpty()) continue;

            result.append(Character.toUpperCase(word.charAt(0)));

            if (word.length() > 1) {
                result.append(word.substring(1));
            }

            result.append(" ");
        }

        return result.toString().trim();
    }

    /**
     * Pairs the shown title with the advancement path; GoalManager reads both fields directly,
     * using the key for duplicate checks, the used set and the NamespacedKey.
     */
    private static class AdvancementGoal {
        private final String name;
        private final String key;

        private AdvancementGoal(String name, String key) {
            this.name = name;
            this.key = key;
        }
    }
}
