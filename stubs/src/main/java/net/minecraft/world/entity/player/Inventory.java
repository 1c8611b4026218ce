// Stand-in for Minecraft's Inventory: 36 main slots and the off hand.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final NonNullList<ItemStack> f_35974_ = NonNullList.withSize(36, ItemStack.f_41583_);
    public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.f_41583_);
    public int selected;
    private final Player player;

    public Inventory(Player player) {
        this.player = player;
    }

    /**
     * This inventory has 37 slots because it holds no armor list. Minecraft's inventory also has
     * four armor slots, 41 in all.
     */
    public int m_6643_() {
        return f_35974_.size() + offhand.size();
    }

    public ItemStack m_8020_(int slot) {
        return slot < f_35974_.size() ? f_35974_.get(slot) : offhand.get(slot - f_35974_.size());
    }

    public void setItem(int slot, ItemStack stack) {
        if (slot < f_35974_.size()) f_35974_.set(slot, stack);
        else offhand.set(slot - f_35974_.size(), stack);
    }

    /** Tops up matching stacks, then fills empty slots; true if the whole stack went in. */
    public boolean add(ItemStack stack) {
        for (ItemStack slot : f_35974_) {
            if (stack.m_41619_()) break;
            if (!slot.m_41619_() && ItemStack.m_150942_(slot, stack)) {
                int moved = Math.min(stack.m_41613_(), slot.m_41741_() - slot.m_41613_());
                slot.m_41769_(moved);
                stack.m_41774_(moved);
            }
        }
        for (int i = 0; i < f_35974_.size() && !stack.m_41619_(); i++) {
            if (f_35974_.get(i).m_41619_()) {
                f_35974_.set(i, stack.m_41777_());
                stack.m_41764_(0);
            }
        }
        return stack.m_41619_();
    }

    /** Each stack's inventory tick, as the player's tick runs it. */
    public void tick() {
        for (int i = 0; i < m_6643_(); i++) {
            ItemStack stack = m_8020_(i);
            if (!stack.m_41619_()) stack.m_41720_().m_6883_(stack, player.m_9236_(), player, i, i == selected);
        }
    }
}
