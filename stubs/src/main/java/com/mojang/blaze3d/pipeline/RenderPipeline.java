// Stand-in for the host (Minecraft/NeoForge): a named GPU pipeline (only its name here).
package com.mojang.blaze3d.pipeline;

public record RenderPipeline(String name) {
}
