/*
 * Draws a dynamite bundle entity as one flat textured square. While unlit it shows the whole item
 * image; once lit it shows one frame of a six-frame horizontal sprite sheet, picked by the
 * entity's animation frame. The render method applies rotations and a scale to the pose stack,
 * chooses the texture and u range from the lit state, then writes four vertices. The texture
 * getter reports the sheet in every state.
 */
package com.telbevia.minenotch.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.telbevia.minenotch.entity.DynamiteBundleEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class DynamiteBundleRenderer extends EntityRenderer<DynamiteBundleEntity> {

    /**
     * Same path as LIT_TEXTURE; this is what m_5478_ returns for every bundle, lit or not.
     */
    private static final ResourceLocation TEXTURE        = ResourceLocation.fromNamespaceAndPath("minenotch", "textures/entity/dynamite_bundle_sheet.png");
    private static final ResourceLocation NORMAL_TEXTURE = ResourceLocation.fromNamespaceAndPath("minenotch", "textures/item/dynamite_bundle.png");
    private static final ResourceLocation LIT_TEXTURE    = ResourceLocation.fromNamespaceAndPath("minenotch", "textures/entity/dynamite_bundle_sheet.png");

    /**
     * Number of equal-width frames across the lit sheet, so each frame spans 1/6 of the u range.
     */
    private static final int FRAME_COUNT = 6;

    public DynamiteBundleRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(DynamiteBundleEntity entity, float entityYaw, float partialTicks,
                        PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();
        poseStack.m_252781_(this.f_114476_.m_253208_());

        // A stopped bundle keeps only the first rotation, so its square no longer turns with
        // renderRotation.
        if (!entity.isStopped()) {
            poseStack.m_252781_(Axis.f_252403_.m_252977_(entity.renderRotation));
        }

        // The scale comes before the pose matrix is read below, so the 0.4 half-size shrinks to
        // 0.3 and the square is 0.6 across.
        poseStack.m_85841_(0.75f, 0.75f, 0.75f);

        ResourceLocation texture = entity.isLit() ? LIT_TEXTURE : NORMAL_TEXTURE;
        VertexConsumer vertex = buffer.m_6299_(RenderType.m_110473_(texture));

        // Lit sprites come from a horizontal sheet of FRAME_COUNT frames
        int frame = entity.isLit() ? entity.getAnimationFrame() : 0;
        float frameWidth = entity.isLit() ? 1f / FRAME_COUNT : 1f;
        // Worked case: lit at frame 2 gives u0 = 2/6 ≈ 0.333 and u1 = 0.5, while unlit keeps the
        // whole 0 to 1 width.
        float u0 = entity.isLit() ? frame * frameWidth : 0f;
        float u1 = entity.isLit() ? u0 + frameWidth : 1f;
        float v0 = 0f;
        float v1 = 1f;

        // Both matrices are read after all transforms, so vertex positions and normals carry the
        // rotations and scale.
        Matrix4f matrix  = poseStack.m_85850_().m_252922_();
        Matrix3f normals = poseStack.m_85850_().m_252943_();
        float size = 0.4f;

        // Corners go bottom-left, bottom-right, top-right, top-left. Bottom corners take v1 and
        // top ones v0 so the image is not flipped, and every vertex gets white colour, one fixed
        // light value and a normal of (0, 0, 1).
        vertex.m_252986_(matrix, -size, -size, 0).m_6122_(255, 255, 255, 255).m_7421_(u0, v1).m_86008_(OverlayTexture.f_118083_).m_85969_(15728880).m_252939_(normals, 0, 0, 1).m_5752_();
        vertex.m_252986_(matrix,  size, -size, 0).m_6122_(255, 255, 255, 255).m_7421_(u1, v1).m_86008_(OverlayTexture.f_118083_).m_85969_(15728880).m_252939_(normals, 0, 0, 1).m_5752_();
        vertex.m_252986_(matrix,  size,  size, 0).m_6122_(255, 255, 255, 255).m_7421_(u1, v0).m_86008_(OverlayTexture.f_118083_).m_85969_(15728880).m_252939_(normals, 0, 0, 1).m_5752_();
        vertex.m_252986_(matrix, -size,  size, 0).m_6122_(255, 255, 255, 255).m_7421_(u0, v0).m_86008_(OverlayTexture.f_118083_).m_85969_(15728880).m_252939_(normals, 0, 0, 1).m_5752_();

        poseStack.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(DynamiteBundleEntity entity) {
        return TEXTURE;
    }
}
