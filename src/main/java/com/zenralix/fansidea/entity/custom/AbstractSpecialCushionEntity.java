/*
 * Base for block-attached special cushions. It keeps a synced dye color, saved under "color" and
 * exposed as the cushion color component, and uses its kind plus that color to choose the item for
 * pick results and drops. interact lets a sneaking player recolor the cushion with a dye-bearing
 * item. Otherwise it gives subclasses the first say through interactSpecial, and then seats a
 * non-sneaking player on an empty cushion. Mounting, dismounting and breaking call empty hooks for
 * subclasses. tickAtCheckInterval applies fluid effects and fire damage on the server.
 */
package com.zenralix.fansidea.entity.custom;

import com.zenralix.fansidea.gameplay.cushion.CushionKind;
import com.zenralix.fansidea.item.ZenraLixFansIdeaItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponentGetter;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Continuation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.decoration.BlockAttachedEntity;
import net.minecraft.world.entity.decoration.Cushion;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * 所有特殊坐垫的公共父类。
 * <p>
 * {@link #getCushionKind()} 返回其种类，拾取/掉落都据此选择对应的物品。
 */
public abstract class AbstractSpecialCushionEntity extends BlockAttachedEntity {
    /**
     * Synced so clients render the current color; defined in defineSynchedData with white as the
     * start value.
     */
    private static final EntityDataAccessor<DyeColor> DATA_COLOR = SynchedEntityData
            .defineId(AbstractSpecialCushionEntity.class, EntityDataSerializers.DYE_COLOR);
    private static final DyeColor DEFAULT_COLOR = DyeColor.WHITE;

    protected AbstractSpecialCushionEntity(EntityType<? extends AbstractSpecialCushionEntity> type, Level level) {
        super(type, level);
    }

    /** 本坐垫所属的特殊坐垫种类。 */
    public abstract CushionKind getCushionKind();

    public DyeColor getColor() {
        return this.entityData.get(DATA_COLOR);
    }

    public void setColor(DyeColor color) {
        this.entityData.set(DATA_COLOR, color);
    }

    @Override
    public InteractionResult interact(Player player, InteractionHand hand, Vec3 loc) {
        ItemStack stack = player.getItemInHand(hand);
        DyeColor dyeColor = stack.get(DataComponents.DYE);
        // Recoloring needs sneaking, a DYE component and a color different from the current one;
        // the same color falls through to the other branches.
        if (player.isSecondaryUseActive() && dyeColor != null && dyeColor != this.getColor()) {
            // The client reports success without changing anything; the server sets the color,
            // which then syncs, and consumes one item.
            if (!this.level().isClientSide()) {
                this.setColor(dyeColor);
                this.playSound(SoundEvents.DYE_USE, 1.0F, 1.0F);
                stack.consume(1, player);
            }

            return InteractionResult.SUCCESS;
        } else {
            // Any non-PASS result from a subclass wins, even over sitting.
            InteractionResult special = this.interactSpecial(player, hand, loc);
            if (special != InteractionResult.PASS) {
                return special;
            } else if (!player.isSecondaryUseActive() && !this.isVehicle()) {
                // The client always gets CONSUME here, and so does the server when startRiding
                // fails.
                if (!this.level().isClientSide() && player.startRiding(this)) {
                    this.playSound(SoundEvents.CUSHION_SIT, 1.0F, 1.0F);
                    this.onPassengerMounted(player);
                    return InteractionResult.SUCCESS_SERVER;
                } else {
                    return InteractionResult.CONSUME;
                }
            } else {
                return InteractionResult.PASS;
            }
        }
    }

    /**
     * 子类可覆写以实现特殊交互。
     * {@code loc} 为本次交互点击的位置。
     */
    protected InteractionResult interactSpecial(Player player, InteractionHand hand, Vec3 loc) {
        return InteractionResult.PASS;
    }

    protected void onPassengerMounted(Entity passenger) {
    }

    @Override
    protected void removePassenger(Entity passenger) {
        super.removePassenger(passenger);
        // No sound or hook runs when the passenger leaves because the cushion itself is being
        // removed.
        if (!this.level().isClientSide() && this.getRemovalReason() == null) {
            this.playSound(SoundEvents.CUSHION_GET_UP, 1.0F, 1.0F);
            this.onPassengerDismounted(passenger);
        }

    }

    protected void onPassengerDismounted(Entity passenger) {
    }

    public void dropItem(ServerLevel serverLevel, @Nullable Entity breaker) {
        this.playSound(SoundEvents.CUSHION_BREAK, 1.0F, 1.0F);
        this.showBreakingParticles(serverLevel);
        this.dropAdditionalContents(serverLevel);
        // Sound, particles and extra contents always happen. The cushion item drops only when the
        // entity-drops game rule is on and the breaker is not a player with infinite materials.
        if (serverLevel.getGameRules().get(GameRules.ENTITY_DROPS)
                && !(breaker instanceof Player player && player.hasInfiniteMaterials())) {
            ItemEntity itemEntity = this.spawnAtLocation(serverLevel, this.getCushionItemStack());
            if (itemEntity != null && breaker instanceof LightningBolt) {
                // Gives the dropped item 20 ticks of invulnerability so the same lightning strike
                // does not destroy it.
                itemEntity.setInvulnerableTime(20);
            }
        }
    }

    protected void dropAdditionalContents(ServerLevel serverLevel) {
    }

    public ItemStack getPickResult() {
        return this.getCushionItemStack();
    }

    private ItemStack getCushionItemStack() {
        // The item is looked up by kind and current color, and the entity's custom name is carried
        // over to the stack.
        ItemStack stack = new ItemStack((ItemLike) ZenraLixFansIdeaItems.getCushion(this.getCushionKind(), this.getColor()).get());
        stack.set(DataComponents.CUSTOM_NAME, this.getCustomName());
        return stack;
    }

    public boolean survives() {
        // Uses the vanilla Cushion survival check with this entity's current bounding box.
        return Cushion.wouldSurviveAt(this.level(), this.getBoundingBox());
    }

    protected void recalculateBoundingBox() {
        this.setBoundingBox(this.makeBoundingBox());
    }

    @Override
    public void setPos(double x, double y, double z) {
        this.setPosRaw(x, y, z);
        super.setPos(x, y, z);
    }

    protected void tickAtCheckInterval() {
        if (this.level() instanceof ServerLevel serverLevel) {
            // Checks only the fluid at the cushion's own block, and applies and clears the
            // collected effects at once.
            BlockPos blockPos = this.blockPosition();
            FluidState fluidState = serverLevel.getBlockState(blockPos).getFluidState();
            if (this.collidedWithFluid(fluidState, blockPos, this.position(), this.position())) {
                fluidState.entityInside(serverLevel, blockPos, this, this.insideEffectCollector);
                this.insideEffectCollector.applyAndClear(this);
            }

            serverLevel
                    .findBlocksIn(this.getBoundingBox().nextDeflated())
                    .filterState(state -> state.is(BlockTags.FIRE))
                    .forEachUntil(
                            (firePos, state) -> {
                                this.hurtServer(serverLevel, this.damageSources().inFire(), 1.0F);
                                // Aborting after the first fire caps the damage at 1.0 per check,
                                // however many fire blocks overlap.
                                return Continuation.ABORT;
                            });
        }
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(DATA_COLOR, DEFAULT_COLOR);
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.store("color", DyeColor.CODEC, this.getColor());
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        // A missing or unreadable color falls back to white.
        this.setColor(input.read("color", DyeColor.CODEC).orElse(DEFAULT_COLOR));
    }

    @Override
    public <T> @Nullable T get(DataComponentType<? extends T> type) {
        // Answers the cushion color component from the synced color, so component-based copying
        // sees the current color.
        return (T) (type == DataComponents.CUSHION_COLOR ? castComponentValue((DataComponentType<T>) type, this.getColor())
                : super.get(type));
    }

    @Override
    protected void applyImplicitComponents(DataComponentGetter componentGetter) {
        // The entity's own color component is applied before the parent's components.
        this.applyImplicitComponentIfPresent(componentGetter, DataComponents.CUSHION_COLOR);
        super.applyImplicitComponents(componentGetter);
    }

    @Override
    protected <T> boolean applyImplicitComponent(DataComponentType<T> type, T value) {
        if (type == DataComponents.CUSHION_COLOR) {
            // Sets the color from the component, for example when the cushion is spawned from an
            // item carrying one.
            this.setColor(castComponentValue(DataComponents.CUSHION_COLOR, value));
            return true;
        } else {
            return super.applyImplicitComponent(type, value);
        }
    }

    private void showBreakingParticles(ServerLevel serverLevel) {
        // Sends 10 wool particles in the cushion's color at two-thirds of its height, spread a
        // quarter of the box width and height.
        serverLevel.sendParticles(
                new BlockParticleOption(ParticleTypes.BLOCK, ((Block) Blocks.WOOL.pick(this.getColor())).defaultBlockState()),
                this.getX(),
                this.getY(0.6666666666666666),
                this.getZ(),
                10,
                this.getBbWidth() / 4.0F,
                this.getBbHeight() / 4.0F,
                this.getBbWidth() / 4.0F,
                0.05);
    }
}
