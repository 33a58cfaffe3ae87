#version 150

in vec4 vertexColor;
in vec2 position;
in vec2 size;
in vec4 rounding;

uniform vec4 ColorModulator;

out vec4 fragColor;

void main() {
    // addRounding stores the segment's radius, its first argument, in the last slot (br, tr, bl, tl)
    float radius = rounding.w;
    // the quad reaches radius past each end, so the segment runs from a to b along its diagonal
    vec2 a = sign(size) * radius;
    vec2 b = size - a;
    vec2 pa = position - a;
    vec2 ba = b - a;
    float h = clamp(dot(pa, ba) / max(dot(ba, ba), 1e-6), 0.0, 1.0);
    float alpha = clamp(0.5 - (length(pa - ba * h) - radius), 0.0, 1.0);
    if (alpha == 0.0) discard;
    fragColor = vertexColor * vec4(1.0, 1.0, 1.0, alpha) * ColorModulator;
}
