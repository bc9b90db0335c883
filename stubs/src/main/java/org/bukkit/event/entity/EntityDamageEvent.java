// Stand-in for the Paper API, written from the plugin's calls; not the real API.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;

/**
 * Unlike Bukkit's event, carries no damage amount, and DamageCause lacks causes such as
 * SUFFOCATION and LIGHTNING.
 */
public class EntityDamageEvent extends Cancellable {

    private final Entity entity;
    private final DamageCause cause;

    public EntityDamageEvent(Entity entity, DamageCause cause) {
        this.entity = entity;
        this.cause = cause;
    }

    public Entity getEntity() {
        return entity;
    }

    public DamageCause getCause() {
        return cause;
    }

    public enum DamageCause {
        FALL,
        FIRE,
        FIRE_TICK,
        LAVA,
        DROWNING,
        BLOCK_EXPLOSION,
        ENTITY_EXPLOSION,
        VOID,
        MAGIC,
        POISON,
        WITHER,
        FALLING_BLOCK,
        HOT_FLOOR,
        FREEZE,
        FLY_INTO_WALL,
        CONTACT,
        ENTITY_ATTACK,
        STARVATION
    }
}
