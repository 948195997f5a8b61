/*
 * Defines a boat entity that carries a five-slot item container: left and right slots at the head
 * and at the tail, plus one inner slot. Each slot lives both in a server-side list and in a synced
 * data entry, so setItem writes both, and onSyncedDataUpdated copies synced values back into the
 * list on clients. Each server tick updates cooldowns and a rolling horizontal-speed average, then
 * passes the boat and the blocks and entities inside its head and tail hit boxes to
 * AssembledBoatEffectsHandler. That handler reads and writes the cooldown, contact, fall and
 * mining state through the public accessors here. Hit boxes follow the boat's yaw and are widened
 * into world-aligned boxes.
 */
package com.zenralix.fansidea.entity.custom;

import com.zenralix.fansidea.advancement.ZenraLixFansIdeaTriggers;
import com.zenralix.fansidea.advancement.custom.AssembledBoatActionTrigger;
import com.zenralix.fansidea.gameplay.assembledboat.AssembledBoatEffectsHandler;
import com.zenralix.fansidea.item.ZenraLixFansIdeaItems;
import com.zenralix.fansidea.menu.AssembledBoatMenu;
import com.zenralix.fansidea.utils.render.DebugBoxProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.Mth;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.boat.Boat;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * 集装船实体（头尾两舱各2格装备栏 + 内部1格道具槽）。
 */
public class AssembledBoatEntity extends Boat implements Container, MenuProvider, DebugBoxProvider {

    // 槽位索引：服务端容器与 DataAccessor 数组共用同一套下标。
    public static final int SLOT_HEAD_LEFT = 0;
    public static final int SLOT_HEAD_RIGHT = 1;
    public static final int SLOT_TAIL_LEFT = 2;
    public static final int SLOT_TAIL_RIGHT = 3;
    /**
     * firstOccupiedHeadTail scans every index below this value, so the four head and tail slots
     * must keep indices 0 to 3.
     */
    public static final int SLOT_INNER = 4;
    /**
     * Sizes the item list and every loop over DATA_SLOTS, so it must equal the number of entries
     * in DATA_SLOTS.
     */
    public static final int SLOT_COUNT = 5;

    private static final int MELEE_COOLDOWN_TICKS = 10;      // 前/后舱近战攻击冷却（0.5秒）
    private static final int ACTIVATION_COOLDOWN_TICKS = 5; // 前/后舱主动释放道具冷却
    /**
     * Length of the speed ring buffer; with samples 0.3, 0.6 and 0.9 blocks per tick, the reported
     * speed is 0.6.
     */
    private static final int COLLISION_SPEED_SAMPLE_TICKS = 3; // 碰撞速度取最近3tick平均值

    // 集装船独立冷却。
    private int headMeleeCooldown = 0;
    private int tailMeleeCooldown = 0;
    private int headActivationCooldown = 0;
    private int tailActivationCooldown = 0;

    private boolean headSlimeBlockContact = false;   // 前舱是否接触史莱姆方块
    private boolean tailSlimeBlockContact = false;   // 后舱是否接触史莱姆方块
    private final Set<UUID> headSlimeEntityContacts = new HashSet<>(); // 前舱撞过的史莱姆实体 UUID（可能同时多个）
    private final Set<UUID> tailSlimeEntityContacts = new HashSet<>();
    private final Set<UUID> innerTntEntityContacts = new HashSet<>(); // 内舱接触的 TNT 实体 UUID
    /**
     * Circular buffer of per-tick horizontal displacements. The index points at the entry to
     * overwrite next, the count rises to the buffer length and then stays there, and the total is
     * the running sum of stored samples, so reading the average needs no loop.
     */
    private final double[] collisionHorizontalSpeedSamples = new double[COLLISION_SPEED_SAMPLE_TICKS];
    private int collisionHorizontalSpeedSampleIndex = 0;
    private int collisionHorizontalSpeedSampleCount = 0;
    private double collisionHorizontalSpeedSampleTotal = 0.0;
    /**
     * Position from the previous server tick; the initialized flag makes the first tick only
     * record a position, so no sample is measured from the default zero coordinates.
     */
    private double collisionSpeedPreviousX = 0.0;
    private double collisionSpeedPreviousZ = 0.0;
    private boolean collisionSpeedPositionInitialized = false;
    /**
     * Holds the support state from the previous check, stored by the effects handler through
     * setInnerBlockSupported.
     */
    private boolean innerBlockSupported = false;
    private double innerBlockPreviousY = 0.0;
    private boolean innerBlockPreviousYInitialized = false;
    /**
     * Latest downward per-tick drop seen while unsupported, handed out as the landing speed by
     * updateInnerBlockFallSpeed.
     */
    private double innerBlockLastAirborneFallSpeed = 0.0;

    // 方块挖掘状态：每个被挖掘方块的进度（transient，不需持久化）。
    // 服务端-only 数据，客户端不维护。
    private final Map<BlockPos, Float> blockMiningProgress = new HashMap<>();
    /**
     * Maps each mined block to the breaker id passed to destroyBlockProgress, so its crack overlay
     * can be updated and later cleared per position.
     */
    private final Map<BlockPos, Integer> miningCrackIds = new HashMap<>();
    /**
     * Each new position takes the next value, counting upward from Integer.MIN_VALUE.
     */
    private int nextMiningCrackId = Integer.MIN_VALUE;

    // 方块攻击/挖掘的方向性 OBB（相对船中心沿正前/正后延伸）。
    private static final double HALF_LENGTH = 0.5;       // 沿"前后"轴半长
    /**
     * Together with the other half sizes, the box spans 1.0 along the boat axis, 1.8 across it and
     * 2.0 vertically.
     */
    private static final double HALF_WIDTH = 0.9;        // 沿"左右"轴半长
    private static final double HALF_HEIGHT = 1.0;       // 上下半高
    /**
     * Distance from the boat center to the box center along the facing; the rear box uses the
     * negated REAR_OFFSET.
     */
    private static final double FRONT_OFFSET = 1.7;      // 正前方偏移
    private static final double REAR_OFFSET = 1.7;       // 正后方偏移（对称）
    private static final double VERTICAL_OFFSET = 0.71875; // Y 轴向上偏移

    /**
     * Server-side slot contents; on clients this list is rewritten from synced data whenever a
     * slot entry changes.
     */
    private final NonNullList<ItemStack> items = NonNullList.withSize(SLOT_COUNT, ItemStack.EMPTY);

    // 5 个槽位的同步数据，使用 ITEM_STACK 序列化器
    private static final EntityDataAccessor<ItemStack> DATA_SLOT_0 =
            SynchedEntityData.defineId(AssembledBoatEntity.class, EntityDataSerializers.ITEM_STACK);
    private static final EntityDataAccessor<ItemStack> DATA_SLOT_1 =
            SynchedEntityData.defineId(AssembledBoatEntity.class, EntityDataSerializers.ITEM_STACK);
    private static final EntityDataAccessor<ItemStack> DATA_SLOT_2 =
            SynchedEntityData.defineId(AssembledBoatEntity.class, EntityDataSerializers.ITEM_STACK);
    private static final EntityDataAccessor<ItemStack> DATA_SLOT_3 =
            SynchedEntityData.defineId(AssembledBoatEntity.class, EntityDataSerializers.ITEM_STACK);
    private static final EntityDataAccessor<ItemStack> DATA_SLOT_4 =
            SynchedEntityData.defineId(AssembledBoatEntity.class, EntityDataSerializers.ITEM_STACK);

    /**
     * Indexed by slot number, so DATA_SLOTS[SLOT_INNER] is the synced copy of the inner slot.
     */
    private static final EntityDataAccessor<ItemStack>[] DATA_SLOTS = new EntityDataAccessor[] {
            DATA_SLOT_0, DATA_SLOT_1, DATA_SLOT_2, DATA_SLOT_3, DATA_SLOT_4
    };

    public AssembledBoatEntity(EntityType<? extends Boat> type, Level level) {
        // Hands the Boat base class a supplier of the assembled boat item as this boat's item.
        super(type, level, () -> ZenraLixFansIdeaItems.ASSEMBLED_BOAT.get());
    }

    @Override
    public boolean hurtServer(ServerLevel serverLevel, DamageSource damageSource, float amount) {
        // 免疫爆炸伤害
        if (damageSource.is(DamageTypeTags.IS_EXPLOSION)) {
            // Returning false here skips the base Boat damage handling for any source tagged as an
            // explosion.
            return false;
        }
        return super.hurtServer(serverLevel, damageSource, amount);
    }

    @Override
    public float getGroundFriction() {
        // The effects handler receives the base friction and returns the value the boat uses.
        return AssembledBoatEffectsHandler.getInnerGroundFriction(this, super.getGroundFriction());
    }

    protected float getAirDrag() {
        // Uses the same handler call and the same base value as getGroundFriction.
        return AssembledBoatEffectsHandler.getInnerGroundFriction(this, super.getGroundFriction());
    }

    @Override
    public float maxUpStep() {
        // The effects handler receives the base step height and returns the value the boat uses.
        return AssembledBoatEffectsHandler.getInnerMaxUpStep(this, super.maxUpStep());
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // 各槽位默认值为 ItemStack.EMPTY
        for (int i = 0; i < SLOT_COUNT; i++) {
            // Every slot accessor is defined here with an empty default, which must happen before
            // any setItem call reaches entityData.set.
            builder.define(DATA_SLOTS[i], ItemStack.EMPTY);
        }
    }

    /**
     * 集装船只允许最多 1 名乘客（骑乘者）。
     */
    @Override
    protected int getMaxPassengers() {
        return 1;
    }

    /**
     * 单人乘骑时乘客的 X 轴偏移量。
     */
    protected float getSinglePassengerXOffset() {
        return 0.15f;
    }

    @Override
    public ItemStack getItem(int slot) {
        return items.get(slot);
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        // The list is written first and the synced entry second, so the server's value and what
        // clients receive stay equal.
        items.set(slot, stack);
        entityData.set(DATA_SLOTS[slot], stack);
    }

    public boolean isSlotEmpty(int slot) {
        return getItem(slot).isEmpty();
    }

    /**
     * 暴露全部 5 个槽位的完整列表。
     */
    public NonNullList<ItemStack> getItems() {
        // Returns the live list, not a copy; writing into it directly does not update the synced
        // data.
        return items;
    }

    @Override
    public void onSyncedDataUpdated(EntityDataAccessor<?> accessor) {
        super.onSyncedDataUpdated(accessor);
        // Synced slot values reach clients through here; matching the accessor to its index copies
        // the value into the list, and the early return ends the scan once a slot matched.
        // Accessors that are not slots fall through unchanged.
        for (int i = 0; i < SLOT_COUNT; i++) {
            if (DATA_SLOTS[i].equals(accessor)) {
                items.set(i, entityData.get(DATA_SLOTS[i]));
                return;
            }
        }
    }

    // ==================== 交互逻辑 ====================

    @Override
    public InteractionResult interact(Player player, InteractionHand hand, Vec3 location) {
        // 客户端不处理，直接返回 PASS
        if (player.level().isClientSide()) {
            return InteractionResult.PASS;
        }

        // 蹲下右键：打开面板
        if (player.isShiftKeyDown() && player.getVehicle() != this) {
            // Sneaking while not riding this boat opens the menu, while a sneaking rider falls
            // through to the later branches. The advancement trigger fires only for server
            // players.
            if (player instanceof ServerPlayer serverPlayer) {
                ZenraLixFansIdeaTriggers.ASSEMBLED_BOAT_ACTION.get()
                        .trigger(serverPlayer, AssembledBoatActionTrigger.Action.OPEN_PANEL);
            }
            player.openMenu(this);
            return InteractionResult.SUCCESS;
        }

        // 持斧：取出槽位物品
        ItemStack held = player.getItemInHand(hand);
        // With an axe, the main hand empties the inner slot and the off hand empties the first
        // filled head or tail slot in index order. If the chosen slots are empty the method
        // returns PASS without reaching super, so an axe never mounts the boat.
        if (held.is(ItemTags.AXES)) {
            if (hand == InteractionHand.MAIN_HAND) {
                if (!isSlotEmpty(SLOT_INNER)) {
                    removeItemStack(player, SLOT_INNER);
                    return InteractionResult.SUCCESS;
                }
            } else {
                // For example, with slots 0 and 1 empty and slot 2 filled, the off-hand axe drops
                // slot 2.
                int slot = firstOccupiedHeadTail();
                if (slot >= 0) {
                    removeItemStack(player, slot);
                    return InteractionResult.SUCCESS;
                }
            }
            return InteractionResult.PASS;
        }

        // 其他情况交给父类（含乘坐）
        return super.interact(player, hand, location);
    }

    /**
     * Drops a copy of the stack at the boat, clears the slot through setItem so clients see it,
     * and plays the equip sound even when the slot was already empty. Runs only on the server,
     * which the ServerLevel cast requires.
     */
    private void removeItemStack(Player player, int slot) {
        ItemStack stack = getItem(slot);
        if (!stack.isEmpty()) {
            spawnAtLocation((ServerLevel) level(), stack.copy());
        }
        setItem(slot, ItemStack.EMPTY);
        level().playSound(null, getX(), getY(), getZ(), SoundEvents.ARMOR_EQUIP_GENERIC, SoundSource.BLOCKS, 1f, 1f);
    }

    /**
     * Returns the lowest head or tail index holding items, or -1 when all four are empty.
     */
    private int firstOccupiedHeadTail() {
        for (int i = 0; i < SLOT_INNER; i++) {
            if (!isSlotEmpty(i)) {
                return i;
            }
        }
        return -1;
    }

    // ==================== Container 实现 ====================

    @Override
    public Component getDisplayName() {
        return Component.translatable("container.tanglanfansidea.assembled_boat");
    }

    @Nullable
    public AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player) {
        return AssembledBoatMenu.forBoat(containerId, inventory, this);
    }

    /**
     * Writes only the entity id, as one VarInt, for the client menu to find this boat.
     */
    public void writeClientSideData(AbstractContainerMenu menu, RegistryFriendlyByteBuf buffer) {
        // 向客户端菜单传递本实体 ID
        buffer.writeVarInt(getId());
    }

    public int getContainerSize() {
        return SLOT_COUNT;
    }

    public boolean isEmpty() {
        for (ItemStack stack : items) {
            if (!stack.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public ItemStack removeItem(int slot, int count) {
        ItemStack stack = getItem(slot);
        // When count covers the whole stack, the stored stack itself is returned and the slot
        // emptied. Otherwise split shrinks the stored stack in place, and setItem with a copy
        // re-sends the reduced count; removing 3 from a stack of 8 returns 3 and leaves 5.
        if (count >= stack.getCount()) {
            setItem(slot, ItemStack.EMPTY);
            return stack;
        }
        ItemStack split = stack.split(count);
        setItem(slot, stack.copy());
        setChanged();
        return split;
    }

    /**
     * Returns the previous stack as stored, without copying it, yet still syncs the empty slot
     * because it goes through setItem.
     */
    public ItemStack removeItemNoUpdate(int slot) {
        ItemStack stack = getItem(slot);
        setItem(slot, ItemStack.EMPTY);
        return stack;
    }

    @Override
    public void setChanged() {
        // 集装船数据更新通过 setItem 实时同步，无需额外进度通知。
    }

    @Override
    public boolean stillValid(Player player) {
        // The menu stays valid only while the boat exists and the player is closer than 8 blocks,
        // since 64 is 8 squared.
        return !isRemoved() && player.distanceToSqr(this) < 64.0D;
    }

    public void clearContent() {
        for (int i = 0; i < SLOT_COUNT; i++) {
            // Clears through setItem so each emptied slot is also synced.
            setItem(i, ItemStack.EMPTY);
        }
    }

    // ==================== Container 实现 end ====================

    public boolean isFlyingVehicle() {
        return true;
    }

    @Override
    public void tick() {
        // Keeps the base Boat's out-of-control counter at zero while submerged, before the base
        // tick reads it.
        if (isUnderWater()) {
            outOfControlTicks = 0.0F;
        }
        super.tick();

        // Everything below is server-only. The speed sample is taken after super.tick so it sees
        // this tick's movement, cooldowns drop by one per tick, and then the handler's tick, front
        // and rear collision callbacks and mining cleanup run in that order, each collision call
        // getting freshly queried entities and blocks.
        if (!level().isClientSide() && level() instanceof ServerLevel sl) {
            updateCollisionHorizontalSpeed();
            if (headMeleeCooldown > 0) headMeleeCooldown--;
            if (tailMeleeCooldown > 0) tailMeleeCooldown--;
            if (headActivationCooldown > 0) headActivationCooldown--;
            if (tailActivationCooldown > 0) tailActivationCooldown--;
            // Fires the height advancement on every tick that a player controls the boat at or
            // above Y 1000.
            if (getControllingPassenger() instanceof ServerPlayer player && getY() >= 1000.0) {
                ZenraLixFansIdeaTriggers.ASSEMBLED_BOAT_ACTION.get()
                        .trigger(player, AssembledBoatActionTrigger.Action.REACH_Y_1000);
            }

            AssembledBoatEffectsHandler.onBoatTick(this, sl);
            AssembledBoatEffectsHandler.onFrontCollision(this, sl, getFrontHitEntities(sl), getFrontHitBlocks(sl));
            AssembledBoatEffectsHandler.onRearCollision(this, sl, getRearHitEntities(sl), getRearHitBlocks(sl));
            AssembledBoatEffectsHandler.cleanupMining(this, sl);
        }
    }

    /**
     * Like beginServerImpulseMotion, only forwards to beginServerMotionControl.
     */
    public void beginServerBounceMotion(ServerLevel serverLevel) {
        beginServerMotionControl(serverLevel);
    }

    public void beginServerMotionControl(ServerLevel serverLevel) {
        // Sends the current delta movement in a motion packet to the players tracking this boat,
        // so clients take up a velocity set on the server.
        serverLevel.getChunkSource().sendToTrackingPlayersAndSelf(this, new ClientboundSetEntityMotionPacket(this));
    }

    public void setExternalVelocity(ServerLevel serverLevel, Vec3 velocity) {
        // Replaces the velocity and re-sends it, while addExternalVelocity adds the impulse to the
        // current velocity before re-sending.
        setDeltaMovement(velocity);
        beginServerMotionControl(serverLevel);
    }

    public void addExternalVelocity(ServerLevel serverLevel, Vec3 impulse) {
        setDeltaMovement(getDeltaMovement().add(impulse));
        beginServerMotionControl(serverLevel);
    }

    public void beginServerImpulseMotion(ServerLevel serverLevel) {
        beginServerMotionControl(serverLevel);
    }

    public boolean isHeadMeleeReady() {
        // A cooldown is ready at zero or below; the start methods reset it to full and tick counts
        // it down, so a melee cooldown blocks for 10 ticks.
        return headMeleeCooldown <= 0;
    }

    public boolean isTailMeleeReady() {
        return tailMeleeCooldown <= 0;
    }

    public void startHeadMeleeCooldown() {
        headMeleeCooldown = MELEE_COOLDOWN_TICKS;
    }

    public void startTailMeleeCooldown() {
        tailMeleeCooldown = MELEE_COOLDOWN_TICKS;
    }

    public boolean isActivationReady(boolean front) {
        // The front flag selects the head counter, otherwise the tail counter.
        return (front ? headActivationCooldown : tailActivationCooldown) <= 0;
    }

    public void startActivationCooldown(boolean front) {
        if (front) {
            headActivationCooldown = ACTIVATION_COOLDOWN_TICKS;
        } else {
            tailActivationCooldown = ACTIVATION_COOLDOWN_TICKS;
        }
    }

    public boolean isSlimeBlockContact(boolean front) {
        return front ? headSlimeBlockContact : tailSlimeBlockContact;
    }

    public void setSlimeBlockContact(boolean front, boolean contact) {
        if (front) {
            headSlimeBlockContact = contact;
        } else {
            tailSlimeBlockContact = contact;
        }
    }

    public Set<UUID> getSlimeEntityContacts(boolean front) {
        // Returns the live set, so the handler adds and removes contacts in place.
        return front ? headSlimeEntityContacts : tailSlimeEntityContacts;
    }

    public Set<UUID> getInnerTntEntityContacts() {
        return innerTntEntityContacts;
    }

    public double getCollisionHorizontalSpeed() {
        // Average of the stored samples in blocks per tick; 0 until the second server tick, when
        // the first sample exists.
        if (collisionHorizontalSpeedSampleCount == 0) {
            return 0.0;
        }
        return collisionHorizontalSpeedSampleTotal / collisionHorizontalSpeedSampleCount;
    }

    public boolean wasInnerBlockSupported() {
        return innerBlockSupported;
    }

    public void setInnerBlockSupported(boolean supported) {
        innerBlockSupported = supported;
    }

    /**
     * While unsupported it records the latest downward per-tick drop and returns 0, resetting the
     * record on the call where support was lost. On the first supported call after that it returns
     * the larger of this drop and the record, then resets: falling 0.4 then landing with a delta
     * of -0.1 returns 0.4. Staying supported returns 0.
     */
    public double updateInnerBlockFallSpeed(boolean wasSupported, boolean supported, double verticalDelta) {
        if (!supported) {
            if (wasSupported) {
                innerBlockLastAirborneFallSpeed = 0.0;
            }
            if (verticalDelta < 0.0) {
                innerBlockLastAirborneFallSpeed = -verticalDelta;
            }
            return 0.0;
        }
        double fallSpeed = wasSupported ? 0.0 : Math.max(-verticalDelta, innerBlockLastAirborneFallSpeed);
        innerBlockLastAirborneFallSpeed = 0.0;
        return fallSpeed;
    }

    public double updateInnerBlockTickPosition() {
        // Returns the Y change since the previous call, and 0 on the first call; a second call in
        // the same tick returns 0.
        double currentY = getY();
        if (!innerBlockPreviousYInitialized) {
            innerBlockPreviousY = currentY;
            innerBlockPreviousYInitialized = true;
            return 0.0;
        }

        double verticalDelta = currentY - innerBlockPreviousY;
        innerBlockPreviousY = currentY;
        return verticalDelta;
    }

    private void updateCollisionHorizontalSpeed() {
        // Measures the horizontal distance moved since the last server tick and pushes it into the
        // ring buffer.
        double currentX = getX();
        double currentZ = getZ();
        if (!collisionSpeedPositionInitialized) {
            collisionSpeedPreviousX = currentX;
            collisionSpeedPreviousZ = currentZ;
            collisionSpeedPositionInitialized = true;
            return;
        }

        double horizontalSpeed = Math.hypot(
                currentX - collisionSpeedPreviousX,
                currentZ - collisionSpeedPreviousZ
        );
        collisionSpeedPreviousX = currentX;
        collisionSpeedPreviousZ = currentZ;

        // Once the buffer is full, the sample about to be overwritten is subtracted from the total
        // first. With samples 0.2, 0.4 and 0.6 (total 1.2) and 0.9 written at index 0, the total
        // becomes 1.9 and the average about 0.63.
        if (collisionHorizontalSpeedSampleCount == COLLISION_SPEED_SAMPLE_TICKS) {
            collisionHorizontalSpeedSampleTotal -= collisionHorizontalSpeedSamples[collisionHorizontalSpeedSampleIndex];
        } else {
            collisionHorizontalSpeedSampleCount++;
        }
        collisionHorizontalSpeedSamples[collisionHorizontalSpeedSampleIndex] = horizontalSpeed;
        collisionHorizontalSpeedSampleTotal += horizontalSpeed;
        collisionHorizontalSpeedSampleIndex = (collisionHorizontalSpeedSampleIndex + 1) % COLLISION_SPEED_SAMPLE_TICKS;
    }

    public Vec3 getForwardDirection() {
        // Yaw in degrees is turned into radians; yaw 0 gives the +Z direction and yaw 90 gives -X.
        float rad = getYRot() * ((float) Math.PI / 180f);
        return new Vec3(-Mth.sin(rad), 0.0, Mth.cos(rad));
    }

    public Vec3 getRearDirection() {
        return getForwardDirection().scale(-1.0);
    }

    /**
     * 消耗指定槽位的物品。
     */
    public void consumeItem(int slot, int count) {
        // Unlike removeItem, this does nothing on an empty slot and returns nothing; consuming 1
        // from 4 leaves 3 and is re-sent as a copy, while consuming 5 from 4 empties the slot.
        ItemStack stack = getItem(slot);
        if (stack.isEmpty()) return;
        if (count >= stack.getCount()) {
            setItem(slot, ItemStack.EMPTY);
        } else {
            stack.shrink(count);
            setItem(slot, stack.copy());
        }
    }

    // ==================== 方块挖掘进度管理 ====================

    /**
     * 获取指定方块的挖掘进度（未记录时为 0）。
     */
    public float getMiningProgress(BlockPos pos) {
        return blockMiningProgress.getOrDefault(pos, 0f);
    }

    /**
     * 设置指定方块的挖掘进度。
     */
    public void setMiningProgress(BlockPos pos, float progress) {
        blockMiningProgress.put(pos, progress);
    }

    /**
     * 移除指定方块的挖掘进度（清理用）。
     */
    public void removeMiningProgress(BlockPos pos) {
        blockMiningProgress.remove(pos);
    }

    /**
     * 获取当前正在挖掘的所有方块位置（副本）。
     */
    public Set<BlockPos> getMiningPositions() {
        // The copy lets callers remove progress entries while they iterate the result.
        return new HashSet<>(blockMiningProgress.keySet());
    }

    public int getOrCreateMiningCrackId(BlockPos pos) {
        // Assigns an id once per position and reuses it afterwards; the key is made immutable so a
        // mutable position passed in cannot later change it.
        return miningCrackIds.computeIfAbsent(pos.immutable(), p -> nextMiningCrackId++);
    }

    @Nullable
    public Integer getMiningCrackId(BlockPos pos) {
        return miningCrackIds.get(pos);
    }

    public void removeMiningCrackId(BlockPos pos) {
        miningCrackIds.remove(pos);
    }

    // ==================== 碰撞箱（供道具使用） ====================

    /**
     * 返回集装船前舱（头部）碰撞箱（正前方 1.7 偏移）。
     */
    public AABB getFrontHitBox() {
        // Built from the current bounding-box center and yaw, so the box follows the boat every
        // tick.
        return getDirectionalHitBox(getBoundingBox().getCenter(), getYRot() * ((float) Math.PI / 180f), FRONT_OFFSET);
    }

    /**
     * 返回集装船后舱（尾部）碰撞箱（正后方 1.7 偏移）。
     */
    public AABB getRearHitBox() {
        return getDirectionalHitBox(getBoundingBox().getCenter(), getYRot() * ((float) Math.PI / 180f), -REAR_OFFSET);
    }

    /**
     * 返回前舱范围内的实体（排除自身及乘客），供道具逻辑复用。
     */
    public List<Entity> getFrontHitEntities(ServerLevel serverLevel) {
        // The filter drops the boat itself, dead entities and this boat's passengers, so a rider
        // is never hit.
        return serverLevel.getEntities(this, getFrontHitBox(), e ->
                e != this && e.isAlive() && !hasPassenger(e)
        );
    }

    /**
     * 返回后舱范围内的实体（排除自身及乘客），供道具逻辑复用。
     */
    public List<Entity> getRearHitEntities(ServerLevel serverLevel) {
        return serverLevel.getEntities(this, getRearHitBox(), e ->
                e != this && e.isAlive() && !hasPassenger(e)
        );
    }

    /**
     * 返回前舱范围内的方块位置（排除空气/流体/集装船本体占位），供道具逻辑复用。
     */
    public List<BlockPos> getFrontHitBlocks(ServerLevel serverLevel) {
        return getDirectionalHitBlocks(serverLevel, FRONT_OFFSET);
    }

    /**
     * 返回后舱范围内的方块位置（排除空气/流体/集装船本体占位），供道具逻辑复用。
     */
    public List<BlockPos> getRearHitBlocks(ServerLevel serverLevel) {
        // The negated offset places the box behind the center, along the same axis as the front
        // box.
        return getDirectionalHitBlocks(serverLevel, -REAR_OFFSET);
    }

    @Override
    public List<DebugBoxProvider.DebugBox> getDebugBoxes(float partialTickTime) {
        // Shifts the hit-box center by the gap between the interpolated render position and the
        // current position and interpolates yaw, so the drawn boxes move smoothly between ticks;
        // colors are ARGB red for the head and green for the tail.
        Vec3 orientationReferencePosition = position();
        Vec3 renderedPosition = getPosition(partialTickTime);
        Vec3 center = getBoundingBox().getCenter()
                .add(renderedPosition.subtract(orientationReferencePosition));
        float rad = Mth.rotLerp(partialTickTime, yRotO, getYRot()) * ((float) Math.PI / 180f);
        return List.of(
                new DebugBoxProvider.DebugBox(
                        getDirectionalHitBox(center, rad, FRONT_OFFSET),
                        0xFFFF0000,
                        "HEAD"
                ),
                new DebugBoxProvider.DebugBox(
                        getDirectionalHitBox(center, rad, -REAR_OFFSET),
                        0xFF00FF00,
                        "TAIL"
                )
        );
    }

    /**
     * Places a box with half sizes HALF_LENGTH along the facing and HALF_WIDTH across, moved
     * forward by the offset, and returns the smallest world-aligned box holding it. At yaw 0, hx
     * is 0.9 and hz is 0.5; at 45 degrees both are about (0.5 + 0.9) × 0.707 ≈ 0.99, so the box
     * grows when the boat faces diagonally.
     */
    private AABB getDirectionalHitBox(Vec3 center, float rad, double forwardOffset) {
        float sin = Mth.sin(rad);
        float cos = Mth.cos(rad);
        Vec3 forward = new Vec3(-sin, 0.0, cos);

        Vec3 boxCenter = center.add(forward.scale(forwardOffset)).add(0.0, VERTICAL_OFFSET, 0.0);

        double hx = HALF_LENGTH * Math.abs(sin) + HALF_WIDTH * Math.abs(cos);
        double hz = HALF_LENGTH * Math.abs(cos) + HALF_WIDTH * Math.abs(sin);

        return new AABB(
                boxCenter.x - hx, boxCenter.y - HALF_HEIGHT, boxCenter.z - hz,
                boxCenter.x + hx, boxCenter.y + HALF_HEIGHT, boxCenter.z + hz
        );
    }

    /**
     * Scans every block in the world-aligned box, then keeps only blocks whose centers lie inside
     * the rotated box on the forward, right and vertical axes; the right vector is perpendicular
     * to forward at any yaw.
     */
    private List<BlockPos> getDirectionalHitBlocks(ServerLevel serverLevel, double forwardOffset) {
        Vec3 center = getBoundingBox().getCenter();
        float rad = getYRot() * ((float) Math.PI / 180f);
        float sin = Mth.sin(rad);
        float cos = Mth.cos(rad);
        Vec3 forward = new Vec3(-sin, 0.0, cos);
        Vec3 right = new Vec3(cos, 0.0, sin);
        Vec3 boxCenter = center.add(forward.scale(forwardOffset)).add(0.0, VERTICAL_OFFSET, 0.0);
        AABB box = getDirectionalHitBox(center, rad, forwardOffset);
        AABB shipBox = getBoundingBox();
        List<BlockPos> result = new ArrayList<>();
        for (BlockPos pos : BlockPos.betweenClosed(
                BlockPos.containing(box.minX, box.minY, box.minZ),
                BlockPos.containing(box.maxX, box.maxY, box.maxZ)
        )) {
            // The footprint test ignores Y, so every block in a column overlapping the boat's
            // horizontal footprint is skipped, whatever its height.
            if (pos.getX() < shipBox.maxX && pos.getX() + 1 > shipBox.minX
                    && pos.getZ() < shipBox.maxZ && pos.getZ() + 1 > shipBox.minZ) {
                continue;
            }
            Vec3 local = new Vec3(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5)
                    .subtract(boxCenter);
            // Facing +Z, a block whose center sits 1.2 to the side fails the 0.9 width test even
            // though it lies in the world-aligned box.
            if (Math.abs(local.dot(forward)) > HALF_LENGTH
                    || Math.abs(local.dot(right)) > HALF_WIDTH
                    || Math.abs(local.y) > HALF_HEIGHT) {
                continue;
            }
            BlockState state = serverLevel.getBlockState(pos);
            // Air and liquid blocks are never returned, so the handler never receives them.
            if (state.isAir() || state.getBlock() instanceof LiquidBlock) {
                continue;
            }
            // betweenClosed yields one reused mutable position, so each kept entry is copied.
            result.add(pos.immutable());
        }
        return result;
    }

    @Override
    public void remove(RemovalReason reason) {
        // 销毁时返还全部槽位 + 停止挖掘动画
        if (!level().isClientSide() && reason.shouldDestroy()) {
            // Only a destroying removal on the server drops the slot contents and ends the crack
            // overlays; other removals leave the slots and mining state untouched.
            ServerLevel level = (ServerLevel) level();
            for (int i = 0; i < SLOT_COUNT; i++) {
                ItemStack stack = getItem(i);
                if (!stack.isEmpty()) {
                    spawnAtLocation(level, stack.copy());
                }
            }
            // 停止所有方块破裂动画
            for (var entry : miningCrackIds.entrySet()) {
                // Progress -1 removes the crack overlay for that breaker id and position.
                level.destroyBlockProgress(entry.getValue(), entry.getKey(), -1);
            }
            miningCrackIds.clear();
            blockMiningProgress.clear();
        }
        super.remove(reason);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        // Clearing first leaves slots missing from the save empty; each loaded stack is then
        // pushed into synced data so clients receive it.
        items.clear();
        ContainerHelper.loadAllItems(input, items);
        for (int i = 0; i < SLOT_COUNT; i++) {
            entityData.set(DATA_SLOTS[i], items.get(i));
        }
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        // The true flag writes the item list even when every slot is empty.
        ContainerHelper.saveAllItems(output, items, true);
    }
}
