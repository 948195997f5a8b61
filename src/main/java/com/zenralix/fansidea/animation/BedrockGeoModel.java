package com.zenralix.fansidea.animation;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenralix.fansidea.ZenraLixFansIdea;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.Identifier;

/**
 * Parses a Bedrock geo file and exposes bone → parent hierarchy + locator definitions.
 */

public class BedrockGeoModel {

    /**
     * Falls back to "unknown" when the first geometry has no description or no identifier in it.
     */
    private final String identifier;

    /** Bone name → bone definition (includes pivot + parent) */
    private final Map<String, BoneDef> bones = new LinkedHashMap<>();

    /** Locator key (boneName + "/" + locatorName) → locator definition */
    private final Map<String, LocatorDef> locators = new LinkedHashMap<>();

    /** Shortname lookup: locator name → LocatorDef (for convenience) */
    private final Map<String, LocatorDef> locatorsByName = new HashMap<>();

    private BedrockGeoModel(String identifier) {
        this.identifier = identifier;
    }

    // ─── Public API ──────────────────────────────────────────────────────────

    public String getIdentifier() {
        return identifier;
    }

    public Optional<BoneDef> getBone(String name) {
        return Optional.ofNullable(bones.get(name));
    }

    public Map<String, BoneDef> getBones() {
        return Collections.unmodifiableMap(bones);
    }

    /**
     * Look up a locator by its full key ("boneName/locatorName") or by shortname.
     */
    public Optional<LocatorDef> getLocator(String name) {
        // The full key is tried first. Shortname lookup returns the last locator parsed with that
        // name, because later bones overwrite earlier ones in locatorsByName.
        LocatorDef def = locators.get(name);
        if (def == null) def = locatorsByName.get(name);
        return Optional.ofNullable(def);
    }

    /**
     * Get all locators in this model.
     */
    public Collection<LocatorDef> getLocators() {
        // Iterates in file order. A repeated bone/locator key keeps its first position but holds
        // the later definition.
        return Collections.unmodifiableCollection(locators.values());
    }

    // ─── Data classes ─────────────────────────────────────────────────────────

    public static class BoneDef {
        private final String name;
        /**
         * Not checked against the bone map, so a parent may name a bone that was never defined.
         */
        private final String parent;   // null = root bone
        private final float[] pivot;   // [px, py, pz]

        BoneDef(String name, String parent, float[] pivot) {
            this.name = name;
            this.parent = parent;
            this.pivot = pivot;
        }

        public String getName() { return name; }
        public String getParent() { return parent; }
        /**
         * Returns a copy, so callers cannot change the stored pivot.
         */
        public float[] getPivot() { return pivot.clone(); }
    }

    public static class LocatorDef {
        private final String boneName;      // bone that owns this locator
        private final String locatorName;   // the locator's own name (e.g. "camera_first")
        private final float[] offset;      // [ox, oy, oz] offset from bone pivot

        LocatorDef(String boneName, String locatorName, float[] offset) {
            this.boneName = boneName;
            this.locatorName = locatorName;
            this.offset = offset;
        }

        public String getBoneName() { return boneName; }

        /** The name of the locator itself (e.g. "camera_first"). */
        public String getLocatorName() { return locatorName; }

        public float[] getOffset() { return offset.clone(); }

        /** Compound key used for lookup: "boneName/locatorName" */
        public String getFullKey() { return boneName + "/" + locatorName; }
    }

    // ─── Parsing ─────────────────────────────────────────────────────────────

    /**
     * Parses a Bedrock geo file from JSON. Only the first entry of
     * "minecraft:geometry" is read.
     *
     * Format reference:
     * <pre>
     * {
     *   "minecraft:geometry": [{
     *     "description": { "identifier": "geometry.model_name", ... },
     *     "bones": [{
     *       "name": "body",
     *       "pivot": [0, 24, 0],
     *       "locators": { "camera_first": [0, 0, -2] }
     *     }, ...]
     *   }]
     * }
     * </pre>
     */
    public static BedrockGeoModel parse(Identifier geoFile, JsonObject root) {
        // Returns null instead of throwing, so callers must check for null before using the model.
        if (!root.has("minecraft:geometry")) {
            ZenraLixFansIdea.LOGGER.warn("No 'minecraft:geometry' key in geo file: {}", geoFile);
            return null;
        }
        JsonArray geometryArray = root.getAsJsonArray("minecraft:geometry");
        if (geometryArray.isEmpty()) {
            ZenraLixFansIdea.LOGGER.warn("Empty geometry array in: {}", geoFile);
            return null;
        }

        // Any further geometries in the array are ignored.
        JsonObject geometryObj = geometryArray.get(0).getAsJsonObject();
        String identifier = "unknown";

        if (geometryObj.has("description")) {
            JsonObject desc = geometryObj.getAsJsonObject("description");
            if (desc.has("identifier")) {
                identifier = desc.get("identifier").getAsString();
            }
        }

        BedrockGeoModel model = new BedrockGeoModel(identifier);

        if (geometryObj.has("bones")) {
            JsonArray bonesArray = geometryObj.getAsJsonArray("bones");
            // Bones are read in file order. A repeated bone name replaces the earlier BoneDef but
            // keeps its map position.
            for (JsonElement boneElem : bonesArray) {
                JsonObject boneObj = boneElem.getAsJsonObject();
                parseBone(model, boneObj);
            }
        }

        // Warn if multiple locators share the same name — only ONE is allowed per animation
        for (String camType : new String[]{"camera_first", "camera_third_back", "camera_third_face"}) {
            // Counts across all bones. This only logs; the model is still returned, and shortname
            // lookup gives the last one parsed.
            long count = model.locators.values().stream()
                .filter(l -> camType.equals(l.getLocatorName()))
                .count();
            if (count > 1) {
                ZenraLixFansIdea.LOGGER.error(
                    "Geo model '{}' has {} locators named '{}' — only ONE is allowed per animation!",
                    identifier, count, camType);
            }
        }

        ZenraLixFansIdea.LOGGER.info("Loaded geo model '{}': {} bones, {} locators",
            identifier, model.bones.size(), model.locators.size());
        return model;
    }

    private static void parseBone(BedrockGeoModel model, JsonObject boneObj) {
        // A bone without "name" throws here and aborts the whole parse.
        String name = boneObj.get("name").getAsString();
        String parent = boneObj.has("parent") ? boneObj.get("parent").getAsString() : null;

        // Defaults to the origin when "pivot" is absent. A pivot array with fewer than three
        // entries throws; extra entries are ignored.
        float[] pivot = new float[]{0f, 0f, 0f};
        if (boneObj.has("pivot")) {
            JsonArray pivotArr = boneObj.getAsJsonArray("pivot");
            pivot[0] = pivotArr.get(0).getAsFloat();
            pivot[1] = pivotArr.get(1).getAsFloat();
            pivot[2] = pivotArr.get(2).getAsFloat();
        }

        BoneDef boneDef = new BoneDef(name, parent, pivot);
        model.bones.put(name, boneDef);

        // Parse locators attached to this bone
        if (boneObj.has("locators")) {
            JsonObject locatorsObj = boneObj.getAsJsonObject("locators");
            for (Map.Entry<String, JsonElement> entry : locatorsObj.entrySet()) {
                String locatorName = entry.getKey();
                // Each locator value must be an array of at least three numbers; any other form
                // throws.
                JsonArray offsetArr = entry.getValue().getAsJsonArray();
                float[] offset = new float[]{
                    offsetArr.get(0).getAsFloat(),
                    offsetArr.get(1).getAsFloat(),
                    offsetArr.get(2).getAsFloat()
                };

                LocatorDef locatorDef = new LocatorDef(name, locatorName, offset);
                // Key = "boneName/locatorName"
                model.locators.put(locatorDef.getFullKey(), locatorDef);
                // Also register by simple name
                model.locatorsByName.put(locatorName, locatorDef);

                ZenraLixFansIdea.LOGGER.debug("  Locator: {} @ bone '{}' offset=[{}, {}, {}]",
                    locatorName, name, offset[0], offset[1], offset[2]);
            }
        }
    }

    /**
     * Get the rest-pose position of a locator in Bedrock coordinates:
     *   position = bone.pivot + locator.offset
     *
     * Returns null if no such locator exists; a missing owning bone counts as pivot [0, 0, 0].
     */
    public float[] getLocatorRestPosition(String locatorName) {
        // Example: pivot [0, 24, 0] plus offset [0, 0, -2] gives [0, 24, -2]. Only the owning
        // bone's pivot is added; parent bones are not visited.
        LocatorDef locator = getLocator(locatorName).orElse(null);
        if (locator == null) return null;

        BoneDef owningBone = bones.get(locator.getBoneName());
        float[] pivot = owningBone != null ? owningBone.getPivot() : new float[]{0, 0, 0};
        float[] offset = locator.getOffset();

        // Bedrock position = bone.pivot + locator.offset
        return new float[]{
            pivot[0] + offset[0],
            pivot[1] + offset[1],
            pivot[2] + offset[2]
        };
    }

    /**
     * Get the bone chain from the given bone up to the root.
     * Returns list in order: [targetBone, ..., rootBone]
     */
    public List<String> getBoneChainToRoot(String boneName) {
        // Example: with head → body → no parent, "head" gives [head, body]. An unknown name gives
        // just [name]. An undefined parent is still added and ends the chain.
        List<String> chain = new ArrayList<>();
        String current = boneName;
        while (current != null) {
            chain.add(current);
            BoneDef bone = bones.get(current);
            current = (bone != null) ? bone.getParent() : null;
        }
        return chain;
    }
}
