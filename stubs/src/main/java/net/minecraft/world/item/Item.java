// Stand-in for Minecraft's Item: properties, use, food, tooltip and the callbacks the game makes.
package net.minecraft.world.item;

import java.util.List;
import java.util.UUID;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Unlike Minecraft's Item, this stub's food does nothing but shrink the stack. Use starts eating
 * whatever the player's hunger and the canAlwaysEat flag. Finishing only takes one from the stack
 * and gives no nutrition, saturation or effects. m_204114_ makes a new holder on each call, where
 * Minecraft returns one fixed holder. m_41487_ keeps a stack size on a damageable item, where
 * Minecraft throws.
 */
public class Item implements ItemLike {
    protected static final UUID f_41374_ = UUID.fromString("CB3F55D3-645C-4F38-A497-9C13A33DB5CF");
    protected static final UUID f_41375_ = UUID.fromString("FA233E1C-4180-4865-B01B-BCCE9785ACA3");
    private final int maxStackSize;
    private final int maxDamage;
    private final boolean fireResistant;
    private final FoodProperties food;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
        this.fireResistant = properties.fireResistant;
        this.food = properties.food;
    }

    @Override
    public Item m_5456_() {
        return this;
    }

    public Holder.Reference<Item> m_204114_() {
        return new Holder.Reference<>(ResourceKey.create(Registries.ITEM, BuiltInRegistries.ITEM.getKey(this)), this);
    }

    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(this);
        return "item." + id.getNamespace() + "." + id.m_135815_();
    }

    public Component getName(ItemStack stack) {
        return Component.m_237115_(getDescriptionId());
    }

    public int getMaxStackSize() {
        return maxStackSize;
    }

    public int getMaxDamage() {
        return maxDamage;
    }

    public boolean isFireResistant() {
        return fireResistant;
    }

    public FoodProperties getFoodProperties() {
        return food;
    }

    public ItemStack m_7968_() {
        return new ItemStack(this);
    }

    public float getXpRepairRatio(ItemStack stack) {
        return 2.0F;
    }

    public boolean isCorrectToolForDrops(BlockState state) {
        return false;
    }

    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        return ImmutableMultimap.of();
    }

    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (food == null) return InteractionResultHolder.pass(stack);
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(stack);
    }

    public UseAnim m_6164_(ItemStack stack) {
        return food == null ? UseAnim.NONE : UseAnim.EAT;
    }

    public int m_8105_(ItemStack stack) {
        return food == null ? 0 : 32;
    }

    public void m_5929_(Level level, LivingEntity entity, ItemStack stack, int remainingTicks) {
    }

    /** Eating uses up one of the stack, unless a creative player eats. */
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        if (food != null && !(entity instanceof Player player && player.m_150110_().f_35937_)) stack.m_41774_(1);
        return stack;
    }

    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
    }

    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
    }

    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
    }

    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;
        boolean fireResistant;
        FoodProperties food;

        public Properties m_41487_(int size) {
            this.maxStackSize = size;
            return this;
        }

        public Properties m_41503_(int durability) {
            this.maxDamage = durability;
            this.maxStackSize = 1;
            return this;
        }

        public Properties defaultDurability(int durability) {
            return maxDamage == 0 ? m_41503_(durability) : this;
        }

        public Properties m_41486_() {
            this.fireResistant = true;
            return this;
        }

        public Properties m_41489_(FoodProperties food) {
            this.food = food;
            return this;
        }
    }
}
