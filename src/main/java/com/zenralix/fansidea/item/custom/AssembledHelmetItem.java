/*
 * A helmet whose stack stores an assembly with one chain per HelmetDirection, each having an
 * extension count and an optional terminal stack. While a living entity wears it in the head slot,
 * every inventory tick passes the stack to AssembledHelmetRuntime. The tooltip walks the assembly
 * and recurses into another helmet's assembly when the UP chain ends in one. getAssembly and
 * setAssembly read and write the data component.
 */
package com.zenralix.fansidea.item.custom;

import com.zenralix.fansidea.data.component.ZenraLixFansIdeaDataComponents;
import com.zenralix.fansidea.gameplay.assembledhelmet.AssembledHelmetAssembly;
import com.zenralix.fansidea.gameplay.assembledhelmet.AssembledHelmetChain;
import com.zenralix.fansidea.gameplay.assembledhelmet.AssembledHelmetNesting;
import com.zenralix.fansidea.gameplay.assembledhelmet.AssembledHelmetRuntime;
import com.zenralix.fansidea.gameplay.assembledhelmet.HelmetDirection;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;

public class AssembledHelmetItem extends Item {
	public AssembledHelmetItem(Properties properties) {
		super(properties);
	}

	@Override
	public void inventoryTick(ItemStack stack, ServerLevel level, Entity entity, EquipmentSlot slot) {
		if (slot == EquipmentSlot.HEAD && entity instanceof LivingEntity livingEntity) {
			AssembledHelmetRuntime.tick(level, livingEntity, stack);
		}
	}

	@Override
	public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> tooltip, TooltipFlag flag) {
		appendAssemblyTooltip(stack, 0, "", tooltip);
	}

	private static void appendAssemblyTooltip(ItemStack helmet, int depth, String indent, Consumer<Component> tooltip) {
		AssembledHelmetAssembly assembly = getAssembly(helmet);
		for (HelmetDirection direction : HelmetDirection.values()) {
			AssembledHelmetChain chain = assembly.get(direction);
			// Directions with neither extensions nor a terminal add no line, so an empty assembly
			// shows no tooltip lines.
			if (chain.extensionCount() == 0 && !chain.hasTerminal()) {
				continue;
			}
			boolean nested = direction == HelmetDirection.UP && AssembledHelmetNesting.isNestedHelmet(chain);
			// UP is drawn with the corner glyph as the closing branch and all other directions
			// with the tee glyph.
			String branch = direction == HelmetDirection.UP ? "└─ " : "├─ ";
			if (nested) {
				ItemStack nestedHelmet = chain.terminalStack();
				tooltip.accept(Component.literal(indent + branch)
						.append(Component.translatable("tooltip.tanglanfansidea.assembled_helmet.direction.up"))
						.append(Component.literal(": "))
						.append(nestedHelmet.getHoverName())
						.withStyle(ChatFormatting.GRAY));
				// Nested helmets are listed up to 16 levels deep
				if (depth + 1 < 16) {
					// Each level adds three spaces of indent; the hovered helmet is depth 0.
					appendAssemblyTooltip(nestedHelmet, depth + 1, indent + "   ", tooltip);
				} else if (AssembledHelmetNesting.isNestedHelmet(getAssembly(nestedHelmet).up())) {
					tooltip.accept(Component.literal(indent + "   └─ …").withStyle(ChatFormatting.DARK_GRAY));
				}
				continue;
			}
			// A chain that does not nest a helmet shows its direction, extension count and either
			// the terminal's name and count or the no-terminal text.
			Component terminal = chain.hasTerminal()
					? Component.translatable(
							"tooltip.tanglanfansidea.assembled_helmet.terminal_stack",
							chain.terminalStack().getHoverName(),
							chain.terminalStack().getCount())
					: Component.translatable("tooltip.tanglanfansidea.assembled_helmet.no_terminal");
			tooltip.accept(Component.literal(indent + branch).append(Component.translatable(
					"tooltip.tanglanfansidea.assembled_helmet.chain",
					Component.translatable("tooltip.tanglanfansidea.assembled_helmet.direction." + direction.getSerializedName()),
					chain.extensionCount(),
					terminal
			)).withStyle(ChatFormatting.GRAY));
		}
	}

	public static AssembledHelmetAssembly getAssembly(ItemStack stack) {
		return stack.getOrDefault(ZenraLixFansIdeaDataComponents.ASSEMBLED_HELMET_ASSEMBLY.get(), AssembledHelmetAssembly.EMPTY);
	}

	/**
	 * Removing the component for an empty assembly means getAssembly then falls back to EMPTY, so
	 * empty and absent read the same.
	 */
	public static void setAssembly(ItemStack stack, AssembledHelmetAssembly assembly) {
		if (assembly.isEmpty()) {
			stack.remove(ZenraLixFansIdeaDataComponents.ASSEMBLED_HELMET_ASSEMBLY.get());
		} else {
			stack.set(ZenraLixFansIdeaDataComponents.ASSEMBLED_HELMET_ASSEMBLY.get(), assembly);
		}
	}
}
