// Stand-in for Minecraft's MerchantResultSlot: the slot a trade's result is taken from.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class MerchantResultSlot {
    private final Player f_40079_;

    public MerchantResultSlot(Player player) {
        this.f_40079_ = player;
    }

    /** The player takes the traded stack into the inventory. */
    public void onTake(Player player, ItemStack stack) {
        // Takes no payment, unlike Minecraft.
        f_40079_.m_36356_(stack.m_41777_());
    }
}
