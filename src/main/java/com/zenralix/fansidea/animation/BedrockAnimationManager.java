/*
 * Singleton cache of Bedrock-format animations and geo models parsed from JSON resources.
 * ensureDefaultAnimationsLoaded reads the default player animation and geo files through
 * loadAnimations and loadGeoModel. Those two methods log and swallow every failure, so callers
 * only see a missing entry as an empty Optional from the getters. clear empties both maps and
 * resets the loaded flag, so the next ensure call reads the files again. The two maps are plain
 * HashMaps shared by every caller, and only the flag is volatile.
 */
package com.zenralix.fansidea.animation;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenralix.fansidea.ZenraLixFansIdea;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

/**
 * Bedrock动画管理器
 * 负责加载和管理Bedrock格式的动画文件。
 */
public class BedrockAnimationManager {

    private static final BedrockAnimationManager INSTANCE = new BedrockAnimationManager();
    /**
     * Keyed by each entry name under the file's "animations" object, across all files loaded, so a
     * later file's same-named animation replaces an earlier one.
     */
    private final Map<String, BedrockAnimation> animations = new HashMap<>();
    /**
     * Keyed by the identifier the parsed model reports, not by the resource path it came from.
     */
    private final Map<String, BedrockGeoModel> geoModels = new HashMap<>();

    // 资源路径
    private static final Identifier PLAYER_ANIM_FILE =
            Identifier.tryParse("tanglanfansidea:animations/default_player.animation.json");
    private static final Identifier PLAYER_GEO_FILE =
            Identifier.tryParse("tanglanfansidea:animations/default_player.geo.json");

    private volatile boolean defaultAnimationsLoaded = false;

    private BedrockAnimationManager() {}

    public static BedrockAnimationManager getInstance() {
        return INSTANCE;
    }

    /**
     * 获取动画
     */
    public Optional<BedrockAnimation> getAnimation(String name) {
        return Optional.ofNullable(animations.get(name));
    }

    /**
     * 获取Geo模型
     */
    public Optional<BedrockGeoModel> getGeoModel(String identifier) {
        return Optional.ofNullable(geoModels.get(identifier));
    }

    /**
     * 获取第一个Geo模型
     */
    public Optional<BedrockGeoModel> getFirstGeoModel() {
        // HashMap iteration order decides which model comes back, so with several models loaded
        // this is not necessarily the first one loaded.
        return geoModels.values().stream().findFirst();
    }

    /**
     * 确保默认动画已加载
     */
    public void ensureDefaultAnimationsLoaded(ResourceManager resourceManager) {
        // Skips the reload only when the flag is set and the kick animation is present, so a file
        // that loaded without that entry is re-read on every call.
        if (defaultAnimationsLoaded && getAnimation("animation.default_player.kick").isPresent()) {
            return;
        }

        loadAnimations(resourceManager, PLAYER_ANIM_FILE);
        loadGeoModel(resourceManager, PLAYER_GEO_FILE);
        // Set even if either load failed, since both methods catch their own errors; the kick
        // check above is what forces a retry.
        defaultAnimationsLoaded = true;
    }

    /**
     * 加载动画文件
     */
    public void loadAnimations(ResourceManager manager, Identifier animFile) {
        try {
            Optional<Resource> resource = manager.getResource(animFile);
            if (resource.isEmpty()) {
                ZenraLixFansIdea.LOGGER.warn("Animation file not found: {}", animFile);
                return;
            }

            try (InputStreamReader reader = new InputStreamReader(
                    resource.get().open(), StandardCharsets.UTF_8)) {

                JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();

                if (!root.has("animations")) {
                    ZenraLixFansIdea.LOGGER.warn("No 'animations' key in animation file: {}", animFile);
                    return;
                }

                JsonObject animsObj = root.getAsJsonObject("animations");
                for (var entry : animsObj.entrySet()) {
                    String animName = entry.getKey();
                    JsonObject animJson = entry.getValue().getAsJsonObject();
                    BedrockAnimation anim = BedrockAnimation.parse(animName, animJson);
                    animations.put(animName, anim);
                    ZenraLixFansIdea.LOGGER.debug("Loaded animation: {}", animName);
                }
            }

            // Reports the whole map size, not this file's count: loading a file with 3 new names
            // after one with 5 logs 8.
            ZenraLixFansIdea.LOGGER.info("Loaded {} animations from {}", animations.size(), animFile);
        } catch (Exception e) {
            ZenraLixFansIdea.LOGGER.error("Failed to load animations from {}: {}", animFile, e.getMessage(), e);
        }
    }

    /**
     * 加载Geo模型
     */
    public void loadGeoModel(ResourceManager manager, Identifier geoFile) {
        try {
            Optional<Resource> resource = manager.getResource(geoFile);
            if (resource.isEmpty()) {
                ZenraLixFansIdea.LOGGER.warn("Geo model file not found: {}", geoFile);
                return;
            }

            try (InputStreamReader reader = new InputStreamReader(
                    resource.get().open(), StandardCharsets.UTF_8)) {

                JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
                BedrockGeoModel model = BedrockGeoModel.parse(geoFile, root);
                // A null result from parse is dropped without any log message.
                if (model != null) {
                    geoModels.put(model.getIdentifier(), model);
                    ZenraLixFansIdea.LOGGER.info("Loaded geo model: {} from {}", model.getIdentifier(), geoFile);
                }
            }
        } catch (Exception e) {
            ZenraLixFansIdea.LOGGER.error("Failed to load geo model from {}: {}", geoFile, e.getMessage(), e);
        }
    }

    /**
     * 清除所有数据
     */
    public void clear() {
        animations.clear();
        geoModels.clear();
        defaultAnimationsLoaded = false;
    }
}
