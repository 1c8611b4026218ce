/*
 * A dynamite bundle that is held in use and then released to throw a DynamiteBundleEntity. m_7203_
 * starts the use through player.m_6672_, m_5929_ and m_5551_ work out useTime as 72000 minus the
 * remaining ticks, and release sets throw speed and remaining fuse from that time. With f_42409_
 * in m_21206_, the held use ticks audibly and explodes at FUSE_TIME with power 4. Separately,
 * m_6883_ counts down a "Fuse" tag on stacks marked "Lit" and explodes at zero.
 */
package com.telbevia.minenotch.item;

import com.telbevia.minenotch.entity.DynamiteBundleEntity;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class DynamiteBundleItem extends Item {
    private static final int FUSE_TIME = 120;
    private static final String FUSE_TAG = "Fuse";

    public DynamiteBundleItem(Properties properties) {
        super(properties);
    }

    @Override
    public int m_8105_(ItemStack stack) {
        // m_5929_ and m_5551_ subtract their remaining-tick argument from this 72000 to get
        // useTime.
        return 72000;
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.BOW;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // A stack still holding a positive Fuse refuses a new use with m_19100_. A missing tag, or
        // a Fuse of 0 or less, falls through and starts one.
        if (stack.m_41782_() && stack.m_41783_().m_128441_(FUSE_TAG)) {
            int fuse = stack.m_41783_().m_128451_(FUSE_TAG);
            if (fuse > 0) {
                return InteractionResultHolder.m_19100_(stack);
            }
        }
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(stack);
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        // The countdown and the explosion run only when level.f_46443_ is false, so only that side
        // rewrites the tag.
        if (level.f_46443_) return;

        if (stack.m_41782_() && stack.m_41783_().m_128471_("Lit")) {
            int fuse = stack.m_41783_().m_128451_(FUSE_TAG);
            // The fuse > 0 guard means a stack whose Fuse is already 0 is left alone. Otherwise
            // Fuse drops by one per call, and on reaching 0 it explodes with power 4 at the
            // holding entity's position and removes one item.
            if (fuse > 0) {
                fuse--;
                stack.m_41783_().m_128405_(FUSE_TAG, fuse);
                if (fuse <= 0) {
                    level.m_254849_(entity, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), 4.0f, Level.ExplosionInteraction.TNT);
                    stack.m_41774_(1);
                }
            }
        }
    }

    @Override
    public void m_5929_(Level level, LivingEntity entity, ItemStack stack, int remainingUseTicks) {
        if (!(entity instanceof Player player)) return;
        // Only the m_21206_ stack is checked here, while m_5551_ accepts f_42409_ in either hand.
        boolean lit = player.m_21206_().m_150930_(Items.f_42409_);
        if (!lit) return;
        // For example, with 71950 ticks remaining, useTime is 50.
        int useTime = m_8105_(stack) - remainingUseTicks;
        if (!level.f_46443_) {
            // Ticking speeds up as the fuse burns down
            int interval = useTime < 40 ? 20 : (useTime < 80 ? 10 : 5);
            if (useTime % interval == 0) {
                level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12512_, SoundSource.PLAYERS, 0.25f, 1.0f);
            }
        }
        // At 120 ticks the explosion is placed 1.0 above player.m_20186_(). One item is removed
        // unless f_35937_ is set, and m_5810_ is then called on both sides.
        if (useTime >= FUSE_TIME) {
            if (!level.f_46443_) {
                level.m_254849_(player, player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 4.0f, Level.ExplosionInteraction.TNT);
                if (!player.m_150110_().f_35937_) stack.m_41774_(1);
            }
            player.m_5810_();
        }
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        if (!(entity instanceof Player player)) return;
        int useTime = m_8105_(stack) - timeLeft;
        // A release at or after FUSE_TIME returns before throwing or consuming anything.
        if (useTime >= FUSE_TIME) return;
        // power climbs over the first 40 ticks and caps at 1, so throw speed spans 0.4 to 0.8. For
        // example, useTime 30 gives power 0.75, speed 0.7 and fuseLeft 90.
        float power = Math.min(useTime / 40f, 1.0f);
        int fuseLeft = Math.max(1, FUSE_TIME - useTime);
        if (!level.f_46443_) {
            DynamiteBundleEntity dynamite = new DynamiteBundleEntity(level, player);
            // A lit throw carries the unburnt fuseLeft, and an unlit throw gets the full FUSE_TIME
            // of 120.
            boolean lit = player.m_21205_().m_150930_(Items.f_42409_) || player.m_21206_().m_150930_(Items.f_42409_);
            if (lit) {
                dynamite.setLit(true);
                dynamite.setFuse(fuseLeft);
            } else {
                dynamite.setLit(false);
                dynamite.setFuse(FUSE_TIME);
            }
            dynamite.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0f, 0.4f + power * 0.4f, 0.0f);
            level.m_7967_(dynamite);
        }
        // This sits outside the f_46443_ check, so the item is removed on both sides; a set
        // f_35937_ skips it.
        if (!player.m_150110_().f_35937_) stack.m_41774_(1);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        if (stack.m_41782_() && stack.m_41783_().m_128471_("Lit")) {
            int fuse = stack.m_41783_().m_128451_(FUSE_TAG);
            // A fuse below 40 shows red, 40 to 79 gold, and 80 or more yellow. For example, Fuse
            // 60 is gold.
            ChatFormatting color = fuse < 40 ? ChatFormatting.RED : (fuse < 80 ? ChatFormatting.GOLD : ChatFormatting.YELLOW);
            tooltip.add(Component.m_237115_("tooltip.minenotch.fuse_lit").m_130940_(color));
        }
    }
}
