#version 150

// Shared by every rounded shape; an attribute that a format lacks reads as 0.
in vec3 Position;
in vec4 Color;
in vec2 UV0;
in vec4 Rounding;
in vec4 Dimensions;
in float OutlineWidth;

uniform mat4 ModelViewMat;
uniform mat4 ProjMat;

out vec4 vertexColor;
out vec2 texCoord0;
out vec2 position;
out vec2 size;
out vec4 rounding;
out float outlineWidth;

void main() {
    gl_Position = ProjMat * ModelViewMat * vec4(Position, 1.0);
    vertexColor = Color;
    texCoord0 = UV0;
    // Dimensions: the vertex's offset inside the shape, then the shape's width and height
    position = Dimensions.xy;
    size = Dimensions.zw;
    rounding = Rounding;
    outlineWidth = OutlineWidth;
}
