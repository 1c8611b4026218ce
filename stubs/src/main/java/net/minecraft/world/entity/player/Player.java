// Stand-in for Minecraft's Player: inventory, abilities, cooldowns and the player's actions.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.common.collect.Multimap;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;

public class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    /** Chat lines sent to this player. */
    public final List<Component> messages = new ArrayList<>();
    public int totalExperience;

    public Player(Level level) {
        super(EntityType.PLAYER, level);
    }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        if (slot == EquipmentSlot.MAINHAND) return inventory.f_35974_.get(inventory.selected);
        if (slot == EquipmentSlot.OFFHAND) return inventory.offhand.get(0);
        // Armor slots come from LivingEntity's map here. Minecraft's player keeps them in its
        // inventory's armor list.
        return super.getItemBySlot(slot);
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) inventory.f_35974_.set(inventory.selected, stack);
        else if (slot == EquipmentSlot.OFFHAND) inventory.offhand.set(0, stack);
        else super.setItemSlot(slot, stack);
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public Abilities m_150110_() {
        return abilities;
    }

    public ItemCooldowns m_36335_() {
        return cooldowns;
    }

    public boolean m_36356_(ItemStack stack) {
        return inventory.add(stack);
    }

    /**
     * The dropped item is placed at eye height with no motion and no pickup delay. Minecraft's
     * player throws it with velocity and a 40-tick pickup delay.
     */
    public ItemEntity m_36176_(ItemStack stack, boolean traceItem) {
        if (stack.m_41619_()) return null;
        ItemEntity entity = new ItemEntity(m_9236_(), m_20185_(), getEyeY() - 0.3, m_20189_(), stack);
        m_9236_().m_7967_(entity);
        return entity;
    }

    /**
     * Only the total goes up here. Minecraft also raises score, level and level progress, and
     * Forge posts an experience-change event.
     */
    public void giveExperiencePoints(int xp) {
        totalExperience += xp;
    }

    public boolean m_36298_(BlockState state) {
        return !state.m_60734_().requiresCorrectToolForDrops() || m_21205_().m_41720_().isCorrectToolForDrops(state);
    }

    @Override
    public void m_213846_(Component message) {
        messages.add(message);
    }

    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        inventory.tick();
        cooldowns.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    // The player's actions, as the game drives them

    /** Right-click with the item in a hand: an item in cooldown does nothing; else the event, then the item's use. */
    public InteractionResult useItem(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (cooldowns.m_41519_(stack.m_41720_())) return InteractionResult.PASS;
        PlayerInteractEvent.RightClickItem event = new PlayerInteractEvent.RightClickItem(this, hand);
        if (MinecraftForge.EVENT_BUS.post(event) || stack.m_41619_()) return InteractionResult.PASS;
        InteractionResultHolder<ItemStack> result = stack.m_41720_().m_7203_(m_9236_(), this, hand);
        if (result.getObject() != stack) setItemInHand(hand, result.getObject());
        return result.getResult();
    }

    /** Breaks a block: the event; unless cancelled, the block goes, dropping its loot if this player may harvest it. */
    public void breakBlock(BlockPos pos) {
        BlockState state = m_9236_().m_8055_(pos);
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(m_9236_(), pos, state, this))) return;
        m_9236_().m_46961_(pos, !abilities.f_35937_ && m_36298_(state));
    }

    /** Right-click on an entity. */
    public InteractionResult interactOn(Entity entity, InteractionHand hand) {
        return entity.m_6096_(this, hand);
    }

    /** Left-click on an entity: the event, then damage by the attack damage attribute with the main-hand item's modifiers. */
    public void attack(Entity target) {
        if (MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(this, target))) return;
        if (!target.m_6097_()) return;
        // Every attack-damage modifier is added as a flat amount, whatever its operation.
        // Attack-strength cooldown, critical hits and enchantments are ignored, unlike Minecraft's
        // attack.
        double damage = 1.0;
        Multimap<Attribute, AttributeModifier> modifiers = m_21205_().m_41720_().m_7167_(EquipmentSlot.MAINHAND);
        for (Map.Entry<Attribute, AttributeModifier> entry : modifiers.entries()) {
            if (entry.getKey() == Attributes.f_22281_) damage += entry.getValue().getAmount();
        }
        target.m_6469_(m_269291_().playerAttack(this), (float) damage);
    }
}
