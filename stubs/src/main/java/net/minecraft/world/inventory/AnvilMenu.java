// Stand-in for Minecraft's AnvilMenu with Forge's anvil hook: the result and its costs for two inputs come from AnvilUpdateEvent.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AnvilUpdateEvent;

public class AnvilMenu {
    private final Player player;
    public ItemStack output = ItemStack.f_41583_;
    public int cost;
    public int repairItemCountCost;

    public AnvilMenu(Player player) {
        this.player = player;
    }

    /** Puts the two inputs in and works out the result (vanilla's own combining is not stood in for). */
    public void createResult(ItemStack left, ItemStack right) {
        output = ItemStack.f_41583_;
        cost = repairItemCountCost = 0;
        AnvilUpdateEvent event = new AnvilUpdateEvent(left, right, "", 0, player);
        if (MinecraftForge.EVENT_BUS.post(event) || event.getOutput().m_41619_()) return;
        output = event.getOutput();
        cost = (int) event.getCost();
        repairItemCountCost = event.getMaterialCost();
    }
}
