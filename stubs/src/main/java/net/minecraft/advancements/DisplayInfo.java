// Plain stand-in for the host's net.minecraft.advancements.DisplayInfo, for building and running this mod here; not the host's code.
package net.minecraft.advancements;

import java.util.Optional;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.ItemLike;

/** How an advancement shows: icon, title, description, tab background (roots only), frame and flags. */
public record DisplayInfo(ItemLike icon, Component title, Component description, Optional<Identifier> background,
                          AdvancementType type, boolean showToast, boolean announceChat, boolean hidden) {
}
