/*
 * Client-only setup on the mod event bus that binds renderers to the mod's entity types, gives the
 * clover block its render layer and attaches item property functions that item models can read.
 * Everything runs inside one enqueueWork lambda. The dynamite item and the bundle item share a
 * burn value from registerBurn that ramps from 0 to 1 over 120 ticks of use. The slingshot gets an
 * on/off pulling value and a stepped pull value, both based on the current use of that exact
 * stack.
 */
package com.telbevia.minenotch.client;

import com.telbevia.minenotch.Minenotch;
import com.telbevia.minenotch.client.renderer.DynamiteBundleRenderer;
import com.telbevia.minenotch.client.renderer.DynamiteRenderer;

import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(
        modid = "minenotch",
        bus = Mod.EventBusSubscriber.Bus.MOD,
        value = Dist.CLIENT
)
public class ClientSetup {

    /**
     * Registers minenotch:burn for the given item; each guard below returns 0 early, so the value
     * is nonzero only while this exact stack is in use.
     */
    private static void registerBurn(Item item) {
        ItemProperties.register(
                item,
                ResourceLocation.fromNamespaceAndPath("minenotch", "burn"),
                (stack, level, entity, seed) -> {

                    // The entity is null when the stack is drawn with no holder.
                    if (entity == null) return 0.0F;
                    if (!entity.m_6117_()) return 0.0F;
                    // Compared by identity, so another stack of the same item does not count.
                    if (entity.m_21211_() != stack) return 0.0F;

                    // The burn only shows while m_21206_() holds Items.f_42409_.
                    if (!entity.m_21206_().m_150930_(Items.f_42409_))
                        return 0.0F;

                    // Elapsed use ticks: if m_41779_() is 72000 and m_21212_() is 71940, useTime
                    // is 60 and the value is 60/120 = 0.5; from 120 ticks on, Math.min caps it at
                    // 1.
                    int useTime = stack.m_41779_() - entity.m_21212_();
                    return Math.min(useTime / 120.0F, 1.0F);
                }
        );
    }

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {

        // Every registration below runs together on the main thread after the parallel setup
        // phase.
        event.enqueueWork(() -> {

            // Minenotch.CLOVER gets the RenderType.m_110463_ layer instead of the default one.
            ItemBlockRenderTypes.setRenderLayer(
                    Minenotch.CLOVER.get(),
                    RenderType.m_110463_()
            );

            // Each entity type needs its own renderer factory; the three projectile types further
            // down reuse ThrownItemRenderer.
            EntityRenderers.m_174036_(
                    Minenotch.DYNAMITE_ENTITY.get(),
                    DynamiteRenderer::new
            );

            EntityRenderers.m_174036_(
                    Minenotch.DYNAMITE_BUNDLE_ENTITY.get(),
                    DynamiteBundleRenderer::new
            );

            registerBurn(Minenotch.DYNAMITE.get());
            registerBurn(Minenotch.DYNAMITE_BUNDLE.get());

            // minecraft:pulling is 1 for the whole time this exact stack is in use, no matter how
            // long.
            ItemProperties.register(
                    Minenotch.SLINGSHOT.get(),
                    ResourceLocation.withDefaultNamespace("pulling"),
                    (stack, level, entity, seed) ->
                            entity != null
                                    && entity.m_6117_()
                                    && entity.m_21211_() == stack
                                    ? 1.0F
                                    : 0.0F
            );

            EntityRenderers.m_174036_(
                    Minenotch.SLINGSHOT_PROJECTILE.get(),
                    ThrownItemRenderer::new
            );

            EntityRenderers.m_174036_(
                    Minenotch.SLIME_PROJECTILE.get(),
                    ThrownItemRenderer::new
            );

            EntityRenderers.m_174036_(
                    Minenotch.BRICK_ENTITY.get(),
                    ThrownItemRenderer::new
            );

            ItemProperties.register(
                    Minenotch.SLINGSHOT.get(),
                    ResourceLocation.withDefaultNamespace("pull"),
                    (stack, level, entity, seed) -> {

                        if (entity == null) return 0.0F;
                        if (!entity.m_6117_()) return 0.0F;
                        if (entity.m_21211_() != stack) return 0.0F;

                        int useTime = stack.m_41779_() - entity.m_21212_();

                        // Stepped pull: useTime 0 gives 0, 1 to 5 gives 0.33, 6 to 11 gives 0.66,
                        // and 12 or more gives 1; for example, 8 ticks in reads 0.66.
                        if (useTime >= 12) return 1.0F;
                        if (useTime >= 6)  return 0.66F;
                        if (useTime >= 1)  return 0.33F;

                        return 0.0F;
                    }
            );
        });
    }
}
