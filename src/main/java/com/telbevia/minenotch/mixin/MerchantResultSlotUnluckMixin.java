/*
 * On the server, a player with the f_19590_ effect loses part of each stackable trade result.
 * After onTake, each item rolls against the same level-based chance as the luck bonus. The removal
 * is capped at count minus one, and that many matching items are taken from the player's
 * inventory.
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
public class MerchantResultSlotUnluckMixin {

    @Shadow @Final
    private Player f_40079_;

    @Inject(method = "onTake", at = @At("TAIL"))
    private void unluckPenalty(Player p, ItemStack result, CallbackInfo ci) {
        // server-side only
        if (f_40079_.m_9236_().m_5776_()) return;

        MobEffectInstance inst = f_40079_.m_21124_(MobEffects.f_19590_);
        if (inst == null) return;                // no Bad Luck effect

        // only for stackables
        if (!result.m_41619_() && result.m_41741_() != 1) {
            int lvl = inst.m_19564_() + 1;       // 1 = Bad Luck I
            // per-item chance: Bad Luck I = 75%, Bad Luck II = 87.5%, Bad Luck III = 93.75%
            float removeChance = 1f - 0.5f / (1 << Math.min(lvl, 20));

            // With 4 items all rolling true, remove becomes 4 and the cap below cuts it to 3; a
            // single-item result caps to 0, so nothing is taken.
            int remove = 0;
            for (int i = 0; i < result.m_41613_(); ++i) {
                if (f_40079_.m_217043_().m_188501_() < removeChance) remove++;
            }
            // safety: never take away the whole traded amount, always leave at least 1
            remove = Math.min(remove, result.m_41613_() - 1);
            if (remove > 0) {
                ItemStack toRemove = result.m_41777_();
                toRemove.m_41764_(remove);
                int left = remove;
                // Slots are scanned in index order, so items come off the earliest matching
                // stacks, not necessarily the ones just received. If fewer matches exist, left
                // stays positive and the shortfall is not taken.
                for (int i = 0; i < f_40079_.m_150109_().m_6643_(); ++i) {
                    ItemStack stack = f_40079_.m_150109_().m_8020_(i);
                    if (!stack.m_41619_() && ItemStack.m_150942_(stack, toRemove)) {
                        int take = Math.min(left, stack.m_41613_());
                        stack.m_41774_(take);
                        left -= take;
                        if (left <= 0) break;
                    }
                }
            }
        }
    }
}
