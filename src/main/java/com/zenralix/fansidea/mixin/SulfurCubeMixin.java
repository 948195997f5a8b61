/*
 * Lets a sulfur cube whose body slot holds a block implementing the TNT behavior interface follow
 * that block's fuse rules. At the start of each server-side fuse tick of a primed cube, it sets
 * the block's maximum fuse once, calls the block's per-tick hook, and can force detonation by
 * setting the maximum fuse to zero.
 */
package com.zenralix.fansidea.mixin;

import com.zenralix.fansidea.block.custom.ISulfurCubeTntBehavior;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.cubemob.SulfurCube;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(SulfurCube.class)
public abstract class SulfurCubeMixin {

    /**
     * This key in the entity's persistent data marks that the custom fuse was already applied, so
     * the override happens once per entity instead of every tick.
     */
    private static final String CUSTOM_FUSE_INITIALIZED = "tanglanfansidea:special_tnt_fuse_initialized";

    @Shadow
    @Final
    private static EntityDataAccessor<Integer> MAX_FUSE;

    @Inject(method = "tickFuse", at = @At("HEAD"))
    private void onTickFuse(CallbackInfo ci) {
        SulfurCube self = (SulfurCube) (Object) this;
        if (self.level().isClientSide()) return;

        ItemStack body = self.getItemBySlot(EquipmentSlot.BODY);
        if (body.isEmpty()) return;
        if (!(body.getItem() instanceof BlockItem blockItem)) return;

        Block block = blockItem.getBlock();
        if (!(block instanceof ISulfurCubeTntBehavior tnt)) return;

        // Unprimed cubes are skipped, so the override and the hooks only start once the fuse is
        // lit.
        if (!self.isPrimed()) return;

        int customFuseTime = tnt.getSulfurCubeFuseTime();

        // 首次激活时用自定义值覆盖原版 MAX_FUSE
        // 使用 persistentData 标记已初始化
        if (customFuseTime > 0 && !self.getPersistentData().getBooleanOr(CUSTOM_FUSE_INITIALIZED, false)) {
            self.getPersistentData().putBoolean(CUSTOM_FUSE_INITIALIZED, true);
            self.getEntityData().set(MAX_FUSE, customFuseTime);
        }

        tnt.onSulfurCubeTickFuse(self, (ServerLevel) self.level());

        if (tnt.shouldSulfurCubeDetonate(self, (ServerLevel) self.level())) {
            // Because this runs at HEAD, the zeroed maximum fuse is already set when the vanilla
            // fuse logic of the same tick runs.
            self.getEntityData().set(MAX_FUSE, 0);
        }
    }
}
