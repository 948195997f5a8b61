/*
 * Checks the mod's packaged resources and two mixin handlers. The first test reads
 * neoforge.mods.toml and the mixin config from the classpath. It requires that every listed name
 * is a class file carrying the Mixin annotation, that common-side entries name no client class,
 * and that the listed names match exactly the annotated classes found next to BrainProviderMixin.
 * Class files are decoded as ISO-8859-1, where each byte becomes one char, so plain substring
 * search finds type descriptors in them. The other two tests call mixin handler methods by
 * reflection with hand-built inputs.
 */
package com.zenralix.fansidea.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenralix.fansidea.ModTest;
import com.zenralix.fansidea.client.render.AshDeathRenderContext;
import com.zenralix.fansidea.item.ZenraLixFansIdeaItems;
import com.zenralix.fansidea.item.custom.AlcoholBurnerItem;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ChargedProjectiles;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** J08: what the loader reads to apply the mixins (mods.toml, the mixin config), and a mixin's own rule. */
class MixinConfigJobsTest extends ModTest {
    /**
     * Resource path form, with slashes and a trailing slash, so that a config name such as
     * "client.X" becomes a path by swapping dots for slashes.
     */
    private static final String PACKAGE = "com/zenralix/fansidea/mixin/";

    @Test
    void theConfigListsEveryMixinOnTheRightSide() throws Exception {
        // A plain substring check, so the toml line must match this spacing and quoting exactly.
        assertTrue(read("META-INF/neoforge.mods.toml").contains("config = \"tanglanfansidea.mixins.json\""));
        JsonObject config = JsonParser.parseString(read("tanglanfansidea.mixins.json")).getAsJsonObject();
        assertEquals("com.zenralix.fansidea.mixin", config.get("package").getAsString());
        List<String> common = names(config, "mixins");
        List<String> listed = new ArrayList<>(common);
        listed.addAll(names(config, "client"));
        // A listed name with no class file fails through read's IOException, and one without the
        // annotation descriptor fails here with the name as the message.
        for (String name : listed) assertTrue(read(PACKAGE + name.replace('.', '/') + ".class").contains("Lorg/spongepowered/asm/mixin/Mixin;"), name);
        // A common mixin is applied on a dedicated server too, so it must not touch client classes.
        for (String name : common) assertFalse(read(PACKAGE + name.replace('.', '/') + ".class").contains("net/minecraft/client/"), name);

        // The mixin folder is found from a known class. When the tests run from a jar the URI has
        // the "jar" scheme, and a zip file system must be open before Path.of(uri) can resolve it;
        // otherwise the resource is null, which try-with-resources skips on close.
        java.net.URI uri = MixinConfigJobsTest.class.getClassLoader().getResource(PACKAGE + "BrainProviderMixin.class").toURI();
        try (java.nio.file.FileSystem jar = uri.getScheme().equals("jar") ? java.nio.file.FileSystems.newFileSystem(uri, java.util.Map.of()) : null;
                Stream<Path> files = Files.walk(Path.of(uri).getParent())) {
            Path root = Path.of(uri).getParent();
            // Inner classes, whose names contain "$", are dropped. The rest are turned into dotted
            // names relative to the mixin folder, so a class in a subfolder gets the same
            // "sub.Name" form the config uses.
            List<String> annotated = files.filter(file -> file.toString().endsWith(".class") && !file.getFileName().toString().contains("$"))
                    .filter(file -> contains(file, "Lorg/spongepowered/asm/mixin/Mixin;"))
                    .map(file -> root.relativize(file).toString().replace(java.io.File.separatorChar, '.').replace(".class", "")).sorted().toList();
            // Comparing sorted lists fails on a missing entry, an extra entry or a duplicate
            // alike.
            assertEquals(annotated, listed.stream().sorted().toList());
        }
    }

    @Test // CrossbowItemMixin: a crossbow charged with a lit burner always shoots at power 1.6
    void crossbowMixinGivesALitBurnerItsShootingPower() throws Exception {
        // The handler is static, since it is invoked with a null target, and setAccessible lets
        // the test call it whatever its declared access.
        Method power = CrossbowItemMixin.class.getDeclaredMethod("alcoholBurnerShootingPower", ChargedProjectiles.class, CallbackInfoReturnable.class);
        power.setAccessible(true);
        ItemStack lit = new ItemStack(ZenraLixFansIdeaItems.ALCOHOL_BURNER.get());
        AlcoholBurnerItem.setLit(lit, true);
        // The callback is made cancellable (true) so the handler can set a return value, which
        // also cancels it.
        CallbackInfoReturnable<Float> litShot = new CallbackInfoReturnable<>("getShootingPower", true);
        power.invoke(null, new ChargedProjectiles(List.of(lit)), litShot);
        assertEquals(1.6F, litShot.getReturnValue());
        CallbackInfoReturnable<Float> arrowShot = new CallbackInfoReturnable<>("getShootingPower", true);
        power.invoke(null, new ChargedProjectiles(List.of(new ItemStack(Items.ARROW))), arrowShot);
        // For an arrow the handler leaves the callback untouched, so the caller's own shooting
        // power would be used.
        assertFalse(arrowShot.isCancelled());
    }

    @Test // LivingEntityRendererMixin: during the ash fade the model is drawn darkened and fading, outside it vanilla's tint stays
    void ashFadeTintsTheModelByTheDarkenAndOpacityOfItsState() throws Exception {
        // This handler is an instance method, so it is invoked on a mixin object constructed
        // directly.
        Method tint = LivingEntityRendererMixin.class.getDeclaredMethod("tanglanfansidea$useFullAlphaBeforeAshFade", int.class);
        tint.setAccessible(true);
        LivingEntityRendererMixin mixin = new LivingEntityRendererMixin();
        // AshDeathRenderContext is pushed and popped statically, so each push is paired with a pop
        // in finally; a failed assertion would otherwise leave the state for later tests.
        AshDeathRenderContext.push(1.0F, 0.5F, false);
        try {
            // With this state the white input with alpha 0x26 comes back as 0x7F080808, so the
            // state alone sets both the alpha and the colour.
            assertEquals(0x7F080808, tint.invoke(mixin, 0x26ffffff));
        } finally {
            AshDeathRenderContext.pop();
        }
        AshDeathRenderContext.push(0.5F, 1.0F, false);
        try {
            // With the two values swapped, the input tint is returned unchanged.
            assertEquals(0x26ffffff, tint.invoke(mixin, 0x26ffffff));
        } finally {
            AshDeathRenderContext.pop();
        }
    }

    private static List<String> names(JsonObject config, String side) {
        List<String> names = new ArrayList<>();
        config.getAsJsonArray(side).forEach(name -> names.add(name.getAsString()));
        return names;
    }

    /**
     * Decoding as ISO-8859-1 maps every byte to one char, so binary class files stay searchable. A
     * missing resource throws an IOException naming it instead of failing on a null stream.
     */
    private static String read(String resource) throws IOException {
        try (InputStream in = MixinConfigJobsTest.class.getClassLoader().getResourceAsStream(resource)) {
            if (in == null) throw new IOException("missing " + resource);
            return new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        }
    }

    private static boolean contains(Path file, String text) {
        try {
            return new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1).contains(text);
        } catch (IOException e) {
            // Used inside a stream filter, which cannot throw checked exceptions, so the
            // IOException is rethrown unchecked.
            throw new java.io.UncheckedIOException(e);
        }
    }
}
