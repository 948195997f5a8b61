// Plain stand-in for the host's net.minecraft.world.item.ArrowItem, for building and running this mod here; not the host's code.
package net.minecraft.world.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.level.Level;
import org.jspecify.annotations.Nullable;

public class ArrowItem extends Item implements ProjectileItem {
    /** The plain arrow entity this item shoots. */
    private static final EntityType<AbstractArrow> ARROW = EntityType.Builder.<AbstractArrow>of(ArrowItem::newArrow, MobCategory.MISC)
            .sized(0.5F, 0.5F).build(ResourceKey.create(Registries.ENTITY_TYPE, Identifier.withDefaultNamespace("arrow")));

    public ArrowItem(Properties properties) { super(properties); }

    private static AbstractArrow newArrow(EntityType<AbstractArrow> type, Level level) {
        return new AbstractArrow(type, level) {
            @Override
            protected ItemStack getDefaultPickupItem() { return new ItemStack(Items.ARROW); }
        };
    }

    /** An arrow owned by the shooter, at its eyes (not yet added to the level). */
    public AbstractArrow createArrow(Level level, ItemStack stack, LivingEntity shooter, @Nullable ItemStack weapon) {
        AbstractArrow arrow = newArrow(ARROW, level);
        arrow.setOwner(shooter);
        arrow.setPos(shooter.getX(), shooter.getEyeY() - 0.1, shooter.getZ());
        return arrow;
    }

    /** An arrow at the position, with no owner (as a dispenser fires it; not yet added to the level). */
    @Override
    public net.minecraft.world.entity.projectile.Projectile asProjectile(Level level, net.minecraft.core.Position position, ItemStack stack,
                                                                         net.minecraft.core.Direction direction) {
        AbstractArrow arrow = newArrow(ARROW, level);
        arrow.setPos(position.x(), position.y(), position.z());
        return arrow;
    }
}
