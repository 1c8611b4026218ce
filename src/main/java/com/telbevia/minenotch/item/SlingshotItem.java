/*
 * A slingshot that needs ammo found in the player's inventory list, checked unless f_35937_ is
 * set. m_7203_ clears a ReadySound flag and starts the draw. m_5929_ plays a ready cue once the
 * draw reaches 12 ticks. m_5551_ fires a SlimeProjectileEntity for f_42518_ ammo, or a
 * SlingshotProjectileEntity carrying the ammo item otherwise, at a speed that grows with draw
 * time. Firing uses up one ammo and one point of durability.
 */
package com.telbevia.minenotch.item;

import com.telbevia.minenotch.entity.SlimeProjectileEntity;
import com.telbevia.minenotch.entity.SlingshotProjectileEntity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class SlingshotItem extends Item {
    private static final String READY_SOUND = "ReadySound";

    public SlingshotItem(Properties properties) {
        super(properties);
    }

    @Override
    public void m_5929_(Level level, LivingEntity entity, ItemStack stack, int remainingTicks) {
        if (!(entity instanceof Player player)) return;
        // The ready flag lives on the stack, so the cue sounds once per draw; it is cleared when a
        // draw starts and on release.
        CompoundTag tag = stack.m_41784_();
        // useTime is stack.m_41779_() minus the remaining ticks. The 12-tick threshold matches the
        // one in m_5551_, so the cue sounds just as a release would start to fire.
        int useTime = stack.m_41779_() - remainingTicks;
        if (useTime >= 12 && !tag.m_128471_(READY_SOUND)) {
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11841_, SoundSource.PLAYERS, 0.8F, 1.0F);
            tag.m_128379_(READY_SOUND, true);
        }
    }

    @Override
    public int m_8105_(ItemStack stack) {
        return 72000;
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        // Clearing happens before any early return, so every release resets the flag, even a short
        // draw or one by a non-player.
        stack.m_41784_().m_128379_(READY_SOUND, false);
        if (!(entity instanceof Player player)) return;
        int useTime = stack.m_41779_() - timeLeft;
        // Draws under 12 ticks fire nothing and use nothing up.
        if (useTime < 12) {
            return;
        }
        if (level.f_46443_) return;
        ItemStack ammo = findAmmo(player);
        // With f_35937_ set, firing goes ahead even when findAmmo returned the empty stack.
        if (!player.m_150110_().f_35937_ && ammo.m_41619_()) {
            return;
        }
        ThrowableItemProjectile projectile;
        if (ammo.m_150930_(Items.f_42518_)) {
            projectile = new SlimeProjectileEntity(level, player);
        } else {
            SlingshotProjectileEntity slingshot = new SlingshotProjectileEntity(level, player);
            slingshot.setAmmo(ammo.m_41720_());
            projectile = slingshot;
        }
        // Speed starts at 1.3 at 12 ticks and adds 0.06 per extra tick, capping at 1.9. For
        // example, 17 ticks gives 1.6, and 22 or more gives 1.9.
        float speed = 1.3F + (useTime - 12) * 0.06F;
        if (speed > 1.9F) speed = 1.9F;
        projectile.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, speed, 1.0F);
        level.m_7967_(projectile);
        if (!player.m_150110_().f_35937_) {
            // ammo is the inventory's own stack from findAmmo, so shrinking it takes the shot out
            // of the inventory.
            ammo.m_41774_(1);
            stack.m_41622_(1, player, p -> p.m_21190_(player.m_7655_()));
        }
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11687_, SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    private ItemStack findAmmo(Player player) {
        // Slots are scanned in list order, and the first stack matching any of the four items
        // wins. The order of the checks inside the loop does not change which slot is picked.
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (stack.m_150930_(Items.f_42749_)) return stack;
            if (stack.m_150930_(Items.f_42587_)) return stack;
            if (stack.m_150930_(Items.f_151049_)) return stack;
            if (stack.m_150930_(Items.f_42518_)) return stack;
        }
        // When no slot matches, the empty stack is returned, and callers test it with m_41619_.
        return ItemStack.f_41583_;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // Without f_35937_ and with no ammo, the draw is refused and no flag, use or sound
        // changes.
        if (!player.m_150110_().f_35937_ && findAmmo(player).m_41619_()) {
            return InteractionResultHolder.m_19100_(player.m_21120_(hand));
        }
        // A draw that ended without a release left the flag set.
        player.m_21120_(hand).m_41784_().m_128379_(READY_SOUND, false);
        player.m_6672_(hand);
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11843_, SoundSource.PLAYERS, 0.8F, 1.2F);
        return InteractionResultHolder.m_19096_(player.m_21120_(hand));
    }
}
