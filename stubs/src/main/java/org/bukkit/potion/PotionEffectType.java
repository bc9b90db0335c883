// Stand-in for the Paper API, written from the plugin's calls; not the real API.
package org.bukkit.potion;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One object per name, so types compare by identity.
 */
public final class PotionEffectType {

    private static final Map<String, PotionEffectType> BY_NAME = new ConcurrentHashMap<>();

    private final String name;

    private PotionEffectType(String name) {
        this.name = name;
    }

    public static PotionEffectType getByName(String name) {
        return BY_NAME.computeIfAbsent(name.toUpperCase(Locale.ROOT), PotionEffectType::new);
    }

    @Override
    public String toString() {
        return name;
    }
}
