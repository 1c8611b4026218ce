/*
 * Lets an anvil turn each listed item into its paired counterpart when Items.f_42418_ sits in the
 * right slot. onAnvilUpdate tries every from/to pair in turn against the same event, and upgrade
 * sets the output only on a match, so a later matching pair would overwrite an earlier one.
 */
package com.telbevia.minenotch.event;

import com.telbevia.minenotch.Minenotch;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.AnvilUpdateEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "minenotch")
public class NetheriteAnvilHandler {

    @SubscribeEvent
    public static void onAnvilUpdate(AnvilUpdateEvent event) {
        upgrade(event, Items.f_42388_, Items.f_42393_); // sword
        upgrade(event, Items.f_42390_, Items.f_42395_); // pickaxe
        upgrade(event, Items.f_42391_, Items.f_42396_); // axe
        upgrade(event, Items.f_42389_, Items.f_42394_); // shovel
        upgrade(event, Items.f_42392_, Items.f_42397_); // hoe
        upgrade(event, Items.f_42472_, Items.f_42480_); // helmet
        upgrade(event, Items.f_42473_, Items.f_42481_); // chestplate
        upgrade(event, Items.f_42474_, Items.f_42482_); // leggings
        upgrade(event, Items.f_42475_, Items.f_42483_); // boots
        upgrade(event, Minenotch.DIAMOND_DAGGER.get(), Minenotch.NETHERITE_DAGGER.get());
    }

    private static void upgrade(AnvilUpdateEvent event, Item from, Item to) {
        ItemStack left = event.getLeft();
        if (left.m_150930_(from) && event.getRight().m_150930_(Items.f_42418_)) {
            ItemStack result = new ItemStack(to);
            // Data on the left stack is carried to the result only when m_41782_() is true;
            // otherwise the result is a fresh stack.
            if (left.m_41782_()) {
                result.m_41751_(left.m_41783_().m_6426_());
            }
            event.setOutput(result);
            // Each upgrade costs 10 experience levels and takes one item from the right slot.
            event.setCost(10);
            event.setMaterialCost(1);
        }
    }
}
