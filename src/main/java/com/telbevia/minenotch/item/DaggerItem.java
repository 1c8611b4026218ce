/*
 * A sword item whose main-hand attribute modifiers are built once, lazily, and served by m_7167_,
 * plus a tooltip with a features section. The damage argument never reaches SwordItem; it and
 * speed go into the multimap as ADDITION modifiers, next to a fixed -0.8 reach modifier. For any
 * slot other than MAINHAND, m_7167_ returns the base class's modifiers.
 */
package com.telbevia.minenotch.item;

import com.google.common.base.Suppliers;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ForgeMod;

public class DaggerItem extends SwordItem {
    private static final UUID REACH_UUID = UUID.fromString("12345678-1234-1234-1234-123456789012");
    /**
     * Built when first asked for: Forge fills its reach attribute only after the items are
     * registered.
     */
    private final Supplier<Multimap<Attribute, AttributeModifier>> defaultModifiers;

    public DaggerItem(Tier tier, float damage, float speed, Item.Properties properties) {
        // Here 0 stands in place of the damage argument, while speed is passed both here and into
        // the memoized map below.
        super(tier, 0, speed, properties);

        // Suppliers.memoize runs this lambda on the first get() and returns that same immutable
        // map on every later call, so ForgeMod.ENTITY_REACH.get() is not called from the
        // constructor.
        this.defaultModifiers = Suppliers.memoize(() -> {
            ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
            // The damage and speed modifiers reuse the inherited f_41374_ and f_41375_ ids, and
            // the reach modifier uses REACH_UUID.
            builder.put(Attributes.f_22281_, new AttributeModifier(f_41374_, "Weapon modifier", damage, AttributeModifier.Operation.ADDITION));
            builder.put(Attributes.f_22283_, new AttributeModifier(f_41375_, "Weapon modifier", speed, AttributeModifier.Operation.ADDITION));
            // Daggers reach slightly less far than other weapons
            builder.put(ForgeMod.ENTITY_REACH.get(), new AttributeModifier(REACH_UUID, "Reach modifier", -0.8, AttributeModifier.Operation.ADDITION));
            return builder.build();
        });
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        // Only MAINHAND returns the memoized map; every other slot gives whatever the base class
        // returns for that slot.
        return slot == EquipmentSlot.MAINHAND ? this.defaultModifiers.get() : super.m_7167_(slot);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // An empty component goes first as a spacer line above the gold header.
        tooltip.add(Component.m_237119_());
        tooltip.add(Component.m_237115_("tooltip.minenotch.features").m_130940_(ChatFormatting.GOLD));
        // The backstab line and the hold_shift hint are alternatives: Screen.m_96638_() picks
        // exactly one of them on each call.
        if (Screen.m_96638_()) {
            tooltip.add(Component.m_237115_("tooltip.minenotch.dagger.backstab").m_130940_(ChatFormatting.GREEN));
        } else {
            tooltip.add(Component.m_237115_("tooltip.minenotch.hold_shift").m_130940_(ChatFormatting.DARK_GRAY));
        }
    }
}
