/*
 * Appends one line, the translatable key tooltip.minenotch.throwable in dark gray italics, to the
 * tooltip of Items.f_42460_, the item BrickEvents throws on right-click; other stacks are left
 * untouched.
 */
package com.telbevia.minenotch.event;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "minenotch")
public class TooltipEvents {

    @SubscribeEvent
    public static void onTooltip(ItemTooltipEvent event) {
        if (!event.getItemStack().m_150930_(Items.f_42460_)) return;
        event.getToolTip().add(Component.m_237115_("tooltip.minenotch.throwable").m_130944_(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
    }
}
