/*
 * Exposes MerchantMenu's trader field through a Mixin-generated getter, reached by casting a
 * MerchantMenu to this interface.
 */
package com.telbevia.minenotch.mixin;

import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.trading.Merchant;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(MerchantMenu.class)
public interface MerchantMenuAccessor {
    @Accessor("trader") Merchant getTrader();
}
