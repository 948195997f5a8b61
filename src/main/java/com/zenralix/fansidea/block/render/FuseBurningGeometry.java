/*
 * Draws a fuse block as it burns away, showing only the part of its model that is not yet burned.
 * The block's shape picks one of three meshes, a texture and an x/y quarter-turn rotation. The
 * direction the burn came from is turned back into the mesh's unrotated frame. Each mesh element
 * owns a slice of one 0..1 path through the model, and emitRemaining crops each element to the
 * slice still kept. emitCuboid then writes the cropped box with UVs taken from the uncropped faces
 * and rotates it about the block centre. submit queues this geometry once with the fuse texture,
 * and a second time with the crumbling decal while the block is being broken.
 */
package com.zenralix.fansidea.block.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.SheetedDecalTextureGenerator;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.OctahedralGroup;
import com.mojang.math.Quadrant;
import com.zenralix.fansidea.block.custom.FuseShape;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.FaceInfo;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.ModelBakery;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;

import org.joml.Vector3f;

/**
 * Holds only static mesh tables and helpers; the meshes are built once and shared by every fuse.
 */
final class FuseBurningGeometry {
	/**
	 * Bounds and UV numbers are in sixteenths, so dividing by 16 turns them into block units
	 * (0..1) and texture fractions.
	 */
	private static final float TEXTURE_UV_SIZE = 16.0F;
	/**
	 * Used both to skip slices too thin to draw and to avoid dividing by a zero-length face edge.
	 */
	private static final float EPSILON = 1.0E-5F;
	private static final Identifier STRAIGHT_TEXTURE = texture("fuse_straight");
	private static final Identifier VERTICAL_CORNER_TEXTURE = texture("fuse_corner_vertical");
	private static final Identifier HORIZONTAL_CORNER_TEXTURE = texture("fuse_corner_horizontal");

	/**
	 * A 2x2 column through the full block height. Its path runs DOWN, so path 0 is the top (y=16)
	 * and path 1 is the bottom (y=0).
	 */
	private static final Mesh STRAIGHT_MESH = new Mesh(List.of(
			element(
					bounds(7.0F, 0.0F, 7.0F, 9.0F, 16.0F, 9.0F),
					faces(
							uv(1.0F, 1.0F, 2.0F, 9.0F),
							uv(0.0F, 1.0F, 1.0F, 9.0F),
							uv(3.0F, 1.0F, 4.0F, 9.0F),
							uv(2.0F, 1.0F, 3.0F, 9.0F),
							uv(2.0F, 1.0F, 1.0F, 0.0F),
							uv(3.0F, 0.0F, 2.0F, 1.0F)
					),
					0.0F,
					1.0F,
					Direction.DOWN
			)
	), Direction.UP, Direction.DOWN);

	/**
	 * The path runs from the top column (7/16 long, path 0..0.4375) through the 2/16 centre cube
	 * (0.4375..0.5625) and out along the 7/16 north arm (0.5625..1). Each element's share of the
	 * path matches its length out of 16.
	 */
	private static final Mesh VERTICAL_CORNER_MESH = new Mesh(List.of(
			element(
					bounds(7.0F, 9.0F, 7.0F, 9.0F, 16.0F, 9.0F),
					faces(
							uv(1.0F, 5.5F, 2.0F, 9.0F),
							uv(0.0F, 5.5F, 1.0F, 9.0F),
							uv(3.0F, 5.5F, 4.0F, 9.0F),
							uv(2.0F, 5.5F, 3.0F, 9.0F),
							uv(2.0F, 5.5F, 1.0F, 4.5F),
							uv(3.0F, 4.5F, 2.0F, 5.5F)
					),
					0.0F,
					0.4375F,
					Direction.DOWN
			),
			element(
					bounds(7.0F, 7.0F, 7.0F, 9.0F, 9.0F, 9.0F),
					faces(
							uv(5.0F, 5.5F, 6.0F, 6.5F),
							uv(4.0F, 5.5F, 5.0F, 6.5F),
							uv(7.0F, 5.5F, 8.0F, 6.5F),
							uv(6.0F, 5.5F, 7.0F, 6.5F),
							uv(6.0F, 5.5F, 5.0F, 4.5F),
							uv(7.0F, 4.5F, 6.0F, 5.5F)
					),
					0.4375F,
					0.5625F,
					Direction.DOWN
			),
			element(
					bounds(7.0F, 7.0F, 0.0F, 9.0F, 9.0F, 7.0F),
					northArmFaces(),
					0.5625F,
					1.0F,
					Direction.NORTH
			)
	), Direction.UP, Direction.NORTH);

	/**
	 * The path starts at the north edge and runs SOUTH along the arm into the centre cube. It then
	 * runs EAST along the arm from x=9 to x=16, using the same 7/2/7 split as the vertical corner.
	 */
	private static final Mesh HORIZONTAL_CORNER_MESH = new Mesh(List.of(
			element(
					bounds(7.0F, 7.0F, 0.0F, 9.0F, 9.0F, 7.0F),
					northArmFaces(),
					0.0F,
					0.4375F,
					Direction.SOUTH
			),
			element(
					bounds(7.0F, 7.0F, 7.0F, 9.0F, 9.0F, 9.0F),
					faces(
							uv(1.0F, 7.5F, 2.0F, 8.5F),
							uv(0.0F, 7.5F, 1.0F, 8.5F),
							uv(3.0F, 7.5F, 4.0F, 8.5F),
							uv(2.0F, 7.5F, 3.0F, 8.5F),
							uv(2.0F, 7.5F, 1.0F, 6.5F),
							uv(3.0F, 6.5F, 2.0F, 7.5F)
					),
					0.4375F,
					0.5625F,
					Direction.SOUTH
			),
			element(
					bounds(9.0F, 7.0F, 7.0F, 16.0F, 9.0F, 9.0F),
					faces(
							uv(1.0F, 5.5F, 4.5F, 6.5F),
							uv(0.0F, 5.5F, 1.0F, 6.5F),
							uv(5.5F, 5.5F, 9.0F, 6.5F),
							uv(4.5F, 5.5F, 5.5F, 6.5F),
							uv(4.5F, 5.5F, 1.0F, 4.5F),
							uv(8.0F, 4.5F, 4.5F, 5.5F)
					),
					0.5625F,
					1.0F,
					Direction.EAST
			)
	), Direction.NORTH, Direction.EAST);

	private FuseBurningGeometry() {}

	/**
	 * Works out the shape's rotation and the clamped progress once, then hands both render passes
	 * a lambda that rebuilds the cropped mesh when the geometry is emitted.
	 */
	static void submit(FuseBlockEntityRenderState state, PoseStack poseStack, SubmitNodeCollector submitNodeCollector) {
		// 把燃烧起点换算回未旋转网格的方向，再沿网格线路切割。
		RenderInfo info = renderInfo(state.shape);
		// Built from the same quarter turns as the shape's pose, so every vertex emitted below is
		// rotated exactly as the shape is.
		OctahedralGroup rotation = Quadrant.fromXYAngles(info.xRotation(), info.yRotation());
		Direction canonicalBurnFrom = rotation.inverse().rotate(state.burnFrom);
		// Out-of-range progress is pinned, so 1.3 behaves as 1 (nothing left) and -0.2 as 0 (whole
		// fuse).
		float progress = Mth.clamp(state.burnProgress, 0.0F, 1.0F);

		// Main pass: the cutout texture of the chosen mesh, tinted with the state's colour and lit
		// with its light value.
		submitNodeCollector.submitCustomGeometry(
				poseStack,
				RenderTypes.entityCutout(info.texture()),
				(pose, buffer) -> emitRemaining(info.mesh(), rotation, canonicalBurnFrom, progress, pose, buffer, state.tintColor, state.lightCoords)
		);

		ModelFeatureRenderer.CrumblingOverlay breakProgress = state.breakProgress;
		// Only while the block is being broken. It emits the same cropped geometry again, with the
		// destroy-stage texture projected from the camera pose by SheetedDecalTextureGenerator.
		// Colour -1 packs every channel at full, so the crack decal is not tinted.
		if (breakProgress != null) {
			submitNodeCollector.submitCustomGeometry(
					poseStack,
					ModelBakery.DESTROY_TYPES.get(breakProgress.progress()),
					(pose, buffer) -> emitRemaining(info.mesh(), rotation, canonicalBurnFrom, progress, pose, new SheetedDecalTextureGenerator(buffer, breakProgress.cameraPose(), 1.0F), -1, state.lightCoords)
			);
		}
	}

	/**
	 * Maps the burn into a range of the mesh path to keep. Each element's overlap with that range
	 * is turned into local 0..1 fractions, and the element's box is cropped to them before it is
	 * emitted.
	 */
	private static void emitRemaining(
			Mesh mesh,
			OctahedralGroup rotation,
			Direction canonicalBurnFrom,
			float progress,
			PoseStack.Pose pose,
			VertexConsumer buffer,
			int color,
			int lightCoords
	) {
		float retainedStart;
		float retainedEnd;
		// Fire entering from the mesh's exit end eats the path backwards and keeps [0,
		// 1-progress]; from any other side it keeps [progress, 1]. For example, progress 0.3 from
		// the exit keeps 0..0.7.
		if (canonicalBurnFrom == mesh.baseExit()) {
			retainedStart = 0.0F;
			retainedEnd = 1.0F - progress;
		} else {
			retainedStart = progress;
			retainedEnd = 1.0F;
		}

		for (Element element : mesh.elements()) {
			float visibleStart = Math.max(retainedStart, element.pathStart());
			float visibleEnd = Math.min(retainedEnd, element.pathEnd());
			// An element with no overlap, or only a sliver no wider than EPSILON, is skipped
			// entirely rather than emitted as a flat box.
			if (visibleEnd - visibleStart <= EPSILON) {
				continue;
			}

			float elementLength = element.pathEnd() - element.pathStart();
			// Example: the kept range is [0.5, 1] and the centre cube spans 0.4375..0.5625. The
			// visible part is 0.5..0.5625 over a length of 0.125, so the local range is 0.5..1.
			// Cropped along DOWN, that is y 8 down to 7.
			float localStart = (visibleStart - element.pathStart()) / elementLength;
			float localEnd = (visibleEnd - element.pathStart()) / elementLength;
			Bounds clippedBounds = element.bounds().crop(element.pathDirection(), localStart, localEnd);
			emitCuboid(element, clippedBounds, rotation, pose, buffer, color, lightCoords);
		}
	}

	/**
	 * Writes all six faces of the cropped box, four vertices each, including faces that sit
	 * against a neighbouring element.
	 */
	private static void emitCuboid(
			Element element,
			Bounds clippedBounds,
			OctahedralGroup rotation,
			PoseStack.Pose pose,
			VertexConsumer buffer,
			int color,
			int lightCoords
	) {
		// UV 按顶点在原始形体各面上的投影计算，裁剪后的形体不会拉伸纹理。
		Vector3f originalMin = element.bounds().min();
		Vector3f originalMax = element.bounds().max();
		Vector3f clippedMin = clippedBounds.min();
		Vector3f clippedMax = clippedBounds.max();

		for (Direction faceDirection : Direction.values()) {
			FaceInfo faceInfo = FaceInfo.fromFacing(faceDirection);
			UvRect uv = element.faces().get(faceDirection);
			// Vertices 0, 1 and 3 of the uncropped face give its two edges. The code treats 0→1 as
			// the V direction and 0→3 as the U direction.
			Vector3f originalP0 = faceInfo.getVertexInfo(0).select(originalMin, originalMax);
			Vector3f originalP1 = faceInfo.getVertexInfo(1).select(originalMin, originalMax);
			Vector3f originalP3 = faceInfo.getVertexInfo(3).select(originalMin, originalMax);
			Direction rotatedFace = rotation.rotate(faceDirection);
			// The normal is taken from the rotated face, so lighting follows the fuse's
			// orientation rather than the mesh's base pose.
			Vector3f normal = new Vector3f(rotatedFace.getUnitVec3f());

			for (int vertexIndex = 0; vertexIndex < 4; vertexIndex++) {
				Vector3f vertex = faceInfo.getVertexInfo(vertexIndex).select(clippedMin, clippedMax);
				// The fraction along each uncropped edge picks the matching part of the UV rect. A
				// vertex halfway along an edge whose V runs 1..9 samples V 5, so a cropped face
				// shows part of the texture instead of squeezing all of it.
				float vertical = projection(vertex, originalP0, originalP1);
				float horizontal = projection(vertex, originalP0, originalP3);
				// Lerp runs from min to max as given, so rects listed with min above max (such as
				// the up and down faces) sample the texture flipped.
				float u = Mth.lerp(horizontal, uv.minU(), uv.maxU()) / TEXTURE_UV_SIZE;
				float v = Mth.lerp(vertical, uv.minV(), uv.maxV()) / TEXTURE_UV_SIZE;
				// Scale to block units and shift so the block centre is the origin, then rotate
				// and shift back, so the rotation turns the model about the centre of the block.
				vertex.div(TEXTURE_UV_SIZE).sub(0.5F, 0.5F, 0.5F);
				rotation.transformation().transform(vertex);
				vertex.add(0.5F, 0.5F, 0.5F);
				buffer.addVertex(pose, vertex)
						.setColor(color)
						.setUv(u, v)
						.setOverlay(OverlayTexture.NO_OVERLAY)
						.setLight(lightCoords)
						.setNormal(pose, normal);
			}
		}
	}

	/**
	 * Returns where the point falls along the line from origin to end, scaled so origin gives 0
	 * and end gives 1. A degenerate edge returns 0.
	 */
	private static float projection(Vector3f point, Vector3f origin, Vector3f end) {
		float axisX = end.x() - origin.x();
		float axisY = end.y() - origin.y();
		float axisZ = end.z() - origin.z();
		float lengthSquared = axisX * axisX + axisY * axisY + axisZ * axisZ;
		if (lengthSquared <= EPSILON) {
			return 0.0F;
		}

		float pointX = point.x() - origin.x();
		float pointY = point.y() - origin.y();
		float pointZ = point.z() - origin.z();
		return (pointX * axisX + pointY * axisY + pointZ * axisZ) / lengthSquared;
	}

	/**
	 * Every shape shares one of three meshes and differs only by x/y quarter turns. The switch
	 * expression has no default, so a new FuseShape constant will not compile until it is mapped
	 * here.
	 */
	private static RenderInfo renderInfo(FuseShape shape) {
		return switch (shape) {
			case STRAIGHT_UP_DOWN -> info(STRAIGHT_MESH, STRAIGHT_TEXTURE, Quadrant.R0, Quadrant.R0);
			case STRAIGHT_NORTH_SOUTH -> info(STRAIGHT_MESH, STRAIGHT_TEXTURE, Quadrant.R90, Quadrant.R0);
			case STRAIGHT_EAST_WEST -> info(STRAIGHT_MESH, STRAIGHT_TEXTURE, Quadrant.R90, Quadrant.R90);
			case CORNER_UP_NORTH -> info(VERTICAL_CORNER_MESH, VERTICAL_CORNER_TEXTURE, Quadrant.R0, Quadrant.R0);
			case CORNER_UP_EAST -> info(VERTICAL_CORNER_MESH, VERTICAL_CORNER_TEXTURE, Quadrant.R0, Quadrant.R90);
			case CORNER_UP_SOUTH -> info(VERTICAL_CORNER_MESH, VERTICAL_CORNER_TEXTURE, Quadrant.R0, Quadrant.R180);
			case CORNER_UP_WEST -> info(VERTICAL_CORNER_MESH, VERTICAL_CORNER_TEXTURE, Quadrant.R0, Quadrant.R270);
			case CORNER_DOWN_NORTH -> info(VERTICAL_CORNER_MESH, VERTICAL_CORNER_TEXTURE, Quadrant.R180, Quadrant.R180);
			case CORNER_DOWN_EAST -> info(VERTICAL_CORNER_MESH, VERTICAL_CORNER_TEXTURE, Quadrant.R180, Quadrant.R270);
			case CORNER_DOWN_SOUTH -> info(VERTICAL_CORNER_MESH, VERTICAL_CORNER_TEXTURE, Quadrant.R180, Quadrant.R0);
			case CORNER_DOWN_WEST -> info(VERTICAL_CORNER_MESH, VERTICAL_CORNER_TEXTURE, Quadrant.R180, Quadrant.R90);
			case CORNER_NORTH_EAST -> info(HORIZONTAL_CORNER_MESH, HORIZONTAL_CORNER_TEXTURE, Quadrant.R0, Quadrant.R0);
			case CORNER_NORTH_WEST -> info(HORIZONTAL_CORNER_MESH, HORIZONTAL_CORNER_TEXTURE, Quadrant.R0, Quadrant.R270);
			case CORNER_SOUTH_EAST -> info(HORIZONTAL_CORNER_MESH, HORIZONTAL_CORNER_TEXTURE, Quadrant.R0, Quadrant.R90);
			case CORNER_SOUTH_WEST -> info(HORIZONTAL_CORNER_MESH, HORIZONTAL_CORNER_TEXTURE, Quadrant.R0, Quadrant.R180);
		};
	}

	/**
	 * Both corner meshes share this north arm, with bounds (7,7,0)-(9,9,7), so they share its UVs.
	 */
	private static Map<Direction, UvRect> northArmFaces() {
		return faces(
				uv(3.5F, 3.5F, 4.5F, 4.5F),
				uv(0.0F, 3.5F, 3.5F, 4.5F),
				uv(8.0F, 3.5F, 9.0F, 4.5F),
				uv(4.5F, 3.5F, 8.0F, 4.5F),
				uv(4.5F, 3.5F, 3.5F, 0.0F),
				uv(5.5F, 0.0F, 4.5F, 3.5F)
		);
	}

	/**
	 * The arguments go in the order north, east, south, west, up, down; every uv(...) list in the
	 * mesh tables follows this order. The result cannot be modified.
	 */
	private static Map<Direction, UvRect> faces(UvRect north, UvRect east, UvRect south, UvRect west, UvRect up, UvRect down) {
		EnumMap<Direction, UvRect> faces = new EnumMap<>(Direction.class);
		faces.put(Direction.NORTH, north);
		faces.put(Direction.EAST, east);
		faces.put(Direction.SOUTH, south);
		faces.put(Direction.WEST, west);
		faces.put(Direction.UP, up);
		faces.put(Direction.DOWN, down);
		return Map.copyOf(faces);
	}

	private static Identifier texture(String name) {
		return Identifier.fromNamespaceAndPath("tanglanfansidea", "textures/block/" + name + ".png");
	}

	private static RenderInfo info(Mesh mesh, Identifier texture, Quadrant xRotation, Quadrant yRotation) {
		return new RenderInfo(mesh, texture, xRotation, yRotation);
	}

	private static Element element(Bounds bounds, Map<Direction, UvRect> faces, float pathStart, float pathEnd, Direction pathDirection) {
		return new Element(bounds, faces, pathStart, pathEnd, pathDirection);
	}

	private static Bounds bounds(float minX, float minY, float minZ, float maxX, float maxY, float maxZ) {
		return new Bounds(minX, minY, minZ, maxX, maxY, maxZ);
	}

	private static UvRect uv(float minU, float minV, float maxU, float maxV) {
		return new UvRect(minU, minV, maxU, maxV);
	}

	private record RenderInfo(Mesh mesh, Identifier texture, Quadrant xRotation, Quadrant yRotation) {}

	/**
	 * Path fraction 0 is at the baseEntry end and 1 at the baseExit end, both given in the mesh's
	 * unrotated frame.
	 */
	private record Mesh(List<Element> elements, Direction baseEntry, Direction baseExit) {}

	/**
	 * pathStart..pathEnd is this element's share of the mesh path. pathDirection is the way its
	 * local 0→1 runs through the box.
	 */
	private record Element(Bounds bounds, Map<Direction, UvRect> faces, float pathStart, float pathEnd, Direction pathDirection) {}

	private record Bounds(float minX, float minY, float minZ, float maxX, float maxY, float maxZ) {
		Vector3f min() {
			return new Vector3f(minX, minY, minZ);
		}

		Vector3f max() {
			return new Vector3f(maxX, maxY, maxZ);
		}

		/**
		 * Only the coordinates on the direction's axis change. Min and max are re-sorted so the
		 * box stays valid when the direction is negative.
		 */
		Bounds crop(Direction direction, float start, float end) {
			float clampedStart = Mth.clamp(start, 0.0F, 1.0F);
			float clampedEnd = Mth.clamp(end, 0.0F, 1.0F);
			return switch (direction.getAxis()) {
				case X -> {
					float first = coordinate(minX, maxX, direction, clampedStart);
					float second = coordinate(minX, maxX, direction, clampedEnd);
					yield bounds(Math.min(first, second), minY, minZ, Math.max(first, second), maxY, maxZ);
				}
				case Y -> {
					float first = coordinate(minY, maxY, direction, clampedStart);
					float second = coordinate(minY, maxY, direction, clampedEnd);
					yield bounds(minX, Math.min(first, second), minZ, maxX, Math.max(first, second), maxZ);
				}
				case Z -> {
					float first = coordinate(minZ, maxZ, direction, clampedStart);
					float second = coordinate(minZ, maxZ, direction, clampedEnd);
					yield bounds(minX, minY, Math.min(first, second), maxX, maxY, Math.max(first, second));
				}
			};
		}

		/**
		 * Fraction 0 sits at the face the direction starts from: min for positive directions, max
		 * for negative ones. Example: DOWN over y 0..16 at 0.25 gives 12.
		 */
		private static float coordinate(float min, float max, Direction direction, float progress) {
			return direction.getAxisDirection() == Direction.AxisDirection.POSITIVE
					? Mth.lerp(progress, min, max)
					: Mth.lerp(progress, max, min);
		}
	}

	/**
	 * Corners are in texture pixels out of 16 and are divided down only when vertices are written.
	 */
	private record UvRect(float minU, float minV, float maxU, float maxV) {}
}
