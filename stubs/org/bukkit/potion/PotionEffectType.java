// Bukkit stand-in: the effect types of the plugin's default config.
package org.bukkit.potion;

public enum PotionEffectType {
    CONFUSION, SLOW, SLOW_DIGGING, UNLUCK, WEAKNESS;

    // Null for a name that is not an effect type.
    public static PotionEffectType getByName(String name) {
        for (PotionEffectType type : values()) {
            if (type.name().equals(name)) return type;
        }
        return null;
    }
}
