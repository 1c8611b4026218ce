/*
 * Declares block tag keys for ore blocks under both the forge and c namespaces, so the ores tag
 * from either convention can be checked.
 */
package com.telbevia.minenotch.util;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public class ModTags {
    public static final TagKey<Block> FORGE_ORES = BlockTags.create(ResourceLocation.fromNamespaceAndPath("forge", "ores"));
    public static final TagKey<Block> COMMON_ORES = BlockTags.create(ResourceLocation.fromNamespaceAndPath("c", "ores"));
}
