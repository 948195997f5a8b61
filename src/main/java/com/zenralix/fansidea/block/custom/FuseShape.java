/*
 * Lists the fifteen two-armed fuse shapes, three straight and twelve corners, each keeping its
 * arms in a fixed first/second order that FuseBlock reads for connections and for choosing where
 * burning starts. The path helpers turn burn progress inside one block into a position and a
 * direction of travel, running from the entry arm through the center to the other arm.
 */
package com.zenralix.fansidea.block.custom;

import java.util.Locale;

import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.phys.Vec3;

/**
 * 引信形状，直接用“方块有哪些臂（=相邻引信方向）”来描述：
 * <ul>
 *   <li>两臂反向 → 直线</li>
 *   <li>两臂垂直 → 拐角（L 形）</li>
 * </ul>
 */
public enum FuseShape implements StringRepresentable {
    STRAIGHT_UP_DOWN(Direction.UP, Direction.DOWN),
    STRAIGHT_NORTH_SOUTH(Direction.NORTH, Direction.SOUTH),
    STRAIGHT_EAST_WEST(Direction.EAST, Direction.WEST),

    CORNER_UP_NORTH(Direction.UP, Direction.NORTH),
    CORNER_UP_EAST(Direction.UP, Direction.EAST),
    CORNER_UP_SOUTH(Direction.UP, Direction.SOUTH),
    CORNER_UP_WEST(Direction.UP, Direction.WEST),
    CORNER_DOWN_NORTH(Direction.DOWN, Direction.NORTH),
    CORNER_DOWN_EAST(Direction.DOWN, Direction.EAST),
    CORNER_DOWN_SOUTH(Direction.DOWN, Direction.SOUTH),
    CORNER_DOWN_WEST(Direction.DOWN, Direction.WEST),
    CORNER_NORTH_EAST(Direction.NORTH, Direction.EAST),
    CORNER_NORTH_WEST(Direction.NORTH, Direction.WEST),
    CORNER_SOUTH_EAST(Direction.SOUTH, Direction.EAST),
    CORNER_SOUTH_WEST(Direction.SOUTH, Direction.WEST);

    private final Direction first;
    private final Direction second;

    FuseShape(Direction first, Direction second) {
        this.first = first;
        this.second = second;
    }

    /** 是否为直线（不含转角）。 */
    public boolean isStraight() {
        return this == STRAIGHT_UP_DOWN || this == STRAIGHT_NORTH_SOUTH || this == STRAIGHT_EAST_WEST;
    }

    public Direction[] arms() {
        return new Direction[]{this.first, this.second};
    }

    /** 给定一个入口方向，返回对侧的出口方向（若非连接方向则返回主臂）。 */
    public Direction otherArm(Direction entry) {
        // An entry that is not one of the arms falls back to returning the first arm.
        if (entry == this.first) return this.second;
        if (entry == this.second) return this.first;
        return this.first;
    }

    /**
     * Half-width of the progress window that tangentAlong samples on each side, 1/32 of one
     * block's progress.
     */
    private static final double TANGENT_SAMPLE = 0.03125;

    /**
     * 将单个方块里的 0~1 进度映射为方块内的位置：前半段从入口端走到中心（0.5），
     * 后半段从中心走到出口端。
     */
    public Vec3 pointAlong(Direction entry, double progress) {
        // Example: STRAIGHT_UP_DOWN entered from UP at progress 0.25 gives (0.5, 0.75, 0.5), and
        // at 0.75 uses DOWN to give (0.5, 0.25, 0.5); progress 0 and 1 land on the two faces.
        Direction validatedEntry = connectsTo(entry) ? entry : first;
        Direction arm = otherArm(validatedEntry);
        double clampedProgress = Mth.clamp(progress, 0.0D, 1.0D);
        if (clampedProgress <= 0.5D) {
            arm = validatedEntry;
        }

        double distanceFromCenter = Math.abs(clampedProgress - 0.5D);
        return new Vec3(
                0.5D + arm.getStepX() * distanceFromCenter,
                0.5D + arm.getStepY() * distanceFromCenter,
                0.5D + arm.getStepZ() * distanceFromCenter
        );
    }

    /** 返回沿前进方向的单位切线；无法求出时返回入口方向的反方向。 */
    public Vec3 tangentAlong(Direction entry, double progress) {
        double clampedProgress = Mth.clamp(progress, 0.0D, 1.0D);
        // The samples are clamped to 0–1, so near an end the window is one-sided. Entering
        // STRAIGHT_UP_DOWN from UP gives (0, -1, 0), while at a corner's center the two samples
        // lie on different arms and give a diagonal.
        Vec3 before = pointAlong(entry, Math.max(0.0D, clampedProgress - TANGENT_SAMPLE));
        Vec3 after = pointAlong(entry, Math.min(1.0D, clampedProgress + TANGENT_SAMPLE));
        Vec3 tangent = after.subtract(before);
        if (tangent.lengthSqr() > 1.0E-8D) {
            return tangent.normalize();
        }

        Direction validatedEntry = connectsTo(entry) ? entry : first;
        return new Vec3(
                -validatedEntry.getStepX(),
                -validatedEntry.getStepY(),
                -validatedEntry.getStepZ()
        );
    }

    public boolean connectsTo(Direction direction) {
        return this.first == direction || this.second == direction;
    }

    @Override
    public String getSerializedName() {
        // The lowercase constant names become the block state property values, such as
        // corner_up_north.
        return this.name().toLowerCase(Locale.ROOT);
    }
}
