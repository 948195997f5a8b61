/*
 * Checks the Ender Creeper mob and its thrown eye against the mod's registries and a live server
 * level. The first test follows the spawn egg's entity data to the registered type and creates one
 * mob. It then reads the mob's loot table from the server registry and its texture from the client
 * renderer map. The other two tests throw or create an eye and call onHit directly with a made-up
 * block hit. An explosion listener sits on the NeoForge bus only for that call, so the assertions
 * count just the blasts the hit caused.
 */
package com.zenralix.fansidea.entity.custom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenralix.fansidea.ModTest;
import com.zenralix.fansidea.animation.JobSupport.Explosions;
import com.zenralix.fansidea.entity.ZenraLixFansIdeaEntities;
import com.zenralix.fansidea.entity.render.custom.EnderCreeperRenderer;
import com.zenralix.fansidea.item.ZenraLixFansIdeaItems;

import java.util.List;

import net.minecraft.client.renderer.entity.state.CreeperRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.functions.SetItemCountFunction;
import net.minecraft.world.level.storage.loot.providers.number.ints.ContextIntProviders;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.Test;

/** J41 (the Ender Creeper mob: egg, creeper kind, loot, look) and J42 (the thrown Eye of EnderCreeper: blast and blink). */
class EnderCreeperJobsTest extends ModTest {
    @Test
    void j41TheEggSpawnsACreeperKindMonsterThatDropsOneEye() {
        // The egg stores its entity type in the ENTITY_DATA component. Comparing that type with
        // the registered one proves the egg spawns this mob and not a vanilla creeper.
        assertSame(ZenraLixFansIdeaEntities.ENDER_CREEPER.get(), new ItemStack(ZenraLixFansIdeaItems.ENDER_CREEPER_SPAWN_EGG.get()).get(DataComponents.ENTITY_DATA).type());
        assertEquals(MobCategory.MONSTER, ZenraLixFansIdeaEntities.ENDER_CREEPER.get().getCategory());
        // The mob is created with the spawn-item reason, as an egg use would create it. The
        // instance check below shows it is built on the vanilla creeper class.
        EnderCreeperEntity creeper = ZenraLixFansIdeaEntities.ENDER_CREEPER.get().create(newLevel(), EntitySpawnReason.SPAWN_ITEM_USE);
        assertInstanceOf(Creeper.class, creeper);
        assertEquals(20.0f, creeper.getHealth());
        // Movement speed is a double attribute, so it is compared with a tolerance, unlike the
        // float health of 20.
        assertEquals(0.25, creeper.getAttributeValue(net.minecraft.world.entity.ai.attributes.Attributes.MOVEMENT_SPEED), 1e-9);

        // The table is found by its resource key in the mod's namespace. getOrThrow makes a
        // missing or misnamed loot file fail here instead of giving an empty table.
        LootTable loot = server().registryAccess().lookupOrThrow(Registries.LOOT_TABLE).getOrThrow(ResourceKey.create(Registries.LOOT_TABLE,
                Identifier.fromNamespaceAndPath("tanglanfansidea", "entities/ender_creeper"))).value();
        // One pool rolled exactly once, holding one entry whose count function is fixed at 1,
        // means every kill yields exactly one eye.
        assertEquals(1, loot.pools().size());
        LootPool pool = loot.pools().getFirst();
        assertEquals(ContextIntProviders.exactly(1), pool.rolls());
        assertEquals(1, pool.entries().size());
        assertSame(ZenraLixFansIdeaItems.EYE_OF_ENDER_CREEPER.get(), pool.entries().getFirst().item().asItem());
        assertEquals(List.of(new SetItemCountFunction(ContextIntProviders.exactly(1))), pool.entries().getFirst().functions());

        // The renderer is taken from the client's built renderer map and cast, so a renderer of
        // another class fails with a ClassCastException. A blank CreeperRenderState is passed, so
        // the texture tested is the one given for a default state.
        EnderCreeperRenderer renderer = (EnderCreeperRenderer) started.client().builtRenderers().get(ZenraLixFansIdeaEntities.ENDER_CREEPER.get());
        assertEquals(Identifier.fromNamespaceAndPath("tanglanfansidea", "textures/entity/ender_creeper.png"), renderer.getTextureLocation(new CreeperRenderState()));
    }

    @Test
    void j42TheThrownEyeExplodesWhereItLandsAndBlinksTheThrowerThere() {
        ServerLevel level = newLevel();
        // The player stands at a block centre, so the eye's spawn point, 0.1 below eye height, has
        // x and z of 0.5.
        ServerPlayer player = join(level, 0.5, 64, 0.5); // yaw 0 looks to +Z
        // A fall distance of 12 is set so the end of the test can show the blink resets it to
        // zero.
        player.fallDistance = 12;
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ZenraLixFansIdeaItems.EYE_OF_ENDER_CREEPER.get(), 2));
        // A stack of two is used, so a remaining count of one proves that exactly one eye is spent
        // per throw.
        assertEquals(InteractionResult.SUCCESS, player.getMainHandItem().getItem().use(level, player, InteractionHand.MAIN_HAND));
        assertEquals(1, player.getMainHandItem().getCount());
        // A box around the player's block, inflated by 3, catches the eye right after it spawns,
        // before any tick moves it.
        EyeOfEnderCreeperProjectile eye = level.getEntitiesOfClass(EyeOfEnderCreeperProjectile.class, new AABB(player.blockPosition()).inflate(3)).getFirst();
        assertSame(player, eye.getOwner());
        assertEquals(0, new Vec3(0.5, player.getEyeY() - 0.1, 0.5).distanceTo(eye.position()), 1e-6);
        // Yaw 0 and pitch 0 give a velocity of 1.5 straight along +Z, with no x or y part.
        assertEquals(0, new Vec3(0, 0, 1.5).distanceTo(eye.getDeltaMovement()), 1e-6);

        // The listener is registered only around onHit and unregistered in finally. This keeps it
        // from collecting blasts from other tests, even if the hit throws.
        Explosions explosions = new Explosions();
        NeoForge.EVENT_BUS.register(explosions);
        try {
            BlockPos wall = new BlockPos(0, 64, 20);
            // The hit point is 0.1 short of the wall's north face at z 20. The explosion and the
            // teleport are expected at that exact point, not at the block's centre.
            eye.onHit(new BlockHitResult(new Vec3(0.5, 64.5, 19.9), Direction.NORTH, wall, false));
        } finally {
            NeoForge.EVENT_BUS.unregister(explosions);
        }
        assertEquals(1, explosions.seen.size());
        assertEquals(new Vec3(0.5, 64.5, 19.9), explosions.seen.getFirst().center());
        assertEquals(3.0f, explosions.seen.getFirst().radius());
        // The eye, not the player, is the blast's direct source entity.
        assertSame(eye, explosions.seen.getFirst().getDirectSourceEntity());
        // The thrower lands exactly on the hit point, and fall distance drops from 12 to 0.0, so
        // the earlier fall does not carry over.
        assertEquals(new Vec3(0.5, 64.5, 19.9), player.position());
        assertEquals(0.0, player.fallDistance);
        assertTrue(eye.isRemoved());
    }

    @Test
    void anEyeThrownByAMobOrADeadPlayerOnlyExplodes() {
        ServerLevel level = newLevel();
        // The zombie is never added to the level. It serves only as the owner, and its position is
        // read back at the end.
        Zombie zombie = new Zombie(EntityTypes.ZOMBIE, level);
        zombie.setPos(0.5, 64, 0.5);
        EyeOfEnderCreeperProjectile byMob = EyeOfEnderCreeperProjectile.create(level, zombie);
        ServerPlayer dead = join(level, 2.5, 64, 0.5);
        EyeOfEnderCreeperProjectile byDead = EyeOfEnderCreeperProjectile.create(level, dead);
        // The player dies after the eye is created. The owner is set while the player is alive,
        // and the death is seen only at hit time.
        dead.setHealth(0);
        Explosions explosions = new Explosions();
        NeoForge.EVENT_BUS.register(explosions);
        try {
            byMob.onHit(new BlockHitResult(new Vec3(0.5, 64, 9.9), Direction.NORTH, new BlockPos(0, 64, 10), false));
            byDead.onHit(new BlockHitResult(new Vec3(2.5, 64, 9.9), Direction.NORTH, new BlockPos(2, 64, 10), false));
        } finally {
            NeoForge.EVENT_BUS.unregister(explosions);
        }
        // Both hits still explode, giving two events, yet neither owner moves from where it
        // started.
        assertEquals(2, explosions.seen.size());
        assertEquals(new Vec3(0.5, 64, 0.5), zombie.position());
        assertEquals(new Vec3(2.5, 64, 0.5), dead.position());
        assertTrue(byMob.isRemoved() && byDead.isRemoved());
    }
}
