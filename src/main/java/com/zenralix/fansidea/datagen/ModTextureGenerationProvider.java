/*
 * Produces head and tail item textures for every cracked boat material by cutting the vanilla boat
 * item texture with two alpha masks. run loops over the materials; generateMaterial loads the
 * source through the resource manager, combines it with each mask via readMask and mask, and hands
 * the results to writePng, which writes them through the data cache. A missing or undecodable
 * source texture skips its material with a warning.
 */
package com.zenralix.fansidea.datagen;

import com.google.common.hash.Hashing;
import com.mojang.logging.LogUtils;
import com.zenralix.fansidea.entity.custom.CrackedBoatMaterial;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CompletableFuture;

import javax.imageio.ImageIO;

import net.minecraft.client.renderer.texture.atlas.SpriteSource;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;

import org.slf4j.Logger;

public class ModTextureGenerationProvider implements DataProvider {
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Mask ids already name full texture files, so readMask passes them straight to the resource
     * manager with no path conversion.
     */
    private static final Identifier HEAD_MASK =
            Identifier.fromNamespaceAndPath("tanglanfansidea", "textures/mask/cracked_boat_head.png");
    private static final Identifier TAIL_MASK =
            Identifier.fromNamespaceAndPath("tanglanfansidea", "textures/mask/cracked_boat_tail.png");

    private final PackOutput output;
    /**
     * Must hold both the vanilla item textures and the mod's masks; a missing source skips its
     * material, and a missing mask gives a blank half.
     */
    private final ResourceManager resourceManager;

    public ModTextureGenerationProvider(PackOutput output, ResourceManager resourceManager) {
        this.output = output;
        this.resourceManager = resourceManager;
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        // Materials run one after another on a single async task; an IOException is logged and the
        // loop moves on, so one bad texture doesn't stop the rest.
        return CompletableFuture.runAsync(() -> {
            for (CrackedBoatMaterial material : CrackedBoatMaterial.values()) {
                try {
                    generateMaterial(cache, material);
                } catch (IOException exception) {
                    LOGGER.error("Failed to generate cracked boat textures for {}", material, exception);
                }
            }
        });
    }

    private void generateMaterial(CachedOutput cache, CrackedBoatMaterial material) throws IOException {
        // Cuts the vanilla boat item texture into head and tail halves using the mask textures.
        Identifier sourceId = Identifier.fromNamespaceAndPath(
                "minecraft", "item/" + material.vanillaItemSprite());
        // The converter maps item/<sprite> to textures/item/<sprite>.png, the file path
        // getResource expects.
        var sourceResource = resourceManager.getResource(SpriteSource.TEXTURE_ID_CONVERTER.idToFile(sourceId));
        if (sourceResource.isEmpty()) {
            LOGGER.warn("Missing source texture {}; skipping {}", sourceId, material);
            return;
        }

        BufferedImage source;
        try (InputStream input = sourceResource.get().open()) {
            source = ImageIO.read(input);
        }
        if (source == null) {
            LOGGER.warn("Could not decode source texture {}; skipping {}", sourceId, material);
            return;
        }

        BufferedImage head = mask(source, readMask(HEAD_MASK));
        BufferedImage tail = mask(source, readMask(TAIL_MASK));

        writePng(cache, material, "_head", head);
        writePng(cache, material, "_tail", tail);
    }

    private BufferedImage readMask(Identifier id) throws IOException {
        var maskResource = resourceManager.getResource(id);
        if (maskResource.isEmpty()) {
            LOGGER.warn("Missing mask texture {}", id);
            // A new 1x1 image is fully transparent, and mask reads alpha 0 outside it, so a
            // missing mask makes that half entirely transparent at the source's size.
            return new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
        }

        try (InputStream input = maskResource.get().open()) {
            return ImageIO.read(input);
        }
    }

    private static BufferedImage mask(BufferedImage source, BufferedImage mask) {
        // Output takes the larger of each dimension; pixels outside an image read as 0, which is
        // fully transparent black.
        int width = Math.max(source.getWidth(), mask.getWidth());
        int height = Math.max(source.getHeight(), mask.getHeight());
        BufferedImage output = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int sourceArgb = x < source.getWidth() && y < source.getHeight() ? source.getRGB(x, y) : 0;
                int maskArgb = x < mask.getWidth() && y < mask.getHeight() ? mask.getRGB(x, y) : 0;

                int sourceAlpha = (sourceArgb >>> 24) & 0xFF;
                int maskAlpha = (maskArgb >>> 24) & 0xFF;
                // Multiplies the alphas with integer division: 255 and 255 give 255, 200 and 128
                // give 25600/255 = 100, and a mask alpha of 0 always gives 0.
                int alpha = (sourceAlpha * maskAlpha) / 255;
                // Colour comes from the source alone; the mask contributes only its alpha.
                int rgb = sourceArgb & 0x00FFFFFF;
                output.setRGB(x, y, (alpha << 24) | rgb);
            }
        }

        return output;
    }

    private void writePng(CachedOutput cache, CrackedBoatMaterial material, String suffix, BufferedImage image) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, "png", bytes);
        var path = output.getOutputFolder(PackOutput.Target.RESOURCE_PACK)
                .resolve("tanglanfansidea/textures/item/" + material.vanillaItemSprite() + "_cracked_boat" + suffix + ".png");
        // The SHA-1 of the bytes lets the cache skip writing a file whose content hasn't changed
        // since the last run.
        cache.writeIfNeeded(path, bytes.toByteArray(), Hashing.sha1().hashBytes(bytes.toByteArray()));
        LOGGER.info("Generated {}", path.getFileName());
    }

    @Override
    public String getName() {
        return "Cracked boat texture generation";
    }
}
