// Plain stand-in for the host's net.minecraft.client.resources.model.cuboid.ItemTransform, for building and running this mod here; not the host's code.
package net.minecraft.client.resources.model.cuboid;

import com.mojang.blaze3d.vertex.PoseStack;
import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.joml.Vector3fc;

/** A display transform: rotation in degrees, translation in blocks, scale. */
public record ItemTransform(Vector3fc rotation, Vector3fc translation, Vector3fc scale) {
    public static final ItemTransform NO_TRANSFORM = new ItemTransform(new Vector3f(), new Vector3f(), new Vector3f(1.0F, 1.0F, 1.0F));

    public void apply(boolean leftHand, PoseStack.Pose pose) {
        float flip = leftHand ? -1.0F : 1.0F;
        pose.pose().translate(flip * this.translation.x(), this.translation.y(), this.translation.z());
        Quaternionf rotation = new Quaternionf().rotationXYZ((float) Math.toRadians(this.rotation.x()),
                (float) Math.toRadians(flip * this.rotation.y()), (float) Math.toRadians(flip * this.rotation.z()));
        pose.pose().rotate(rotation);
        pose.normal().rotate(rotation);
        pose.pose().scale(this.scale.x(), this.scale.y(), this.scale.z());
    }
}
