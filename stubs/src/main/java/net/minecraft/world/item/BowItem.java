// Plain stand-in for the host's net.minecraft.world.item.BowItem, for building and running this mod here; not the host's code.
package net.minecraft.world.item;

public class BowItem extends ProjectileWeaponItem {
    public BowItem(Properties properties) { super(properties); }

    /**
     * Letting go of a drawn bow (always at full power here): the first arrow item in the player's inventory
     * becomes this bow's projectile (createProjectile), is shot where the player looks and added to the level.
     */
    @Override
    public boolean releaseUsing(ItemStack stack, net.minecraft.world.level.Level level, net.minecraft.world.entity.LivingEntity entity, int timeLeft) {
        if (!(entity instanceof net.minecraft.world.entity.player.Player player)) return false;
        ItemStack ammo = ItemStack.EMPTY;
        for (ItemStack s : player.getInventory().getNonEquipmentItems()) if (s.getItem() instanceof ArrowItem) { ammo = s; break; }
        if (ammo.isEmpty()) return false;
        if (level instanceof net.minecraft.server.level.ServerLevel server) {
            net.minecraft.world.entity.projectile.Projectile projectile = createProjectile(server, player, stack, ammo.copyWithCount(1), true);
            projectile.shootFromRotation(player, player.getXRot(), player.getYRot(), 0.0F, 3.0F, 1.0F);
            server.addFreshEntity(projectile);
            stack.hurtAndBreak(1, player, net.minecraft.world.entity.EquipmentSlot.MAINHAND);
        }
        if (!player.hasInfiniteMaterials()) ammo.shrink(1);
        return true;
    }
}
