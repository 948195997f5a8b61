// Plain stand-in for the host's net.minecraft.world.entity.npc.villager.Villager, for building and running this mod here; not the host's code.
package net.minecraft.world.entity.npc.villager;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.level.Level;

public class Villager extends PathfinderMob {
    private static final Holder<VillagerProfession> NONE = Holder.direct(new VillagerProfession(Component.literal("none"), h -> false, h -> false,
            com.google.common.collect.ImmutableSet.of(), com.google.common.collect.ImmutableSet.of(), null, new it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap<>()));
    private final SimpleContainer inventory = new SimpleContainer(8);
    private final Brain<Villager> brain = new Brain<>();
    private VillagerData villagerData = new VillagerData(NONE, 1);

    public Villager(EntityType<? extends Villager> type, Level level) { super(type, level); }

    public Brain<Villager> getBrain() { return brain; }
    public SimpleContainer getInventory() { return inventory; }
    public VillagerData getVillagerData() { return villagerData; }
    /**
     * Fixed false here; the game's villager answers from its age.
     */
    public boolean isBaby() { return false; }
    /**
     * Fixed false here; the game's villager is trading while a player trades with it.
     */
    public boolean isTrading() { return false; }
    /**
     * Does nothing here, unlike the game's villager, which plays its profession's work sound.
     */
    public void playWorkSound() { }
}
