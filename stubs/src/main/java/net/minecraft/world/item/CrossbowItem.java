// Plain stand-in for the host's net.minecraft.world.item.CrossbowItem, for building and running this mod here; not the host's code.
package net.minecraft.world.item;

import net.minecraft.util.StringRepresentable;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.component.ChargedProjectiles;
import net.minecraft.world.level.Level;
import org.jspecify.annotations.Nullable;

public class CrossbowItem extends Item {
    public CrossbowItem(Properties properties) { super(properties); }

    /** Target of the mod's CrossbowItemMixin. */
    private static float getShootingPower(ChargedProjectiles projectiles) { return 3.15F; }

    /** Target of the mod's CrossbowItemMixin; the stand-in creates no projectile. */
    protected @Nullable Projectile createProjectile(Level level, LivingEntity shooter, ItemStack weapon, ItemStack projectile, boolean isCrit) { return null; }

    /** Target of the mod's CrossbowItemMixin. */
    protected int getDurabilityUse(ItemStack projectile) { return 1; }

    public enum ChargeType implements StringRepresentable {
        NONE("none"),
        ARROW("arrow"),
        ROCKET("rocket");

        private final String name;

        ChargeType(String name) { this.name = name; }

        @Override
        public String getSerializedName() { return name; }
    }
}
