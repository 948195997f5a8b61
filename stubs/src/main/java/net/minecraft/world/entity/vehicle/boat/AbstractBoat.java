// Plain stand-in for the host's net.minecraft.world.entity.vehicle.boat.AbstractBoat, for building and running this mod here; not the host's code.
package net.minecraft.world.entity.vehicle.boat;

import java.util.function.Supplier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FluidState;
import net.neoforged.neoforge.common.NeoForgeMod;
import net.neoforged.neoforge.fluids.FluidType;

public abstract class AbstractBoat extends Entity {
    private final Supplier<Item> dropItem;
    protected float outOfControlTicks;
    private boolean inputLeft, inputRight, inputUp, inputDown;
    private final boolean[] paddling = new boolean[2];

    protected AbstractBoat(EntityType<? extends AbstractBoat> type, Level level, Supplier<Item> dropItem) { super(type, level); this.dropItem = dropItem; }

    protected Item getDropItem() { return dropItem.get(); }
    @Override protected int getMaxPassengers() { return 2; }
    /** The mean friction of the blocks with a collision shape just under the hull; 0 when none (afloat or airborne). */
    public float getGroundFriction() {
        net.minecraft.world.phys.AABB box = getBoundingBox();
        double y = box.minY - 0.001;
        float total = 0.0F;
        int count = 0;
        for (net.minecraft.core.BlockPos pos : net.minecraft.core.BlockPos.betweenClosed(net.minecraft.core.BlockPos.containing(box.minX, y, box.minZ),
                net.minecraft.core.BlockPos.containing(box.maxX, y, box.maxZ))) {
            net.minecraft.world.level.block.state.BlockState state = level().getBlockState(pos);
            if (state.getCollisionShape(level(), pos).isEmpty()) continue;
            total += state.getFriction(level(), pos, this);
            count++;
        }
        return count > 0 ? total / count : 0.0F;
    }

    /** The first passenger steers when it is a living entity. */
    @Override public net.minecraft.world.entity.@org.jspecify.annotations.Nullable LivingEntity getControllingPassenger() {
        return getFirstPassenger() instanceof net.minecraft.world.entity.LivingEntity living ? living : null;
    }

    public void setInput(boolean left, boolean right, boolean up, boolean down) {
        inputLeft = left; inputRight = right; inputUp = up; inputDown = down;
        paddling[0] = (right && !left) || up;
        paddling[1] = (left && !right) || up;
    }
    public boolean getPaddleState(int side) { return paddling[side]; }
    public void setPaddleState(boolean left, boolean right) { paddling[0] = left; paddling[1] = right; }

    public boolean canBoatInFluid(FluidState state) { return state.is(FluidTags.WATER); }
    public boolean canBoatInFluid(FluidType type) { return type != NeoForgeMod.LAVA_TYPE.value(); }

    /** Breaking the boat: it is removed and drops its item. */
    protected void destroy(ServerLevel level, DamageSource source) { destroy(level, getDropItem()); }
    /**
     * Kills the boat and always spawns one plain stack of the drop item; the game drops it only
     * when the entity-drops game rule is on, and copies the boat's custom name onto the stack.
     */
    protected void destroy(ServerLevel level, Item dropItem) {
        kill(level);
        spawnAtLocation(level, new ItemStack(dropItem));
    }
}
