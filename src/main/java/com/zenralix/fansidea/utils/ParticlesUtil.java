/*
 * Draws particle shapes in a level: straight lines, bulged quadratic Bézier curves, random points
 * on a sphere, flat circles, cones built from stacked circles, and random points on the faces of
 * an entity's box or a block. Line, Curve, both Sphere overloads and the two surface samplers emit
 * through ServerLevel.sendParticles and show nothing for a non-server level. CircleLine instead
 * calls addAlwaysVisibleParticle on whatever level it is given, and both cone methods draw each
 * layer through CircleLine. Curve places its control point with the private axis-rotation helper
 * and samples the curve with the Bézier helper.
 */
package com.zenralix.fansidea.utils;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class ParticlesUtil {
    /**
     * Uses two points per block of distance, from start up to but not including end. A 3-block
     * line gives 6 points at 0, 0.5, …, 2.5 blocks. A line shorter than 0.5 blocks yields 0 steps,
     * so the loop never runs and nothing is drawn.
     */
    public static void Line(Level world, Vec3 start, Vec3 end, SimpleParticleType particleType, int count,
            double offsetX, double offsetY, double offsetZ, double extra) {
        double distance = start.distanceTo(end);
        int steps = (int) (distance * 2);

        Vec3 step = end.subtract(start).scale(1.0 / steps);
        for (int i = 0; i < steps; i++) {
            Vec3 pos = start.add(step.scale(i));
            if (world instanceof ServerLevel serverWorld) {
                serverWorld.sendParticles(particleType, pos.x, pos.y, pos.z,
                        count, offsetX, offsetY, offsetZ, extra);
            }

        }
    }

    /**
     * Draws a curve from start to end that bows away from the straight line. Its control point
     * sits bulgeAmount above the midpoint, swung by rotationAngle degrees around the start-to-end
     * line.
     */
    public static void Curve(Level world, Vec3 start, Vec3 end, SimpleParticleType particleType, int count,
            double offsetX, double offsetY, double offsetZ, double extra, double bulgeAmount, float rotationAngle) {
        if (world instanceof ServerLevel serverWorld) {
            // 计算控制点（添加隆起效果）
            Vec3 midPoint = start.add(end).scale(0.5);
            // The rotation helper needs a unit axis, so the chord direction is normalized first.
            Vec3 direction = end.subtract(start).normalize();

            // 将竖直向量绕直线方向旋转，作为控制点偏移
            Vec3 up = new Vec3(0, bulgeAmount, 0);
            // An angle of 0 keeps the bulge straight up, and 90 turns it a quarter turn around the
            // line to one side.
            Vec3 offset = rotateVectorAroundAxis(up, direction, rotationAngle);

            Vec3 controlPoint = midPoint.add(offset);
            // Math.max keeps at least one step, so t = i / steps never divides by zero. Because i
            // runs up to steps inclusive, both endpoints are drawn. A 2-block span gives 4 steps
            // and 5 points at t = 0, 0.25, 0.5, 0.75 and 1.
            int steps = Math.max(1, (int) (start.distanceTo(end) * 2));
            // 添加控制点并计算二次贝塞尔曲线
            for (int i = 0; i <= steps; i++) {
                double t = (double) i / steps;
                Vec3 point = calculateQuadraticBezier(t, start, controlPoint, end);

                serverWorld.sendParticles(particleType, point.x, point.y, point.z,
                        count, offsetX, offsetY, offsetZ, extra);
            }
        }

    }

    /**
     * Picks dotNum random points on a sphere surface of the given radius. Theta is uniform in [0,
     * π) and phi in [0, 2π), with z = r·cos θ. Since theta is uniform rather than area-weighted,
     * points gather more densely near the ±z poles than around the equator.
     */
    public static void Sphere(Level world, Vec3 start, SimpleParticleType particleType, double radius, int dotNum,
            double offsetX, double offsetY, double offsetZ, double extra) {
        if (world instanceof ServerLevel serverWorld) {

            for (int i = 0; i < dotNum; i++) {
                double theta = Math.random() * Math.PI;
                double phi = Math.random() * 2 * Math.PI;
                double x = radius * Math.sin(theta) * Math.cos(phi);
                double y = radius * Math.sin(theta) * Math.sin(phi);
                double z = radius * Math.cos(theta);
                // Each sampled point gets exactly one particle, and the offsets act as spread
                // around it.
                serverWorld.sendParticles(particleType, start.x + x, start.y + y, start.z + z,
                        1, offsetX, offsetY, offsetZ, extra);
            }
        }
    }

    /**
     * Uses the same surface sampling as the overload above, but always sends one flame per point
     * with zero spread and speed 0.05.
     */
    public static void Sphere(Level world, Vec3 start, double radius, int dotNum,
            double offsetX, double offsetY, double offsetZ, double extra) {
        if (world instanceof ServerLevel serverWorld) {

            for (int i = 0; i < dotNum; i++) {
                double theta = Math.random() * Math.PI;
                double phi = Math.random() * 2 * Math.PI;
                double x = radius * Math.sin(theta) * Math.cos(phi);
                double y = radius * Math.sin(theta) * Math.sin(phi);
                double z = radius * Math.cos(theta);
                serverWorld.sendParticles(ParticleTypes.FLAME, start.x + x, start.y + y, start.z + z,
                        1, 0, 0, 0, 0.05);
            }
        }
    }

    /**
     * Places segments evenly spaced particles on a circle of the given radius around center, in
     * the plane perpendicular to normal. The point at angle a is center + radius·(cos a·u + sin
     * a·v). offsetX, offsetY and offsetZ go into addAlwaysVisibleParticle's velocity arguments.
     */
    public static void CircleLine(Level world, Vec3 center, double radius, int segments, Vec3 normal,
            SimpleParticleType particleType, double offsetX, double offsetY, double offsetZ, double extra) {
        // 标准化法向量
        normal = normal.normalize();

        // 如果法向量是垂直向量的特殊情况需要处理
        Vec3 u;
        // Crossing normal with world up yields an in-plane axis. When normal is nearly vertical
        // (|y| ≥ 0.99), that cross product shrinks toward zero, so world X is crossed instead.
        if (Math.abs(normal.y) < 0.99) {
            u = normal.cross(new Vec3(0, 1, 0)).normalize();
        } else {
            u = normal.cross(new Vec3(1, 0, 0)).normalize();
        }

        // 计算第二个正交向量
        Vec3 v = normal.cross(u).normalize();

        // 生成圆周上的点
        for (int i = 0; i < segments; i++) {
            // With 4 segments the angles are 0°, 90°, 180° and 270°. With 0 segments the loop does
            // not run and nothing is drawn.
            double angle = 2 * Math.PI * i / segments;
            Vec3 point = center.add(
                    u.scale(Math.cos(angle)).add(v.scale(Math.sin(angle))).scale(radius));
            double k = 0.1;
            world.addAlwaysVisibleParticle(particleType,
                    point.x, point.y, point.z,
                    offsetX, offsetY, offsetZ);
        }
    }

    /**
     * 在空间中绘制一个实心圆锥体
     * 
     * @param world       实体世界
     * @param baseCenter  圆锥体底面圆心坐标
     * @param height      圆锥体高度
     * @param baseRadius  底面半径
     * @param layers      锥体由多少层圆环组成（值越大越密集）
     * @param segments    每层圆环的点数（建议保持与 CircleLine 一致）
     * @param particleType 粒子种类
     * @param offsetX     X 轴偏移
     * @param offsetY     Y 轴偏移
     * @param offsetZ     Z 轴偏移
     * @param extra       粒子额外参数
     */
    public static void drawConeByCircles(Level world,
            Vec3 baseCenter,
            double height,
            double baseRadius,
            int layers,
            int segments,
            SimpleParticleType particleType,
            double offsetX, double offsetY, double offsetZ, double extra) {
        // 我们将从底面向顶点分层绘制圆环
        for (int i = 0; i <= layers; i++) {
            // 当前层的比例 (0.0 到 1.0)
            double t = (double) i / layers;

            // 当前圆环的半径随着“高度”线性缩小
            double currentRadius = baseRadius * (1.0 - t);

            // 圆心沿着 Y 轴线性移动
            double currentHeight = height * t;
            // Layer i sits at height·i/layers above the base, with radius baseRadius·(1 −
            // i/layers). For example, layers 4, height 2 and baseRadius 1 give rings at +0, 0.5,
            // 1, 1.5 and 2 with radii 1, 0.75, 0.5, 0.25 and 0. The last ring is a point at the
            // apex.
            Vec3 center = baseCenter.add(0, currentHeight, 0);

            // 对每一层调用你的 CircleLine 方法
            // 假设圆环平面通常是水平的，法向量指向上方 (0, 1, 0)
            CircleLine(world, center, currentRadius, segments,
                    new Vec3(0, 1, 0),
                    particleType, offsetX, offsetY, offsetZ, extra);
        }
    }

    /**
     * 使用圆环堆叠的方式绘制任意方向的实心圆锥
     */
    public static void drawConeAlongDirection(Level world,
            Vec3 baseCenter,
            Vec3 direction, // 指向顶点的方向
            double height,
            double baseRadius,
            int layers,
            int segments,
            SimpleParticleType particleType,
            double offsetX, double offsetY, double offsetZ, double extra) {
        // Normalizing means height is measured in blocks along the direction, whatever the length
        // of the vector passed in.
        Vec3 dir = direction.normalize();

        for (int i = 0; i <= layers; i++) {
            // layers must be positive: at 0 the only ratio is 0.0 / 0, which is NaN.
            double t = (double) i / layers;
            double currentRadius = baseRadius * (1.0 - t); // 半径线性减小

            // 当前层的圆心 = 圆心 + 方向向量 * (高度 * 进度)
            Vec3 center = baseCenter.add(dir.scale(height * t));

            // Passing dir as the normal keeps every ring perpendicular to the cone's axis.
            CircleLine(world, center, currentRadius, segments, dir,
                    particleType, offsetX, offsetY, offsetZ, extra);
        }
    }

    /**
     * Returns p0 at t = 0 and p2 at t = 1. At t = 0.5 the weights are 0.25, 0.5 and 0.25, so the
     * curve's midpoint lies halfway between the chord midpoint and the control point. This means
     * Curve's peak ends up bulgeAmount / 2 off the line.
     */
    private static Vec3 calculateQuadraticBezier(double t, Vec3 p0, Vec3 p1, Vec3 p2) {
        // B(t) = (1-t)²P₀ + 2(1-t)tP₁ + t²P₂
        double oneMinusT = 1.0 - t;
        return p0.scale(oneMinusT * oneMinusT)
                .add(p1.scale(2.0 * oneMinusT * t))
                .add(p2.scale(t * t));
    }

    /**
     * Rodrigues' rotation, v·cos θ + (k × v)·sin θ + k(k·v)(1 − cos θ), which is valid only for a
     * unit axis k. The angle arrives in degrees and is converted to radians first.
     */
    private static Vec3 rotateVectorAroundAxis(Vec3 vector, Vec3 axis, double angleDegrees) {
        double angleRad = Math.toRadians(angleDegrees);
        double cosTheta = Math.cos(angleRad);
        double sinTheta = Math.sin(angleRad);
        double dot = axis.dot(vector);

        return vector.scale(cosTheta)
                .add(axis.cross(vector).scale(sinTheta))
                .add(axis.scale(dot * (1 - cosTheta)));
    }

    /**
     * Scatters n particles uniformly over the six faces of the entity's current bounding box. A
     * face is chosen with probability proportional to its area, then a uniform point is taken on
     * that face. For a 0.6 × 1.8 × 0.6 box, top and bottom are 0.36 each and the four sides are
     * 1.08 each, for a total of 5.04. The top face therefore gets about 7% of the particles.
     */
    public static void spawnOnBoundingBox(Level level, Entity entity,
            SimpleParticleType particleType,
            int n,
            double offsetX, double offsetY, double offsetZ, double extra) {
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }

        // AABB 坐标
        AABB box = entity.getBoundingBox();
        double minX = box.minX;
        double minY = box.minY;
        double minZ = box.minZ;
        double maxX = box.maxX;
        double maxY = box.maxY;
        double maxZ = box.maxZ;

        // 每个面的面积
        double areaTopBottom = (maxX - minX) * (maxZ - minZ);
        double areaFrontBack = (maxX - minX) * (maxY - minY);
        double areaLeftRight = (maxZ - minZ) * (maxY - minY);
        // Each of the three areas covers a pair of opposite faces, hence the factor 2.
        double totalArea = 2 * (areaTopBottom + areaFrontBack + areaLeftRight);

        RandomSource random = level.getRandom();

        for (int i = 0; i < n; i++) {
            // 根据面积比例选择面
            double r = random.nextDouble() * totalArea;
            double x, y, z;

            if (r < areaTopBottom) { // 上下面
                x = minX + random.nextDouble() * (maxX - minX);
                z = minZ + random.nextDouble() * (maxZ - minZ);
                y = maxY;
            } else if (r < 2 * areaTopBottom) {
                x = minX + random.nextDouble() * (maxX - minX);
                z = minZ + random.nextDouble() * (maxZ - minZ);
                y = minY;
            }
                else if (r < 2 * areaTopBottom + areaFrontBack) { // 前后面
                x = minX + random.nextDouble() * (maxX - minX);
                y = minY + random.nextDouble() * (maxY - minY);
                z = maxZ;
            } else if (r < 2 * areaTopBottom + 2 * areaFrontBack) {
                x = minX + random.nextDouble() * (maxX - minX);
                y = minY + random.nextDouble() * (maxY - minY);
                z = minZ;
            }
                else if (r < 2 * areaTopBottom + 2 * areaFrontBack + areaLeftRight) { // 左右面
                y = minY + random.nextDouble() * (maxY - minY);
                z = minZ + random.nextDouble() * (maxZ - minZ);
                x = maxX;
            } else {
                y = minY + random.nextDouble() * (maxY - minY);
                z = minZ + random.nextDouble() * (maxZ - minZ);
                x = minX;
            }

            // One particle is sent per sample, and the offsets act as spread around the sampled
            // point.
            serverLevel.sendParticles(particleType, x, y, z, 1, offsetX, offsetY, offsetZ, extra);
        }
    }

    /**
     * Uses the same area-weighted face sampling as spawnOnBoundingBox, applied to the whole block
     * cell.
     */
    public static void spawnOnBlockPos(Level level, BlockPos blockPos,
            SimpleParticleType particleType,
            int n,
            double offsetX, double offsetY, double offsetZ, double extra) {
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }

        // 计算AABB范围（一格方块）
        double minX = blockPos.getX();
        double minY = blockPos.getY();
        double minZ = blockPos.getZ();
        // The cell runs from the block's integer corner to one block beyond on each axis. All six
        // faces have area 1, so each is chosen with probability 1/6.
        double maxX = minX + 1;
        double maxY = minY + 1;
        double maxZ = minZ + 1;

        // 每个面的面积
        double areaTopBottom = (maxX - minX) * (maxZ - minZ);
        double areaFrontBack = (maxX - minX) * (maxY - minY);
        double areaLeftRight = (maxZ - minZ) * (maxY - minY);
        double totalArea = 2 * (areaTopBottom + areaFrontBack + areaLeftRight);

        RandomSource random = level.getRandom();

        for (int i = 0; i < n; i++) {
            // 根据面积比例选择面
            double r = random.nextDouble() * totalArea;
            double x, y, z;

            if (r < areaTopBottom) { // 上下面
                x = minX + random.nextDouble() * (maxX - minX);
                z = minZ + random.nextDouble() * (maxZ - minZ);
                y = maxY;
            } else if (r < 2 * areaTopBottom) {
                x = minX + random.nextDouble() * (maxX - minX);
                z = minZ + random.nextDouble() * (maxZ - minZ);
                y = minY;
            }
                else if (r < 2 * areaTopBottom + areaFrontBack) { // 前后面
                x = minX + random.nextDouble() * (maxX - minX);
                y = minY + random.nextDouble() * (maxY - minY);
                z = maxZ;
            } else if (r < 2 * areaTopBottom + 2 * areaFrontBack) {
                x = minX + random.nextDouble() * (maxX - minX);
                y = minY + random.nextDouble() * (maxY - minY);
                z = minZ;
            }
                else if (r < 2 * areaTopBottom + 2 * areaFrontBack + areaLeftRight) { // 左右面
                y = minY + random.nextDouble() * (maxY - minY);
                z = minZ + random.nextDouble() * (maxZ - minZ);
                x = maxX;
            } else {
                y = minY + random.nextDouble() * (maxY - minY);
                z = minZ + random.nextDouble() * (maxZ - minZ);
                x = minX;
            }

            serverLevel.sendParticles(particleType, x, y, z, 1, offsetX, offsetY, offsetZ, extra);
        }
    }
}
