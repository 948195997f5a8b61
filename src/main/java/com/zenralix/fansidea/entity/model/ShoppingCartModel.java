/*
 * The model is split into two kinds of parts so the animations don't interfere. The basket walls
 * and handle share the body group, which leans as one about the model's Z axis while drifting.
 * Each wheel is a separate root child with its own pivot, so wheels spin about their axles and are
 * not tilted by the body lean. setupAnim reads three animation states from the render state: run
 * for wheel spin, and left or right for the lean.
 */
package com.zenralix.fansidea.entity.model;

import com.zenralix.fansidea.entity.render.state.ShoppingCartRenderState;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.Identifier;

/**
 * 购物车：车筐、车把和四个轮子，车头朝 +Z。Y up, in pixels.
 * run 动画时轮子转动；left/right（漂移）动画时车筐向对应一侧倾斜。
 */
public class ShoppingCartModel extends EntityModel<ShoppingCartRenderState> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            Identifier.fromNamespaceAndPath("tanglanfansidea", "shopping_cart"), "main");

    /** Wheel turn per tick while running, in radians. */
    private static final float WHEEL_SPEED = 0.8F;
    /** Basket lean while drifting, in radians (about 8.6°). */
    private static final float DRIFT_LEAN = 0.15F;

    private final ModelPart body;
    /**
     * Order is front left, front right, back left, back right; setupAnim treats them all alike.
     */
    private final ModelPart[] wheels;

    public ShoppingCartModel(ModelPart root) {
        super(root);
        this.body = root.getChild("body");
        this.wheels = new ModelPart[] {
                root.getChild("front_left_wheel"), root.getChild("front_right_wheel"),
                root.getChild("back_left_wheel"), root.getChild("back_right_wheel")
        };
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        // The body pivot is at the origin, so the lean rotates the basket about the centre line on
        // the ground.
        PartDefinition body = root.addOrReplaceChild("body", CubeListBuilder.create(), PartPose.ZERO);
        body.addOrReplaceChild("basket_bottom", CubeListBuilder.create().texOffs(0, 0)
                .addBox(-7.0F, 4.0F, -10.0F, 14.0F, 1.0F, 20.0F), PartPose.ZERO);
        body.addOrReplaceChild("basket_front", CubeListBuilder.create().texOffs(0, 21)
                .addBox(-7.0F, 5.0F, 9.0F, 14.0F, 10.0F, 1.0F), PartPose.ZERO);
        body.addOrReplaceChild("basket_back", CubeListBuilder.create().texOffs(0, 21)
                .addBox(-7.0F, 5.0F, -10.0F, 14.0F, 10.0F, 1.0F), PartPose.ZERO);
        body.addOrReplaceChild("basket_left", CubeListBuilder.create().texOffs(0, 32)
                .addBox(6.0F, 5.0F, -9.0F, 1.0F, 10.0F, 18.0F), PartPose.ZERO);
        body.addOrReplaceChild("basket_right", CubeListBuilder.create().texOffs(0, 32)
                .addBox(-7.0F, 5.0F, -9.0F, 1.0F, 10.0F, 18.0F), PartPose.ZERO);
        // The handle sits behind the basket, where the driver stands.
        body.addOrReplaceChild("handle", CubeListBuilder.create().texOffs(30, 21)
                .addBox(-7.0F, 14.0F, -13.0F, 14.0F, 1.0F, 3.0F), PartPose.ZERO);
        // Wheels sit at x ±6 and z ±8, inside the 14-wide, 20-long basket footprint; positive z is
        // the front.
        addWheel(root, "front_left_wheel", 6.0F, 8.0F);
        addWheel(root, "front_right_wheel", -6.0F, 8.0F);
        addWheel(root, "back_left_wheel", 6.0F, -8.0F);
        addWheel(root, "back_right_wheel", -6.0F, -8.0F);
        return LayerDefinition.create(mesh, 64, 64);
    }

    /**
     * The box is centred on its pivot, so with the pivot at y 2 each 4 px wheel spans y 0..4 and
     * touches the ground.
     */
    private static void addWheel(PartDefinition root, String name, float x, float z) {
        // Each wheel pivots on its own axle, 2 px above the ground.
        root.addOrReplaceChild(name, CubeListBuilder.create().texOffs(40, 0)
                .addBox(-0.5F, -2.0F, -2.0F, 1.0F, 4.0F, 4.0F), PartPose.offset(x, 2.0F, z));
    }

    @Override
    public void setupAnim(ShoppingCartRenderState state) {
        // The base call resets every part first, so wheels stop and the body straightens when no
        // state is running.
        super.setupAnim(state);
        if (state.runState.isStarted()) {
            for (ModelPart wheel : this.wheels) {
                // Rotating about X turns each wheel about its axle, since the cart faces +Z; all
                // four share one angle, e.g. 4.0 rad at ageInTicks 5.
                wheel.xRot = state.ageInTicks * WHEEL_SPEED;
            }
        }
        // Left is checked first, so if both drift states run at once the body leans left.
        if (state.leftState.isStarted()) {
            this.body.zRot = -DRIFT_LEAN;
        } else if (state.rightState.isStarted()) {
            this.body.zRot = DRIFT_LEAN;
        }
    }
}
