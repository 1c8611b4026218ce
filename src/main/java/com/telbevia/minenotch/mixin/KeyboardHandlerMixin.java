/*
 * Suppresses F3 debug input on the client while the game mode read from f_91072_ is survival or
 * adventure. Three head injections each return early when f_91074_ or f_91072_ is null or the mode
 * is anything else. keyPress cancels F3 releases and posts a red chat warning at most once per
 * second, using the shared lastMessage timestamp. handleDebugKeys is forced to return false and
 * clears f_92063_, and tick clears f_92063_ again on every tick.
 */
package com.telbevia.minenotch.mixin;

import net.minecraft.ChatFormatting;
import net.minecraft.client.KeyboardHandler;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.GameType;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(KeyboardHandler.class)
public class KeyboardHandlerMixin {
    /**
     * Static, so one millisecond timestamp is shared by every handler; starting at 0 lets the
     * first F3 release always warn.
     */
    private static long lastMessage = 0;

    @Inject(method = "keyPress", at = @At("HEAD"), cancellable = true)
    private void blockF3(long window, int key, int scancode, int action, int modifiers, CallbackInfo ci) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91072_ == null) return;
        var type = mc.f_91072_.m_105295_();
        if (type != GameType.SURVIVAL && type != GameType.ADVENTURE) return;

        if (key == GLFW.GLFW_KEY_F3 && action == GLFW.GLFW_RELEASE) {
            long now = System.currentTimeMillis();
            // Releases 500 ms apart, say at 4000 and 4500, produce only the first warning.
            if (now - lastMessage > 1000) { // anti-spam
                mc.f_91074_.m_213846_(
                        Component.m_237113_("Oh-oh-oh, you dirty cheater...")
                                .m_130940_(ChatFormatting.RED)
                );
                lastMessage = now;
            }
            // Cancels even when the warning was skipped, so every F3 release is swallowed.
            ci.cancel();
        }
    }

    @Inject(method = "handleDebugKeys", at = @At("HEAD"), cancellable = true)
    private void blockF3Combos(int key, CallbackInfoReturnable<Boolean> cir) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91072_ == null) return;
        var type = mc.f_91072_.m_105295_();
        if (type != GameType.SURVIVAL && type != GameType.ADVENTURE) return;

        if (mc.f_91066_.f_92063_) {
            mc.f_91066_.f_92063_ = false;
        }
        cir.setReturnValue(false); // prevent all F3+X shortcuts
    }

    @Inject(method = "tick", at = @At("HEAD"))
    private void disableDebugInSurvival(CallbackInfo ci) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91072_ == null) return;

        var type = mc.f_91072_.m_105295_();
        if (type == GameType.SURVIVAL || type == GameType.ADVENTURE) {
            // Always enforce false
            mc.f_91066_.f_92063_ = false;
        }
    }
}
