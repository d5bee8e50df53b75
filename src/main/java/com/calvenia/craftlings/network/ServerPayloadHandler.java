/*
 * Server side of the purge. It checks that the sender holds a crystal that is not cooling down,
 * starts the cooldown, and then works within a cube around the sender's position as the server
 * knows it. Inside that cube it kills listed craftling mobs and discards their listed projectiles,
 * replaces listed land blocks with air, and moves listed spawn items lying on the ground into the
 * sender's inventory. It ends with three sounds and a particle ring. The radius is taken from the
 * payload only when it is in range.
 */
package com.calvenia.craftlings.network;

import com.calvenia.craftlings.block.CraftlingsBlocks;
import com.calvenia.craftlings.entity.CraftlingsEntities;
import com.calvenia.craftlings.item.CraftlingsItems;
import com.calvenia.craftlings.item.custom.PurgeCrystal;
import com.calvenia.craftlings.network.payloads.PurgeCrystalPayload;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class ServerPayloadHandler {

    /**
     * Upper bound for the purge radius, also used when the requested value is out of range.
     */
    private static final double MAX_PURGE_RADIUS = 100.0;

    public static void handlePurgeCrystal(PurgeCrystalPayload payload, IPayloadContext context) {
        // Only a player holding a crystal that is not cooling down may purge; the cooldown starts here.
        ItemStack crystal = context.player().getMainHandItem().is(CraftlingsItems.PURGE_CRYSTAL.get())
                ? context.player().getMainHandItem() : context.player().getOffhandItem();
        // Because the cooldown is checked before it is added, a repeat request arriving within 130
        // ticks returns here with no effect.
        if (!crystal.is(CraftlingsItems.PURGE_CRYSTAL.get()) || context.player().getCooldowns().isOnCooldown(crystal)) return;
        context.player().getCooldowns().addCooldown(crystal, PurgeCrystal.COOLDOWN_TICKS);
        if (context.player().level() instanceof ServerLevel serverLevel) {
            // The centre is the player's server-side position; the coordinates in the payload are
            // not read.
            double x = context.player().getX();
            double y = context.player().getY();
            double z = context.player().getZ();
            double requestedRadius = payload.getRadius();
            // 40 stays 40 and 100 stays 100. Both −5 and 250 become 100. NaN fails both
            // comparisons and also becomes 100.
            double radius = (requestedRadius >= 0.0 && requestedRadius <= MAX_PURGE_RADIUS)
                    ? requestedRadius
                    : MAX_PURGE_RADIUS;

            // Mob types plus three projectile types; Set.of rejects duplicates, so each type may
            // appear only once.
            Set<EntityType<?>> validEntityTypes = Set.of(
                    CraftlingsEntities.GOBLIN.get(),
                    CraftlingsEntities.KOBOLD.get(),
                    CraftlingsEntities.ARCHER.get(),
                    CraftlingsEntities.SWORDSMAN.get(),
                    CraftlingsEntities.ENT.get(),
                    CraftlingsEntities.KNIGHT.get(),
                    CraftlingsEntities.CAVALRY.get(),
                    CraftlingsEntities.CENTAUR.get(),
                    CraftlingsEntities.GRAND_KNIGHT.get(),
                    CraftlingsEntities.CRYSTAL_GUARDIAN.get(),
                    CraftlingsEntities.STONE_GOLEM.get(),
                    CraftlingsEntities.WEREWOLF.get(),
                    CraftlingsEntities.CYCLOPS.get(),
                    CraftlingsEntities.ALIEN.get(),
                    CraftlingsEntities.SERPENT.get(),
                    CraftlingsEntities.WARLORD.get(),
                    CraftlingsEntities.SAMURAI.get(),
                    CraftlingsEntities.INFERNAL_JUGGERNAUT.get(),
                    CraftlingsEntities.DUELIST.get(),
                    CraftlingsEntities.ARCHER_ARROW.get(),
                    CraftlingsEntities.CENTAUR_ARROW.get(),
                    CraftlingsEntities.LASER_BEAM.get()
            );

            List<Entity> entitiesToRemove = new ArrayList<>();
            // Scans the whole level for listed types whose bounding box meets a cube of side 2 ×
            // radius around the player, so corners up to radius × √3 away are included. The lambda
            // builds the AABB again for each entity it tests.
            serverLevel.getEntities(
                    EntityTypeTest.forClass(Entity.class),
                    entity -> validEntityTypes.contains(entity.getType()) &&
                            entity.getBoundingBox().intersects(new AABB(x - radius, y - radius, z - radius, x + radius, y + radius, z + radius)),
                    entitiesToRemove
            );

            List<LivingEntity> livingTargets = new ArrayList<>();
            // Entities that are not living are discarded at once. Living ones are gathered and
            // killed in the next pass.
            for (Entity entity : entitiesToRemove) {
                if (entity instanceof LivingEntity living) {
                    livingTargets.add(living);
                } else {
                    entity.discard();
                }
            }

            for (LivingEntity target : livingTargets) {
                // Skips targets that are no longer alive by the time their turn comes.
                if (target.isAlive()) {
                    serverLevel.sendParticles(
                            ParticleTypes.SOUL,
                            target.getX(), target.getY() + 0.5, target.getZ(),
                            20,
                            0.2, 0.4, 0.2,
                            0.01
                    );
                    target.kill(serverLevel);
                }
            }

            // The (int) cast truncates toward zero, so x = −3.7 gives −3, while 3.7 gives 3.
            BlockPos center = new BlockPos((int) x, (int) y, (int) z);
            // Rounds up so the block scan covers the whole radius: 2.5 becomes 3, and 100 gives (2
            // × 100 + 1)³ = 8,120,601 positions to check.
            int radiusInt = (int) Math.ceil(radius);

            for (BlockPos pos : BlockPos.betweenClosed(
                    center.offset(-radiusInt, -radiusInt, -radiusInt),
                    center.offset(radiusInt, radiusInt, radiusInt))) {

                BlockState blockState = serverLevel.getBlockState(pos);
                if (blockState.is(CraftlingsBlocks.KOBOLD_LAND.get()) ||
                        blockState.is(CraftlingsBlocks.GOBLIN_LAND.get()) ||
                        blockState.is(CraftlingsBlocks.SWORDSMAN_LAND.get()) ||
                        blockState.is(CraftlingsBlocks.ENT_LAND.get()) ||
                        blockState.is(CraftlingsBlocks.KNIGHT_LAND.get()) ||
                        blockState.is(CraftlingsBlocks.DUELIST_LAND.get()) ||
                        blockState.is(CraftlingsBlocks.CAVALRY_LAND.get()) ||
                        blockState.is(CraftlingsBlocks.CENTAUR_LAND.get()) ||
                        blockState.is(CraftlingsBlocks.GRAND_KNIGHT_LAND.get()) ||
                        blockState.is(CraftlingsBlocks.WARLORD_LAND.get()) ||
                        blockState.is(CraftlingsBlocks.STONE_GOLEM_LAND.get()) ||
                        blockState.is(CraftlingsBlocks.CRYSTAL_GUARDIAN_LAND.get()) ||
                        blockState.is(CraftlingsBlocks.WEREWOLF_LAND.get()) ||
                        blockState.is(CraftlingsBlocks.SERPENT_LAND.get()) ||
                        blockState.is(CraftlingsBlocks.CYCLOPS_LAND.get()) ||
                        blockState.is(CraftlingsBlocks.SAMURAI_LAND.get()) ||
                        blockState.is(CraftlingsBlocks.INFERNAL_JUGGERNAUT_LAND.get()) ||
                        blockState.is(CraftlingsBlocks.ALIEN_LAND.get()) ||
                        blockState.is(CraftlingsBlocks.RED_TEAM_LAND.get()) ||
                        blockState.is(CraftlingsBlocks.BLUE_TEAM_LAND.get()) ||
                        blockState.is(CraftlingsBlocks.ARCHER_LAND.get()))
                {
                    // setBlockAndUpdate sends the change to clients and updates neighbouring
                    // blocks.
                    serverLevel.setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
                }
            }

            // A second scan over the same cube that keeps only item entities.
            List<Entity> itemEntities = new ArrayList<>();
            serverLevel.getEntities(
                    EntityTypeTest.forClass(Entity.class),
                    entity -> entity.getBoundingBox().intersects(new AABB(x - radius, y - radius, z - radius, x + radius, y + radius, z + radius)) &&
                            entity.getType() == EntityType.ITEM,
                    itemEntities
            );

            // Spawn items that get returned; contains() checks these 19 entries one by one.
            List<Item> acceptableItems = List.of(
                    CraftlingsItems.ARCHER_SPAWN.get(),
                    CraftlingsItems.CAVALRY_SPAWN.get(),
                    CraftlingsItems.CENTAUR_SPAWN.get(),
                    CraftlingsItems.CRYSTAL_GUARDIAN_SPAWN.get(),
                    CraftlingsItems.DUELIST_SPAWN.get(),
                    CraftlingsItems.ENT_SPAWN.get(),
                    CraftlingsItems.GOBLIN_SPAWN.get(),
                    CraftlingsItems.KNIGHT_SPAWN.get(),
                    CraftlingsItems.SAMURAI_SPAWN.get(),
                    CraftlingsItems.SERPENT_SPAWN.get(),
                    CraftlingsItems.KOBOLD_SPAWN.get(),
                    CraftlingsItems.STONE_GOLEM_SPAWN.get(),
                    CraftlingsItems.SWORDSMAN_SPAWN.get(),
                    CraftlingsItems.GRAND_KNIGHT_SPAWN.get(),
                    CraftlingsItems.INFERNAL_JUGGERNAUT_SPAWN.get(),
                    CraftlingsItems.ALIEN_SPAWN.get(),
                    CraftlingsItems.WARLORD_SPAWN.get(),
                    CraftlingsItems.CYCLOPS_SPAWN.get(),
                    CraftlingsItems.WEREWOLF_SPAWN.get()
            );

            // Spawn items in range go back to the player; what doesn't fit is dropped in front of them
            for (Entity itemEntity : itemEntities) {
                if (itemEntity instanceof ItemEntity item) {
                    ItemStack itemStack = item.getItem();
                    if (acceptableItems.contains(itemStack.getItem())) {
                        // Inventory.add takes from the stack what fits. It returns false if any
                        // remains, and that remainder is what gets dropped.
                        if (!context.player().getInventory().add(itemStack)) {
                            // The drop lands one block ahead in the direction the player faces, at
                            // the block's integer corner coordinates.
                            BlockPos dropPos = context.player().blockPosition().relative(context.player().getDirection());
                            serverLevel.addFreshEntity(new ItemEntity(serverLevel, dropPos.getX(), dropPos.getY(), dropPos.getZ(), itemStack));
                        }
                        // The ground item is discarded whether the inventory took all of it or the
                        // rest was dropped again.
                        item.discard();
                    }
                }
            }
            // A null player makes each sound play for everyone nearby, the sender included, at the
            // purge centre.
            serverLevel.playSound(null, x, y, z, SoundEvents.AMETHYST_BLOCK_STEP, SoundSource.PLAYERS, 1.0F, 1.6F);
            serverLevel.playSound(null, x, y, z, SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.PLAYERS, 1.0F, 1.2F);
            serverLevel.playSound(null, x, y, z, SoundEvents.EXPERIENCE_ORB_PICKUP, SoundSource.PLAYERS, 1.0F, 1.2F);
            // Draws 10 rings of radius 1, 3, …, 19 with 36 points each, 360 particles in all. The
            // ring size does not depend on the purge radius.
            for (int i = 1; i <= 20; i += 2) {
                for (int angle = 0; angle < 360; angle += 10) {
                    double radians = Math.toRadians(angle);
                    double px = x + Math.cos(radians) * i;
                    double pz = z + Math.sin(radians) * i;
                    serverLevel.sendParticles(
                            ParticleTypes.END_ROD,
                            px, y + 0.1, pz,
                            1,
                            0.0, 0.0, 0.0,
                            0.0
                    );
                }
            }
        }
    }
}
