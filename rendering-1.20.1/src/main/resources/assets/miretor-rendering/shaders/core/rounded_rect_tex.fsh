#version 150

uniform sampler2D Sampler0;

in vec4 vertexColor;
in vec2 texCoord0;
in vec2 position;
in vec2 size;
in vec4 rounding;
in float outlineWidth;

uniform vec4 ColorModulator;

out vec4 fragColor;

// Signed distance to a box of half extents b, its corners rounded by r = (br, tr, bl, tl); y points down.
float roundedBox(vec2 p, vec2 b, vec4 r) {
    float radius = p.x > 0.0 ? (p.y > 0.0 ? r.x : r.y) : (p.y > 0.0 ? r.z : r.w);
    vec2 q = abs(p) - b + radius;
    return min(max(q.x, q.y), 0.0) + length(max(q, 0.0)) - radius;
}

// Coverage of the filled shape, or of the ring of outlineWidth inside its edge.
float coverage() {
    float d = roundedBox(position - size / 2.0, abs(size) / 2.0, rounding);
    float alpha = clamp(0.5 - d, 0.0, 1.0);
    if (outlineWidth > 0.0) alpha *= clamp(0.5 + d + outlineWidth, 0.0, 1.0);
    return alpha;
}

void main() {
    float alpha = coverage();
    if (alpha == 0.0) discard;
    fragColor = texture(Sampler0, texCoord0) * vertexColor * vec4(1.0, 1.0, 1.0, alpha) * ColorModulator;
}
