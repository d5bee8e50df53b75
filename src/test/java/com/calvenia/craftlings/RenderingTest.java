/*
 * Checks client rendering for every entity type of the mod. Each renderer builds a render state
 * from a live entity and draws it into a recording buffer, and every texture it uses must exist.
 * Mobs must show a walk animation, their own texture, a uniform scale below 1 and, for craftling
 * states, a different pose when standing still. The arrows and the laser draw 16 vertices and the
 * other types draw nothing. Further tests check head yaw across the ±180 seam, the serpent's side
 * heads and the two particle providers.
 */
package com.calvenia.craftlings;

import static org.junit.jupiter.api.Assertions.*;

import com.calvenia.craftlings.entity.CraftlingsEntities;
import com.calvenia.craftlings.entity.client.renderer.renderstate.CraftlingRenderState;
import com.calvenia.craftlings.particle.CraftlingsParticles;
import com.calvenia.craftlings.particle.Frozen;
import com.calvenia.craftlings.particle.SnowFlake;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.entity.state.WitherRenderState;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.neoforged.fml.loading.StandInLoader;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class RenderingTest {
    private static final double Y = StandInLoader.SURFACE_Y + 1;

    /**
     * Looks up the entity's renderer and builds its render state at partial tick 0.5. Casting to
     * E's renderer is unchecked, hence the suppression.
     */
    @SuppressWarnings("unchecked")
    private static <E extends Entity> EntityRenderState extract(E entity) {
        EntityRenderer<E, ?> renderer = Minecraft.getInstance().getEntityRenderDispatcher().getRenderer(entity);
        assertNotNull(renderer, entity.getType().toString());
        return renderer.createRenderState(entity, 0.5F);
    }

    /**
     * Renders at the origin at full brightness 0xF000F0, block and sky light 15, into a recording
     * buffer. An empty pose stack afterwards shows every push was popped.
     */
    private static MultiBufferSource.Recording render(EntityRenderState state, PoseStack pose) {
        MultiBufferSource.Recording buffers = new MultiBufferSource.Recording();
        Minecraft.getInstance().getEntityRenderDispatcher().render(state, 0, 0, 0, pose, buffers, 0xF000F0);
        assertTrue(pose.isEmpty());
        return buffers;
    }

    @Test
    void everyRegisteredRendererRendersItsLiveEntity() {
        StandInLoader.Game game = TestWorld.start();
        List<ResourceLocation> ids = BuiltInRegistries.ENTITY_TYPE.keySet().stream()
                .filter(id -> id.getNamespace().equals(Craftlings.MOD_ID)).toList();
        // The same 26 types that LoadTest counts.
        assertEquals(26, ids.size());
        int mobs = 0;
        for (ResourceLocation id : ids) {
            EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.getValue(id);
            Entity entity = type.create(game.level, EntitySpawnReason.SPAWNER);
            // Every entity is placed at the same point, 10 blocks south of the origin, one block
            // above the surface.
            entity.setPos(0.5, Y, 10.5);
            game.level.addFreshEntity(entity);
            if (entity instanceof Mob mob) {
                // Ground navigation makes no path in the air (the mob lands on its 2nd tick) nor beyond the follow range of 24.
                game.tick(2);
                // The target is 20 blocks east, within the follow range. The 6 further ticks let
                // the walk animation gain speed before the state is taken.
                assertTrue(mob.getNavigation().moveTo(20.5, Y, 10.5, 1.0), id + " has a path");
                game.tick(6);
            }
            EntityRenderState state = extract(entity);
            // Discarded once its state is taken, so it is not in the level when the next type is
            // placed at the same point.
            entity.discard();
            PoseStack pose = new PoseStack();
            Map<RenderType, List<Vector3f>> drawn = render(state, pose).vertices;
            Set<String> textures = drawn.keySet().stream().map(t -> t.texture().getPath()).collect(Collectors.toSet());
            for (RenderType t : drawn.keySet()) {
                assertTrue(Minecraft.getInstance().getResourceManager().getResource(t.texture()).isPresent(), t + " of " + id);
            }
            if (state instanceof LivingEntityRenderState living) {
                mobs++;
                assertTrue(living.walkAnimationSpeed > 0, id + " walks");
                assertEquals(Set.of("textures/entity/" + id.getPath() + ".png"), textures);
                // Requires a scale op below 1 with one factor on all three axes, such as "scale
                // 0.5 0.5 0.5"; the backreference \1 forces the three numbers equal.
                assertTrue(pose.ops.stream().anyMatch(op -> op.matches("scale (0\\.\\d+) \\1 \\1")), id + " " + pose.ops);
                if (state instanceof CraftlingRenderState && !id.getPath().equals("cavalry")) {
                    // The same state standing still draws the model in another pose (the cavalry has no walk animation).
                    List<Vector3f> walking = drawn.values().iterator().next();
                    living.walkAnimationSpeed = 0;
                    assertFalse(walking.equals(render(state, new PoseStack()).vertices.values().iterator().next()), id + " moves");
                }
            } else if (id.getPath().endsWith("arrow") || id.getPath().equals("laser_beam")) {
                assertEquals(Set.of(id.getPath().equals("laser_beam") ? "textures/entity/projectiles/laser.png"
                        : "textures/entity/projectiles/arrow.png"), textures);
                assertEquals(16, drawn.values().iterator().next().size());
            } else {
                // The four remaining types, the potion and sigil projectiles and the two particle
                // entities, must draw nothing.
                assertEquals(Map.of(), drawn, id + " draws nothing");
            }
        }
        assertEquals(19, mobs);
    }

    @Test
    void headsTurnTheShortWayAcrossTheSeamAndSerpentSideHeadsFanOutFromItsBody() {
        StandInLoader.Game game = TestWorld.start();
        List<String> jumping = new ArrayList<>();
        int mobs = 0;
        for (ResourceLocation id : BuiltInRegistries.ENTITY_TYPE.keySet()) {
            if (!id.getNamespace().equals(Craftlings.MOD_ID)
                    || !(BuiltInRegistries.ENTITY_TYPE.getValue(id).create(game.level, EntitySpawnReason.SPAWNER) instanceof Mob mob)) continue;
            mobs++;
            // Facing 180, the head turns from 170 to -170, 20 degrees across the seam: half way it looks straight ahead.
            mob.yBodyRotO = mob.yBodyRot = 180;
            mob.yHeadRotO = 170;
            mob.yHeadRot = -170;
            // Lerping the head from 170 to -170 the short way lands at 180, matching the body, so
            // yRot is near 0. The long way would pass through 0 and give a yaw far from 0.
            if (Math.abs(((LivingEntityRenderState) extract(mob)).yRot) > 1e-3F) jumping.add(id.getPath());
        }
        assertEquals(19, mobs);
        assertEquals(List.of(), jumping);

        // The wither model turns each side head by its yaw less the body yaw.
        Mob serpent = CraftlingsEntities.SERPENT.get().create(game.level, EntitySpawnReason.SPAWNER);
        // With every yaw at -90, the two side heads must sit 15 degrees either side of the body.
        serpent.yBodyRotO = serpent.yBodyRot = serpent.yHeadRotO = serpent.yHeadRot = -90;
        WitherRenderState state = (WitherRenderState) extract(serpent);
        assertEquals(15, state.yHeadRots[0] - state.bodyRot, 1e-3);
        assertEquals(-15, state.yHeadRots[1] - state.bodyRot, 1e-3);
    }

    @Test
    void snowflakeAndFrozenProvidersMakeParticlesOnTheClient() {
        StandInLoader.Game game = TestWorld.start();
        // The engine's live particle list is read directly. The two new particles are expected at
        // its end, in the order added.
        List<Particle> live = Minecraft.getInstance().particleEngine.particles;
        int before = live.size();
        game.clientLevel.addParticle(CraftlingsParticles.SNOWFLAKE.get(), 0.5, 70, 0.5, 0.1, 0, 0);
        // The snowflake gets an x speed of 0.1. The frozen particle gets 0.1 on x and 0.2 on y.
        game.clientLevel.addParticle(CraftlingsParticles.FROZEN.get(), 2.5, 70, 0.5, 0.1, 0.2, 0);
        assertEquals(before + 2, live.size());
        SnowFlake snow = assertInstanceOf(SnowFlake.class, live.get(before));
        Frozen frozen = assertInstanceOf(Frozen.class, live.get(before + 1));
        // A sprite that is not the missing one shows each provider took its texture from the
        // particle atlas.
        for (TextureSheetParticle p : List.of(snow, frozen)) assertFalse(p.getSprite().missing(), p.getSprite().name().toString());
        game.tick(3);
        // After 3 ticks the snowflake has fallen and drifted toward +x. The frozen particle has
        // risen and kept its x despite the 0.1 x speed passed.
        assertTrue(snow.getPos().y < 70 && snow.getPos().x > 0.5);
        assertTrue(frozen.getPos().y > 70 && frozen.getPos().x == 2.5);
    }
}
