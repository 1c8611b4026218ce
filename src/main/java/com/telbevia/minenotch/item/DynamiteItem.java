/*
 * A dynamite stick used by holding and releasing: m_7203_ starts the use, m_5929_ ticks while it
 * is held, and m_5551_ throws a DynamiteEntity. Both later methods take useTime as 72000 minus the
 * remaining ticks. The throw's speed grows with useTime, and its fuse is either the unburnt part
 * of FUSE_TIME or, when unlit, the full 120. Stacks tagged "Lit" burn down their "Fuse" in m_6883_
 * and explode with power 2 at zero. A positive Fuse also blocks starting a new use.
 */
package com.telbevia.minenotch.item;

import com.telbevia.minenotch.entity.DynamiteEntity;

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

public class DynamiteItem extends Item {
    private static final int FUSE_TIME = 120;
    private static final String FUSE_TAG = "Fuse";

    public DynamiteItem(Properties properties) {
        super(properties);
    }

    @Override
    public int m_8105_(ItemStack stack) {
        // useTime in the methods below is this 72000 minus the ticks they are given as remaining.
        return 72000;
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.BOW;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        
        // Only a present Fuse greater than 0 blocks the use, returning m_19100_ with the stack. No
        // tag, or a Fuse of 0 or less, starts the use as normal.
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
        // All fuse bookkeeping and any explosion happen only where level.f_46443_ is false.
        if (level.f_46443_) return;
        
        if (stack.m_41782_() && stack.m_41783_().m_128471_("Lit")) {
            int fuse = stack.m_41783_().m_128451_(FUSE_TAG);
            // A stack already at Fuse 0 is skipped. Otherwise each call lowers Fuse by one and
            // stores it back, and the call that brings it to 0 causes the power-2 explosion and
            // the loss of one item.
            if (fuse > 0) {
                fuse--;
                stack.m_41783_().m_128405_(FUSE_TAG, fuse);
                
                if (fuse <= 0) {
                    level.m_254849_(
                        entity,
                        entity.m_20185_(),
                        entity.m_20186_(),
                        entity.m_20189_(),
                        2.0f,
                        Level.ExplosionInteraction.TNT
                    );
                    stack.m_41774_(1);
                }
            }
        }
    }

    @Override
    public void m_5929_(Level level, LivingEntity entity, ItemStack stack, int remainingUseTicks) {
        if (!(entity instanceof Player player)) return;
        
        // The held-use tick needs f_42409_ in m_21206_; the throw in m_5551_ also accepts it in
        // m_21205_.
        boolean lit = player.m_21206_().m_150930_(Items.f_42409_);
        
        if (!lit) return;
        
        // For example, 71920 remaining ticks gives useTime 80.
        int useTime = this.m_8105_(stack) - remainingUseTicks;
        
        if (!level.f_46443_) {
            // Ticking speeds up as the fuse burns down
            int interval;
            // Thresholds are 40 and 80 ticks. At useTime 30 only multiples of 20 sound, at 60
            // multiples of 10, and at 90 multiples of 5.
            if (useTime < 40) {
                interval = 20;
            } else if (useTime < 80) {
                interval = 10;
            } else {
                interval = 5;
            }
            
            if (useTime % interval == 0) {
                level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_12512_, SoundSource.PLAYERS, 0.25F, 1.0F);
            }
        }
        
        // Reaching FUSE_TIME only calls m_5810_ here; no explosion or item loss happens in this
        // method.
        if (useTime >= FUSE_TIME) {
            player.m_5810_();
        }
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        if (!(entity instanceof Player player)) return;
        
        int useTime = this.m_8105_(stack) - timeLeft;
        
        // At 120 or more ticks, release neither throws nor consumes.
        if (useTime >= FUSE_TIME) {
            return;
        }
        
        // power reaches 1 at useTime 40, giving a speed of 0.6 to 1.0. For example, useTime 20
        // gives power 0.5, speed 0.8 and fuseLeft 100.
        float power = Math.min(useTime / 40.0f, 1.0f);
        // fuseLeft is held at 1 or more, so a lit throw always starts with a positive fuse.
        int fuseLeft = Math.max(1, FUSE_TIME - useTime);
        
        if (!level.f_46443_) {
            DynamiteEntity dynamite = new DynamiteEntity(level, player);
            
            // Either hand holding f_42409_ counts as lit for the throw.
            boolean lit = player.m_21205_().m_150930_(Items.f_42409_) ||
                          player.m_21206_().m_150930_(Items.f_42409_);
            
            if (lit) {
                dynamite.setLit(true);
                dynamite.setFuse(fuseLeft);
            } else {
                dynamite.setLit(false);
                dynamite.setFuse(FUSE_TIME);
            }
            
            // The 0.0f and 0.0f around the speed add no extra upward tilt and no spread to the
            // shot.
            dynamite.m_37251_(
                player,
                player.m_146909_(),
                player.m_146908_(),
                0.0f,
                0.6f + power * 0.4f,
                0.0f
            );
            
            level.m_7967_(dynamite);
        }
        
        // This runs outside the f_46443_ check, so both sides shrink the stack unless f_35937_ is
        // set.
        if (!player.m_150110_().f_35937_) {
            stack.m_41774_(1);
        }
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        if (stack.m_41782_() && stack.m_41783_().m_128471_("Lit")) {
            int fuse = stack.m_41783_().m_128451_(FUSE_TAG);
            // Fuse below 40 is red, 40 to 79 gold, 80 and up yellow; for example, Fuse 10 is red.
            ChatFormatting color = fuse < 40 ? ChatFormatting.RED : 
                                 fuse < 80 ? ChatFormatting.GOLD : ChatFormatting.YELLOW;
            tooltip.add(Component.m_237115_("tooltip.minenotch.fuse_lit").m_130940_(color));
        }
    }
}
