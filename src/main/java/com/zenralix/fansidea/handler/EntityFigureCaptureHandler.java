/*
 * Lets a player store a non-player entity in an empty entity figure item by interacting with that
 * entity. The interaction is cancelled and reports success on both sides, and the arm swing is
 * shown. Only the server serialises the entity, stores the result in the item component, and plays
 * the pickup sound.
 */
package com.zenralix.fansidea.handler;

import com.zenralix.fansidea.ZenraLixFansIdea;
import com.zenralix.fansidea.data.component.EntityFigureData;
import com.zenralix.fansidea.data.component.ZenraLixFansIdeaDataComponents;
import com.zenralix.fansidea.item.ZenraLixFansIdeaItems;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.SwingAnimation;
import net.minecraft.world.level.storage.TagValueOutput;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import org.jspecify.annotations.Nullable;

/**
 * 右键非玩家实体时拍下其快照：快照写入手持实体手办物品的 {@link EntityFigureData} 组件。
 */
@EventBusSubscriber(modid = "tanglanfansidea")
public class EntityFigureCaptureHandler {

    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        Player player = event.getEntity();
        ItemStack stack = player.getItemInHand(event.getHand());

        if (!stack.is(ZenraLixFansIdeaItems.ENTITY_FIGURE.get())) return;
        if (stack.has(ZenraLixFansIdeaDataComponents.ENTITY_FIGURE.get())) return; // 已有快照，不覆盖

        Entity target = event.getTarget();
        if (target instanceof Player) return; // 不能拍玩家

        // Cancelled before the client check, so both sides report success and skip the normal
        // entity interaction.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);

        player.swing(event.getHand(), SwingAnimation.DEFAULT, true);

        // The client stops here; only the server writes the component.
        if (player.level().isClientSide()) return;

        CompoundTag tag = serializeEntity(target);
        // On failure the stack keeps no component, although the interaction has already been
        // cancelled.
        if (tag == null) return; // 序列化失败

        stack.set(ZenraLixFansIdeaDataComponents.ENTITY_FIGURE.get(),
                new EntityFigureData(target.getType(), tag));

        player.level().playSound(null, target.getX(), target.getY(), target.getZ(),
                SoundEvents.ITEM_PICKUP, SoundSource.PLAYERS, 0.6F, 1.0F);
    }

    /**
     * 安全序列化一个实体（包括它的 passenger 树），失败时返回 null。
     */
    @Nullable
    private static CompoundTag serializeEntity(Entity entity) {
        try {
            TagValueOutput output = TagValueOutput.createWithContext(
                    new ProblemReporter.Collector(), entity.level().registryAccess());
            // A false result from saveAsPassenger is treated as a failure, the same as an
            // exception.
            if (!entity.saveAsPassenger(output)) return null;
            return output.buildResult();
        } catch (Throwable t) {
            ZenraLixFansIdea.LOGGER.warn("[EntityFigure] Failed to serialize entity {}: {}", entity.getType(), t.toString());
            return null;
        }
    }
}
