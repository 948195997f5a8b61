// Plain stand-in for the host's net.minecraft.sounds.SoundEvents, for building and running this mod here; not the host's code.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/** Vanilla sound events, registered in BuiltInRegistries.SOUND_EVENT; the ones the mod reads as holders are holders. */
public final class SoundEvents {
    /**
     * Only the sounds declared here are registered by this class, a small part of the game's list,
     * so any other vanilla sound id is not in BuiltInRegistries.SOUND_EVENT here.
     */
    public static final SoundEvent ANVIL_FALL = register("anvil.fall");
    public static final SoundEvent ANVIL_LAND = register("anvil.land");
    public static final SoundEvent ANVIL_USE = register("anvil.use");
    public static final Holder.Reference<SoundEvent> ARMOR_EQUIP_GENERIC = registerForHolder("armor.equip.generic");
    public static final SoundEvent ARROW_HIT = register("arrow.hit");
    public static final SoundEvent ARROW_SHOOT = register("arrow.shoot");
    public static final SoundEvent BELL_BLOCK = register("bell.block");
    public static final SoundEvent BLAZE_BURN = register("blaze.burn");
    public static final SoundEvent BOAT_PADDLE_WATER = register("boat.paddle.water");
    public static final SoundEvent BREWING_STAND_BREW = register("brewing.stand.brew");
    public static final SoundEvent BUBBLE_COLUMN_BUBBLE_POP = register("bubble.column.bubble.pop");
    public static final SoundEvent BUCKET_EMPTY = register("bucket.empty");
    public static final SoundEvent BUNDLE_DROP_CONTENTS = register("bundle.drop.contents");
    public static final SoundEvent CHAIN_PLACE = register("chain.place");
    public static final SoundEvent CROSSBOW_SHOOT = register("crossbow.shoot");
    public static final SoundEvent CUSHION_BREAK = register("cushion.break");
    public static final SoundEvent CUSHION_GET_UP = register("cushion.get.up");
    public static final SoundEvent CUSHION_PLACE = register("cushion.place");
    public static final SoundEvent CUSHION_SIT = register("cushion.sit");
    public static final SoundEvent DYE_USE = register("dye.use");
    public static final SoundEvent EGG_THROW = register("egg.throw");
    public static final SoundEvent ENDERMAN_TELEPORT = register("enderman.teleport");
    public static final SoundEvent ENDER_PEARL_THROW = register("ender.pearl.throw");
    public static final SoundEvent EXPERIENCE_ORB_PICKUP = register("experience.orb.pickup");
    public static final SoundEvent FIRECHARGE_USE = register("firecharge.use");
    public static final SoundEvent FIREWORK_ROCKET_BLAST = register("firework.rocket.blast");
    public static final SoundEvent FIREWORK_ROCKET_LARGE_BLAST = register("firework.rocket.large.blast");
    public static final SoundEvent FIREWORK_ROCKET_LAUNCH = register("firework.rocket.launch");
    public static final SoundEvent FIRE_EXTINGUISH = register("fire.extinguish");
    public static final SoundEvent FLINTANDSTEEL_USE = register("flintandsteel.use");
    public static final Holder.Reference<SoundEvent> GENERIC_EAT = registerForHolder("generic.eat");
    public static final Holder.Reference<SoundEvent> GENERIC_EXPLODE = registerForHolder("generic.explode");
    public static final SoundEvent GENERIC_SPLASH = register("generic.splash");
    public static final SoundEvent GENERIC_HURT = register("generic.hurt");
    public static final SoundEvent GEYSER_ERUPTION_ACTIVE = register("geyser.eruption.active");
    public static final SoundEvent GEYSER_ERUPTION_START = register("geyser.eruption.start");
    public static final SoundEvent GLASS_BREAK = register("glass.break");
    public static final SoundEvent GRASS_STEP = register("grass.step");
    public static final SoundEvent ITEM_BREAK = register("item.break");
    public static final SoundEvent ITEM_PICKUP = register("item.pickup");
    public static final SoundEvent LEAD_BREAK = register("lead.break");
    public static final SoundEvent LEAD_TIED = register("lead.tied");
    public static final SoundEvent LEAD_UNTIED = register("lead.untied");
    public static final SoundEvent LEVER_CLICK = register("lever.click");
    public static final SoundEvent MACE_SMASH_AIR = register("mace.smash.air");
    public static final Holder.Reference<SoundEvent> NOTE_BLOCK_BASS = registerForHolder("note.block.bass");
    public static final Holder.Reference<SoundEvent> NOTE_BLOCK_BELL = registerForHolder("note.block.bell");
    public static final Holder.Reference<SoundEvent> NOTE_BLOCK_HAT = registerForHolder("note.block.hat");
    public static final Holder.Reference<SoundEvent> NOTE_BLOCK_PLING = registerForHolder("note.block.pling");
    public static final SoundEvent PLAYER_ATTACK_CRIT = register("player.attack.crit");
    public static final SoundEvent PLAYER_ATTACK_SWEEP = register("player.attack.sweep");
    public static final SoundEvent PLAYER_HURT = register("player.hurt");
    public static final SoundEvent PLAYER_HURT_DROWN = register("player.hurt.drown");
    public static final SoundEvent PLAYER_LEVELUP = register("player.levelup");
    public static final SoundEvent SHEARS_SNIP = register("shears.snip");
    public static final SoundEvent SLIME_BLOCK_HIT = register("slime.block.hit");
    public static final SoundEvent SLIME_BLOCK_STEP = register("slime.block.step");
    public static final SoundEvent SLIME_JUMP = register("slime.jump");
    public static final SoundEvent SLIME_SQUISH = register("slime.squish");
    public static final SoundEvent SNOWBALL_THROW = register("snowball.throw");
    public static final SoundEvent SPLASH_POTION_THROW = register("splash.potion.throw");
    public static final SoundEvent TNT_PRIMED = register("tnt.primed");
    public static final SoundEvent TOTEM_USE = register("totem.use");
    public static final SoundEvent TRIDENT_HIT = register("trident.hit");
    public static final SoundEvent TRIDENT_HIT_GROUND = register("trident.hit.ground");
    public static final SoundEvent TRIDENT_THROW = register("trident.throw");
    public static final Holder.Reference<SoundEvent> UI_BUTTON_CLICK = registerForHolder("ui.button.click");
    public static final SoundEvent VILLAGER_WORK_LIBRARIAN = register("villager.work.librarian");
    public static final SoundEvent VILLAGER_YES = register("villager.yes");
    public static final SoundEvent WARDEN_SONIC_BOOM = register("warden.sonic.boom");
    public static final SoundEvent WIND_CHARGE_THROW = register("wind.charge.throw");
    public static final SoundEvent WOOD_BREAK = register("wood.break");
    public static final SoundEvent WOOD_PLACE = register("wood.place");
    public static final SoundEvent WOOL_PLACE = register("wool.place");
    public static final SoundEvent ZOMBIE_BREAK_WOODEN_DOOR = register("zombie.break.wooden.door");

    private SoundEvents() {}

    private static SoundEvent register(String name) { return registerForHolder(name).value(); }

    private static Holder.Reference<SoundEvent> registerForHolder(String name) {
        // The id is the minecraft namespace plus the given name, so anvil.fall gives
        // minecraft:anvil.fall, whereas the game's ids carry a category such as block. or entity.
        // (minecraft:block.anvil.fall, minecraft:entity.arrow.hit), so ids built here need not
        // match the game's.
        Identifier id = Identifier.withDefaultNamespace(name);
        return Registry.registerForHolder(BuiltInRegistries.SOUND_EVENT, ResourceKey.create(Registries.SOUND_EVENT, id), SoundEvent.createVariableRangeEvent(id));
    }
}
