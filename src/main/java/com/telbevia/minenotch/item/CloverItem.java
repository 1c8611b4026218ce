/*
 * An item that lets the base Item handle the stack in m_5922_. When level.f_46443_ is false, it
 * also gives the entity a 200-tick, amplifier-0 effect picked by the fourLeaf flag, then returns
 * the base result unchanged.
 */
package com.telbevia.minenotch.item;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class CloverItem extends Item {
    private final boolean fourLeaf;

    public CloverItem(Properties properties, boolean fourLeaf) {
        super(properties);
        this.fourLeaf = fourLeaf;
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        // The base result is kept and returned, so this override only adds an effect and never
        // changes the returned stack.
        ItemStack result = super.m_5922_(stack, level, entity);
        if (!level.f_46443_) {
            if (this.fourLeaf) {
                entity.m_7292_(new MobEffectInstance(MobEffects.f_19621_, 200, 0));
            } else {
                entity.m_7292_(new MobEffectInstance(MobEffects.f_19590_, 200, 0));
            }
        }
        return result;
    }
}
