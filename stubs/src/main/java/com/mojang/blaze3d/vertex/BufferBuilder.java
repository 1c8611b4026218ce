// Stand-in for Mojang's BufferBuilder: keeps each finished vertex so that it can be read back.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Keeps vertices as records in a list instead of bytes, with no vertex format or begin and end;
 * m_5752_ reuses any element not set since the previous vertex.
 */
public class BufferBuilder implements VertexConsumer {
    public final List<Vertex> vertices = new ArrayList<>();
    private Vector3f position;
    private Vector3f normal;
    private int color;
    private int overlay;
    private int light;
    private float u;
    private float v;

    /** A vertex as drawn: position and normal already turned by the pose, colour as ARGB. */
    public record Vertex(Vector3f position, int color, float u, float v, int overlay, int light, Vector3f normal) {
    }

    @Override
    public VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) {
        position = pose.transformPosition(new Vector3f(x, y, z));
        return this;
    }

    @Override
    public VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
        color = alpha << 24 | red << 16 | green << 8 | blue;
        return this;
    }

    @Override
    public VertexConsumer m_7421_(float u, float v) {
        this.u = u;
        this.v = v;
        return this;
    }

    @Override
    public VertexConsumer m_86008_(int overlay) {
        this.overlay = overlay;
        return this;
    }

    @Override
    public VertexConsumer m_85969_(int light) {
        this.light = light;
        return this;
    }

    @Override
    public VertexConsumer m_252939_(Matrix3f normal, float x, float y, float z) {
        this.normal = normal.transform(new Vector3f(x, y, z));
        return this;
    }

    @Override
    public void m_5752_() {
        vertices.add(new Vertex(position, color, u, v, overlay, light, normal));
    }
}
