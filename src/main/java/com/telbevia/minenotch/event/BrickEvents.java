/*
 * Turns right-clicking with Items.f_42460_ into a throw. When m_5776_() is false, a BrickEntity is
 * spawned from the player with the held stack, and one item is taken unless m_150110_().f_35937_
 * is set. Then, whatever m_5776_() returns, the item gets a 20-tick cooldown, a sound plays and
 * the event is cancelled so the item's normal use does not run.
 */
package com.telbevia.minenotch.event;

import com.telbevia.minenotch.entity.BrickEntity;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "minenotch")
public class BrickEvents {

    @SubscribeEvent
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        Player player = event.getEntity();
        Level level = event.getLevel();
        InteractionHand hand = event.getHand();

        ItemStack stack = player.m_21120_(hand);
        if (stack.m_41720_() != Items.f_42460_) {
            return;
        }

        // While the 20-tick cooldown set below is active, the click returns without cancelling, so
        // throws are limited to one every 20 ticks.
        if (player.m_36335_().m_41519_(Items.f_42460_)) {
            return;
        }

        if (!level.m_5776_()) {
            BrickEntity brick = new BrickEntity(level, player);
            brick.m_37446_(stack);
            brick.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, 0.5F, 0.4F);
            level.m_7967_(brick);

            if (!player.m_150110_().f_35937_) {
                stack.m_41774_(1);
            }
        }
        player.m_36335_().m_41524_(Items.f_42460_, 20);

        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12473_,
                SoundSource.PLAYERS, 0.5F, 1.0F);

        event.setCanceled(true);
    }
}
