// Bukkit stand-in: a few items, with their food points.
package org.bukkit;

public enum Material {
    APPLE(4), BEETROOT(1), BREAD(5), CARROT(3), COOKED_BEEF(8), COOKIE(2), MELON_SLICE(2), POTATO(1),
    MILK_BUCKET(0), POTION(0), STONE(0);

    public final int foodPoints;

    Material(int foodPoints) {
        this.foodPoints = foodPoints;
    }

    public boolean isEdible() {
        return foodPoints > 0;
    }
}
