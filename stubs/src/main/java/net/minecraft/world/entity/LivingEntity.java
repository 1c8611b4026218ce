// Stand-in for Minecraft's LivingEntity: health, effects, hands, the item in use, hurt, totem and death.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingUseTotemEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;

public abstract class LivingEntity extends Entity {
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    /** What the entity drops when it dies (the stand-in's plain loot). */
    public final List<ItemStack> loot = new ArrayList<>();
    private float health = 20.0F;
    private ItemStack useItem = ItemStack.f_41583_;
    private int useItemRemaining;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    private boolean fallFlying;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = health;
    }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && health > 0;
    }

    @Override
    public boolean m_6087_() {
        return !isRemoved();
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.f_41583_);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public ItemStack m_21205_() {
        return m_21120_(InteractionHand.MAIN_HAND);
    }

    public ItemStack m_21206_() {
        return m_21120_(InteractionHand.OFF_HAND);
    }

    /**
     * Swinging a hand does nothing in this stub, unlike Minecraft, which starts the entity's
     * swing.
     */
    public void m_21190_(InteractionHand hand) {
    }

    public boolean m_21255_() {
        return fallFlying;
    }

    public void setFallFlying(boolean fallFlying) {
        this.fallFlying = fallFlying;
    }

    // Effects

    public boolean m_7292_(MobEffectInstance instance) {
        // A new instance replaces any existing one of the same effect, and the method always
        // returns true. Minecraft's entity merges a new instance into an existing one and can
        // refuse an effect.
        effects.put(instance.m_19544_(), instance);
        return true;
    }

    public boolean m_21023_(MobEffect effect) {
        return effects.containsKey(effect);
    }

    public MobEffectInstance m_21124_(MobEffect effect) {
        return effects.get(effect);
    }

    /** Removal posts MobEffectEvent.Remove and obeys its cancel. */
    public boolean removeEffect(MobEffect effect) {
        MobEffectInstance instance = effects.get(effect);
        if (instance == null || MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Remove(this, instance))) return false;
        effects.remove(effect);
        return true;
    }

    public void removeAllEffects() {
        for (MobEffect effect : List.copyOf(effects.keySet())) removeEffect(effect);
    }

    // Using items

    public boolean m_6117_() {
        return !useItem.m_41619_();
    }

    public ItemStack m_21211_() {
        return useItem;
    }

    public int m_21212_() {
        return useItemRemaining;
    }

    public InteractionHand m_7655_() {
        return usedHand;
    }

    public void m_6672_(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_() || m_6117_()) return;
        useItem = stack;
        useItemRemaining = stack.m_41779_();
        usedHand = hand;
    }

    public void m_5810_() {
        useItem = ItemStack.f_41583_;
        useItemRemaining = 0;
    }

    /** The use key is let go: the item's release callback, then use stops. */
    public void releaseUsingItem() {
        if (m_6117_()) useItem.m_41720_().m_5551_(useItem, m_9236_(), this, useItemRemaining);
        m_5810_();
    }

    private void updateUsingItem() {
        if (!m_6117_()) return;
        ItemStack stack = useItem;
        stack.m_41720_().m_5929_(m_9236_(), this, stack, useItemRemaining);
        if (m_6117_() && --useItemRemaining == 0 && !m_9236_().f_46443_) {
            ItemStack result = stack.m_41720_().m_5922_(stack, m_9236_(), this);
            setItemInHand(usedHand, result);
            m_5810_();
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        for (MobEffectInstance instance : List.copyOf(effects.values())) {
            if (!instance.tick()) effects.remove(instance.m_19544_());
        }
        updateUsingItem();
    }

    // Damage

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Damage is taken straight off health here, with no armor, no invulnerability ticks and no
        // resistance, unlike Minecraft's hurt.
        if (!m_6084_()) return false;
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        amount = event.getAmount();
        if (amount >= health && useTotem(source)) return true;
        health -= amount;
        if (health <= 0) die(source);
        return true;
    }

    /** A killing blow with a totem in a hand: the totem is used up unless the event is cancelled. */
    private boolean useTotem(DamageSource source) {
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = m_21120_(hand);
            if (!stack.m_150930_(Items.f_42747_)) continue;
            if (MinecraftForge.EVENT_BUS.post(new LivingUseTotemEvent(this, source, stack, hand))) return false;
            stack.m_41774_(1);
            health = 1.0F;
            // The totem here only sets health to 1 and clears effects. Minecraft's totem also
            // grants regeneration, absorption and fire resistance.
            removeAllEffects();
            return true;
        }
        return false;
    }

    public void die(DamageSource source) {
        health = 0;
        List<ItemEntity> drops = new ArrayList<>();
        for (ItemStack stack : loot) drops.add(new ItemEntity(m_9236_(), m_20185_(), m_20186_(), m_20189_(), stack.m_41777_()));
        if (!MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops))) drops.forEach(m_9236_()::m_7967_);
        m_146870_();
    }

    /**
     * Knockback resistance is not applied and no knockback event is posted here, unlike Minecraft
     * with Forge.
     */
    public void m_147240_(double strength, double dx, double dz) {
        if (strength <= 0) return;
        f_19812_ = true;
        Vec3 push = new Vec3(dx, 0, dz).m_82541_().m_82490_(strength);
        Vec3 old = m_20184_();
        m_20334_(old.f_82479_ / 2 - push.f_82479_, m_20096_() ? Math.min(0.4, old.f_82480_ / 2 + strength) : old.f_82480_, old.f_82481_ / 2 - push.f_82481_);
    }
}
