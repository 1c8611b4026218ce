/*
 * Grants extra copies of a traded item on the server when the trading player, read from the
 * shadowed f_40079_, has the f_19621_ effect. After onTake, each item of a stackable result rolls
 * once, and the wins form one copy stack that goes to the inventory or is dropped.
 */
package com.telbevia.minenotch.mixin;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MerchantResultSlot;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MerchantResultSlot.class)
public class MerchantResultSlotMixin {

    @Shadow @Final
    private Player f_40079_;

    @Inject(method = "onTake", at = @At("TAIL"))
    private void luckBonus(Player p, ItemStack result, CallbackInfo ci) {
        // server-side only
        if (f_40079_.m_9236_().m_5776_()) return;

        MobEffectInstance inst = f_40079_.m_21124_(MobEffects.f_19621_);
        if (inst == null) return;                // no Luck effect

        // only for stackables
        if (!result.m_41619_() && result.m_41741_() != 1) {
            // The amplifier is zero-based, so Luck II gives lvl 2: 0.5f / 4 = 0.125, for a chance
            // of 0.875. Capping the shift at 20 keeps 1 << lvl from overflowing.
            int lvl = inst.m_19564_() + 1;       // 1 = Luck I
            // per-item chance: Luck I = 75%, Luck II = 87.5%, Luck III = 93.75%
            float extraChance = 1f - 0.5f / (1 << Math.min(lvl, 20));

            int bonus = 0;
            for (int i = 0; i < result.m_41613_(); ++i) {
                if (f_40079_.m_217043_().m_188501_() < extraChance) bonus++;
            }
            if (bonus > 0) {
                // The copy keeps the traded item while its count becomes the bonus, so result
                // itself is left untouched.
                ItemStack give = result.m_41777_();
                give.m_41764_(bonus);
                // try add to inventory, drop if full
                if (!f_40079_.m_36356_(give)) {
                    f_40079_.m_36176_(give, false);
                }
            }
        }
    }
}
