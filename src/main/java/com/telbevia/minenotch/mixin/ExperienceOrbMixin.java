package com.telbevia.minenotch.mixin;

import com.telbevia.minenotch.util.MendingData;

import java.util.Map;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;

/**
 * Replaces the orb's Mending hook so that repair per xp drops as an item's stored repair count
 * grows.
 */
@Mixin(ExperienceOrb.class)
public abstract class ExperienceOrbMixin {

    @Shadow protected abstract int m_20793_(int amount);

    /**
     * Mending repairs less per xp the more often an item has been repaired.
     */
    @Overwrite
    private int m_147092_(Player player, int xp) {
        // find a random damaged item with Mending
        Map.Entry<EquipmentSlot, ItemStack> entry = EnchantmentHelper.m_44839_(Enchantments.f_44962_, player, ItemStack::m_41768_);
        if (entry == null) {
            return xp;
        }
        ItemStack stack = entry.getValue();
        // each previous repair makes repairing 0.5% more expensive (compounding)
        int repairs = MendingData.getRepairCount(stack);
        // Grows without bound: 100 repairs gives about 1.647, so 10 xp at ratio 2.0 repairs
        // (int)(20 / 1.647) = 12 instead of 20.
        double multiplier = Math.pow(1.005, repairs);
        // repair amount is the xp times the item's repair ratio, divided by the multiplier
        int oldDamage = stack.m_41773_();
        // The cast truncates, and the min keeps damage from going below zero.
        int repairAmount = Math.min((int)(xp * stack.getXpRepairRatio() / multiplier), oldDamage);
        if (repairAmount <= 0) return xp; // too little xp to repair anything at this cost
        // increment repair count only if damage actually changes
        stack.m_41721_(oldDamage - repairAmount);
        // Counts only real repairs, so a zero-effect pass never raises the future cost.
        if (repairAmount > 0 && stack.m_41773_() < oldDamage) {
            MendingData.addRepair(stack);
        }

        // The xp the repair cost at this multiplier is taken off, and the remainder is passed on
        // below.
        int remainingXp = xp - this.m_20793_((int) Math.ceil(repairAmount * multiplier));
        if (remainingXp > 0) {
            // Each call either returns or repairs at least one point, so the recursion ends when
            // xp or damaged items run out.
            return this.m_147092_(player, remainingXp);
        }
        return 0;
    }
}
