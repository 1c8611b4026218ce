// Stand-in for Minecraft's ExperienceOrb: touching a player repairs Mending items, the rest becomes xp.
package net.minecraft.world.entity;

import java.util.Map;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;

public class ExperienceOrb extends Entity {
    private int value;

    public ExperienceOrb(EntityType<? extends ExperienceOrb> type, Level level) {
        super(type, level);
    }

    public ExperienceOrb(Level level, double x, double y, double z, int value) {
        this(EntityType.EXPERIENCE_ORB, level);
        setPos(x, y, z);
        this.value = value;
    }

    @Override
    protected void m_8097_() {
    }

    public int getValue() {
        return value;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        for (Entity entity : m_9236_().m_45933_(this, m_20191_())) {
            if (entity instanceof Player player && !isRemoved()) playerTouch(player);
        }
    }

    /**
     * This pickup has no client-side check and no pickup delay. Minecraft's orb is taken only on
     * the server, when the player's takeXpDelay is zero, and then it sets that delay.
     */
    public void playerTouch(Player player) {
        int left = m_147092_(player, value);
        if (left > 0) player.giveExperiencePoints(left);
        m_146870_();
    }

    /** Repairs a damaged Mending item with the xp; returns the xp left. */
    private int m_147092_(Player player, int xp) {
        Map.Entry<EquipmentSlot, ItemStack> entry = EnchantmentHelper.m_44839_(Enchantments.f_44962_, player, ItemStack::m_41768_);
        if (entry == null) return xp;
        ItemStack stack = entry.getValue();
        int repair = Math.min((int) (xp * stack.getXpRepairRatio()), stack.m_41773_());
        stack.m_41721_(stack.m_41773_() - repair);
        int left = xp - m_20793_(repair);
        return left > 0 ? m_147092_(player, left) : 0;
    }

    private int m_20793_(int durability) {
        return durability / 2;
    }
}
