// Stand-in for Minecraft's BowItem: releasing a drawn bow shoots an arrow.
package net.minecraft.world.item;

import java.util.List;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class BowItem extends ProjectileWeaponItem {
    public BowItem(Item.Properties properties) { super(properties); }

    public int getUseDuration(ItemStack stack, LivingEntity entity) { return 72000; }

    public static float getPowerForTime(int ticks) {
        float seconds = ticks / 20.0F;
        return Math.min((seconds * seconds + seconds * 2.0F) / 3.0F, 1.0F);
    }

    public boolean releaseUsing(ItemStack weapon, Level level, LivingEntity entity, int timeLeft) {
        if (!(entity instanceof Player player)) return false;
        ItemStack ammo = player.getProjectile(weapon);
        float power = getPowerForTime(getUseDuration(weapon, entity) - timeLeft);
        if (ammo.isEmpty() || power < 0.1F) return false;
        // Plays no sound and awards no use statistic, both of which Minecraft does when the bow is
        // released.
        shoot(level, player, weapon, List.of(player.isCreative() ? ammo.copyWithCount(1) : ammo.split(1)), power == 1.0F);
        return true;
    }
}
