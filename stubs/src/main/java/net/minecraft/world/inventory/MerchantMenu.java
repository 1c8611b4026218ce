// Stand-in for Minecraft's MerchantMenu: the trade screen's menu and its trader.
package net.minecraft.world.inventory;

import net.minecraft.world.item.trading.Merchant;

public class MerchantMenu {
    private final Merchant trader;

    public MerchantMenu(Merchant trader) {
        this.trader = trader;
    }
}
