/*
 * Tests client-side behaviour in a test world: the HUD text drawn for an off-hand clock or
 * compass, the model properties that item renderers read, and the entity renderers and quads they
 * produce. The renderer map is built once per test instance from one dispatcher, and draw reads
 * that dispatcher's camera orientation to check which way quads face. hud installs a LocalPlayer
 * as the client's player and collects the texts that ShieldTest.render records. clearClient clears
 * that player after each test, so no test inherits another's.
 */
package com.telbevia.minenotch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import com.telbevia.minenotch.client.renderer.DynamiteBundleRenderer;
import com.telbevia.minenotch.client.renderer.DynamiteRenderer;
import com.telbevia.minenotch.entity.DynamiteBundleEntity;
import com.telbevia.minenotch.entity.DynamiteEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics.Text;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.client.renderer.item.ClampedItemPropertyFunction;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ClientTest extends ModTest {
    private static final InteractionHand MAIN = InteractionHand.MAIN_HAND;
    private final EntityRenderDispatcher dispatcher = new EntityRenderDispatcher();
    /**
     * Maps each entity type to the renderer that EntityRenderers builds for it; draw looks up
     * renderers here by the entity's type.
     */
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = EntityRenderers.createEntityRenderers(new EntityRendererProvider.Context(dispatcher));

    @AfterEach
    void clearClient() {
        Minecraft.m_91087_().f_91074_ = null;
    }

    /**
     * Puts the item in the off hand, sets yaw and position, and returns each distinct text drawn
     * on the overlay.
     */
    private static List<Text> hud(ServerLevel level, Item held, float yaw, double x, double z) {
        LocalPlayer player = new LocalPlayer(level);
        level.m_7967_(player);
        player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(held));
        player.setYRot(yaw);
        player.setPos(x, 64, z);
        // The overlay reads the client's player, so the new player must be installed before
        // rendering.
        Minecraft.m_91087_().f_91074_ = player;
        // The handler answers every overlay event, Pre and Post alike, so each line is drawn more than once.
        return ShieldTest.render().texts.stream().distinct().toList();
    }

    /** A clock shows time and day, a compass heading and coordinates; elsewhere than the overworld, scrambled text. */
    @Test
    void infoHudShowsClockAndCompass() {
        ServerLevel level = level();
        // A day time of 18000 must show as 00:00 on day 1 for the clock.
        level.setDayTime(18000);
        assertEquals(List.of(new Text("00:00", 213, 160, 0x3F91BF, true), new Text("Day 1", 213, 170, 0xAAAAAA, true)),
                hud(level, Items.f_42524_, 0, 0, 0));
        // A yaw of 450 is 360 + 90, so it gives the same heading as 90. The position 10.7, -3.2
        // shows as 10 and -3, which is cut toward zero and not floored, since flooring would give
        // -4.
        assertEquals(List.of(new Text("←", 213, 150, 0x555555, true), new Text("W", 213, 160, 0x555555, true),
                new Text("X: 10", 174, 170, 0xFF5555, false), new Text("   Z: -3", 204, 170, 0x5555FF, false)),
                hud(level, Items.f_42522_, 450, 10.7, -3.2));
        // Outside the overworld the same clock draws §k-prefixed text in red, with DAY in place of
        // the day number.
        assertEquals(List.of(new Text("§k00:00", 213, 160, 0xAA0000, true), new Text("§kDAY", 213, 170, 0xAA0000, true)),
                hud(new ServerLevel(Level.NETHER), Items.f_42524_, 0, 0, 0));
        // An off-hand item that is neither clock nor compass draws nothing.
        assertTrue(hud(level, Items.f_42749_, 0, 0, 0).isEmpty());
    }

    /**
     * Calls the property function registered for the item with a null level argument and seed 0,
     * as a renderer would call it.
     */
    private static float property(Item item, ResourceLocation id, ItemStack stack, Player player) {
        ClampedItemPropertyFunction function = ItemProperties.getProperty(item, id);
        return function.call(stack, null, player, 0);
    }

    /**
     * Ticks only the player, so use time advances without the rest of the level moving.
     */
    private static void tick(Player player, int ticks) {
        for (int i = 0; i < ticks; i++) player.m_8119_();
    }

    /** Client setup gives each entity type its renderer and the mod's items their model properties. */
    @Test
    void clientSetupRegistersRenderersAndProperties() {
        assertInstanceOf(DynamiteRenderer.class, renderers.get(Minenotch.DYNAMITE_ENTITY.get()));
        assertInstanceOf(DynamiteBundleRenderer.class, renderers.get(Minenotch.DYNAMITE_BUNDLE_ENTITY.get()));
        for (EntityType<?> type : List.of(Minenotch.SLINGSHOT_PROJECTILE.get(), Minenotch.SLIME_PROJECTILE.get(), Minenotch.BRICK_ENTITY.get())) {
            assertInstanceOf(ThrownItemRenderer.class, renderers.get(type));
        }

        // Checks the burn property for both the stick and the bundle in the same way.
        ResourceLocation burn = ResourceLocation.fromNamespaceAndPath("minenotch", "burn");
        for (Item item : List.of(Minenotch.DYNAMITE.get(), Minenotch.DYNAMITE_BUNDLE.get())) {
            Player player = player(level());
            ItemStack stack = new ItemStack(item);
            player.setItemInHand(MAIN, stack);
            // The off-hand item here is the one DynamiteTest's holder uses to light the fuse;
            // after 60 ticks of use the property reads 0.5.
            player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.f_42409_));
            player.useItem(MAIN);
            tick(player, 60);
            assertEquals(0.5F, property(item, burn, stack, player));
            // With the off hand emptied, the same stack in the same use reads 0.
            player.setItemInHand(InteractionHand.OFF_HAND, ItemStack.f_41583_);
            assertEquals(0F, property(item, burn, stack, player));
        }

        Item slingshot = Minenotch.SLINGSHOT.get();
        ResourceLocation pull = ResourceLocation.withDefaultNamespace("pull");
        Player player = player(level());
        player.m_150110_().f_35937_ = true;
        ItemStack stack = new ItemStack(slingshot);
        player.setItemInHand(MAIN, stack);
        player.useItem(MAIN);
        assertEquals(1F, property(slingshot, ResourceLocation.withDefaultNamespace("pulling"), stack, player));
        assertEquals(0F, property(slingshot, pull, stack, player));
        // Each entry is the pull expected after one more tick: 0.33 after 1 tick, 0.66 after 6 and
        // 1 after 12; zeros mark ticks that are not checked.
        for (float expected : new float[] { 0.33F, 0, 0, 0, 0, 0.66F, 0, 0, 0, 0, 0, 1F }) {
            tick(player, 1);
            if (expected > 0) assertEquals(expected, property(slingshot, pull, stack, player));
        }
    }

    /**
     * Renders one entity into a fresh buffer source and checks the entity's texture and the quad's
     * texture exist on the classpath. It also checks that the pose stack ends one level deep, so
     * every push was popped, and that there are exactly four vertices. Every vertex must be
     * full-bright, with a normal equal to +z turned by the camera orientation, so the quad faces
     * the camera.
     */
    @SuppressWarnings("unchecked")
    private BufferBuilder draw(Entity entity, String texture) {
        EntityRenderer<Entity> renderer = (EntityRenderer<Entity>) renderers.get(entity.getType());
        assertNotNull(getClass().getClassLoader().getResource("assets/minenotch/" + renderer.m_5478_(entity).m_135815_()));
        PoseStack pose = new PoseStack();
        MultiBufferSource.BufferSource source = new MultiBufferSource.BufferSource();
        renderer.m_7392_(entity, 0, 0, pose, source, 0);
        assertEquals(1, pose.depth());
        // Only the first buffer key is read, so the check assumes one render type was used.
        assertEquals(ResourceLocation.fromNamespaceAndPath("minenotch", texture), source.buffers.keySet().iterator().next().texture());
        assertNotNull(getClass().getClassLoader().getResource("assets/minenotch/" + texture));
        BufferBuilder buffer = source.buffers.values().iterator().next();
        assertEquals(4, buffer.vertices.size());
        Vector3f facing = dispatcher.m_253208_().transform(new Vector3f(0, 0, 1));
        for (BufferBuilder.Vertex vertex : buffer.vertices) {
            assertEquals(15728880, vertex.light());
            assertTrue(vertex.normal().equals(facing, 1e-5F));
        }
        return buffer;
    }

    /**
     * Vertices run u0, u1, u1, u0 around the quad; for example, frame 2 of 6 expects 2/6, 3/6,
     * 3/6, 2/6.
     */
    private static void assertUs(BufferBuilder buffer, float u0, float u1) {
        float[] expected = { u0, u1, u1, u0 };
        for (int i = 0; i < 4; i++) assertEquals(expected[i], buffer.vertices.get(i).u(), 1e-6F);
    }

    /** A dynamite draws one camera-facing full-bright quad: the whole item texture unlit, one sheet frame lit. */
    @Test
    void dynamiteRendersItsTextureFrame() {
        ServerLevel level = level();
        // Turning the camera 1.2 radians about Y means a quad that ignored the camera would fail
        // the normal check in draw.
        dispatcher.m_253208_().set(new Quaternionf().rotationY(1.2F));
        DynamiteEntity dynamite = new DynamiteEntity(Minenotch.DYNAMITE_ENTITY.get(), level);
        // An unlit stick uses the whole item texture, u 0 to 1.
        assertUs(draw(dynamite, "textures/item/dynamite.png"), 0, 1);
        dynamite.setLit(true);
        // With a lit fuse of 71 and one tick, the quad samples the third of six sheet columns, u
        // 2/6 to 3/6.
        dynamite.setFuse(71);
        dynamite.m_8119_();
        assertUs(draw(dynamite, "textures/entity/dynamite_sheet.png"), 2 / 6F, 3 / 6F);
        assertUs(draw(new DynamiteBundleEntity(Minenotch.DYNAMITE_BUNDLE_ENTITY.get(), level), "textures/item/dynamite_bundle.png"), 0, 1);
    }
}
