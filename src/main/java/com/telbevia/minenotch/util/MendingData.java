package com.telbevia.minenotch.util;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

/**
 * Keeps a per-stack repair counter in the item's tag data.
 */
public class MendingData {
    private static final String REPAIR_COUNT = "RepairCount";

    public static int getRepairCount(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        // An item that was never repaired reads as 0, and reading adds no tag to it.
        return tag == null ? 0 : tag.m_128451_(REPAIR_COUNT);
    }

    public static void addRepair(ItemStack stack) {
        CompoundTag tag = stack.m_41784_();
        // Each call adds exactly one, so it must run only once per real repair.
        tag.m_128405_(REPAIR_COUNT, getRepairCount(stack) + 1);
    }

    public static void setRepairCount(ItemStack stack, int value) {
        CompoundTag tag = stack.m_41784_();
        tag.m_128405_(REPAIR_COUNT, value);
    }
}
