/*
 * Renders a dynamite entity as a flat textured square. The unlit stick shows the whole item
 * texture, while a lit one shows the frame given by getAnimationFrame() out of a six-frame sheet.
 * Rotations and a 0.75 scale go onto the pose stack before the quad's four vertices are written
 * through the consumer for the chosen texture.
 */
package com.telbevia.minenotch.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.telbevia.minenotch.entity.DynamiteEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class DynamiteRenderer extends EntityRenderer<DynamiteEntity> {

    /**
     * Identical to LIT_TEXTURE, and returned by m_5478_ whatever the entity's state.
     */
    private static final ResourceLocation TEXTURE        = ResourceLocation.fromNamespaceAndPath("minenotch", "textures/entity/dynamite_sheet.png");
    private static final ResourceLocation NORMAL_TEXTURE = ResourceLocation.fromNamespaceAndPath("minenotch", "textures/item/dynamite.png");
    private static final ResourceLocation LIT_TEXTURE    = ResourceLocation.fromNamespaceAndPath("minenotch", "textures/entity/dynamite_sheet.png");

    private static final int FRAME_COUNT = 6;

    public DynamiteRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(DynamiteEntity entity, float entityYaw, float partialTicks,
                        PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();

        poseStack.m_252781_(this.f_114476_.m_253208_());

        // renderRotation is applied only while the entity is not stopped; once stopped, the quad
        // holds the orientation from the first rotation alone.
        if (!entity.isStopped()) {
            poseStack.m_252781_(Axis.f_252403_.m_252977_(entity.renderRotation));
        }

        poseStack.m_85841_(0.75f, 0.75f, 0.75f);

        ResourceLocation texture = entity.isLit() ? LIT_TEXTURE : NORMAL_TEXTURE;
        // The consumer is fetched for the texture picked just above, so the quad is drawn with
        // either the whole item image or the sheet.
        VertexConsumer vertex = buffer.m_6299_(RenderType.m_110473_(texture));

        // Lit sprites come from a horizontal sheet of FRAME_COUNT frames
        int frame = entity.isLit() ? entity.getAnimationFrame() : 0;
        // A frameWidth of 1/6 splits the sheet evenly; frame 5 gives a slice from u0 ≈ 0.833 to u1
        // = 1.0, the sheet's right edge.
        float frameWidth = entity.isLit() ? 1f / FRAME_COUNT : 1f;
        float u0 = entity.isLit() ? frame * frameWidth : 0f;
        float u1 = entity.isLit() ? u0 + frameWidth : 1f;
        float v0 = 0f;
        float v1 = 1f;

        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        Matrix3f normals = poseStack.m_85850_().m_252943_();
        // Half-width of the square before scaling; with the 0.75 scale, each edge ends 0.3 from
        // the centre.
        float size = 0.4f;

        // The four corners run counter-clockwise from (-size, -size). Lower corners use v1 and
        // upper ones v0, keeping the sprite upright, and all share white colour, one fixed light
        // value and a +z normal.
        vertex.m_252986_(matrix, -size, -size, 0).m_6122_(255, 255, 255, 255).m_7421_(u0, v1).m_86008_(OverlayTexture.f_118083_).m_85969_(15728880).m_252939_(normals, 0, 0, 1).m_5752_();
        vertex.m_252986_(matrix,  size, -size, 0).m_6122_(255, 255, 255, 255).m_7421_(u1, v1).m_86008_(OverlayTexture.f_118083_).m_85969_(15728880).m_252939_(normals, 0, 0, 1).m_5752_();
        vertex.m_252986_(matrix,  size,  size, 0).m_6122_(255, 255, 255, 255).m_7421_(u1, v0).m_86008_(OverlayTexture.f_118083_).m_85969_(15728880).m_252939_(normals, 0, 0, 1).m_5752_();
        vertex.m_252986_(matrix, -size,  size, 0).m_6122_(255, 255, 255, 255).m_7421_(u0, v0).m_86008_(OverlayTexture.f_118083_).m_85969_(15728880).m_252939_(normals, 0, 0, 1).m_5752_();

        poseStack.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(DynamiteEntity entity) {
        return TEXTURE;
    }
}
