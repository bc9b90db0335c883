/*
 * Immutable description of a round's objective. GameManager uses only the field that matches
 * gameMode (material for ITEM and BLOCK, advancement for ADVANCEMENT, damageCause for DEATH) and
 * null-checks it before use. displayName is the text shown in goal titles.
 */
package melrovel;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.event.entity.EntityDamageEvent;

public class Goal {

    private final GameMode gameMode;

    private final String displayName;

    private final Material material;

    private final NamespacedKey advancement;

    /**
     * Compared with == to a runner's last recorded damage cause when the runner dies in a DEATH
     * round.
     */
    private final EntityDamageEvent.DamageCause damageCause;

    public Goal(
            GameMode gameMode,
            String displayName,
            Material material,
            NamespacedKey advancement,
            EntityDamageEvent.DamageCause damageCause
    ) {
        this.gameMode = gameMode;
        this.displayName = displayName;
        this.material = material;
        this.advancement = advancement;
        this.damageCause = damageCause;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Material getMaterial() {
        return material;
    }

    public NamespacedKey getAdvancement() {
        return advancement;
    }

    public EntityDamageEvent.DamageCause
    getDamageCause() {
        return damageCause;
    }
}
