// Stand-in for the host (Minecraft/NeoForge): an entity type (factory, size) and its spawn helpers.
package net.minecraft.world.entity;

import java.util.function.Consumer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

/**
 * Unlike Minecraft's EntityType, this keeps no mob category, tracking range or feature-flag check:
 * the builder accepts category and tracking range but discards them.
 */
public class EntityType<T extends Entity> {
    public static final EntityType<ItemEntity> ITEM = vanilla("item", Builder.<ItemEntity>of(ItemEntity::new, MobCategory.MISC).sized(0.25F, 0.25F));
    public static final EntityType<Player> PLAYER = vanilla("player", Builder.<Player>createNothing(MobCategory.MISC).sized(0.6F, 1.8F).eyeHeight(1.62F));
    public static final EntityType<FireworkRocketEntity> FIREWORK_ROCKET = vanilla("firework_rocket", Builder.<FireworkRocketEntity>of(FireworkRocketEntity::new, MobCategory.MISC).sized(0.25F, 0.25F));

    private final EntityFactory<T> factory;
    private final EntityDimensions dimensions;
    private final ResourceKey<EntityType<?>> key;

    private EntityType(EntityFactory<T> factory, EntityDimensions dimensions, ResourceKey<EntityType<?>> key) {
        this.factory = factory;
        this.dimensions = dimensions;
        this.key = key;
    }

    private static <T extends Entity> EntityType<T> vanilla(String name, Builder<T> builder) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("minecraft", name);
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, id, builder.build(ResourceKey.create(BuiltInRegistries.ENTITY_TYPE.key(), id)));
    }

    @Nullable public static ResourceLocation getKey(EntityType<?> type) { return BuiltInRegistries.ENTITY_TYPE.getKey(type); }
    @Nullable public T create(Level level, EntitySpawnReason reason) { return factory.create(this, level); }

    /** Creates the entity at the block centre (optionally dropped onto the block below), random yaw, then runs the consumer. */
    @Nullable
    public T create(ServerLevel level, @Nullable Consumer<T> consumer, BlockPos pos, EntitySpawnReason reason, boolean shouldOffsetY, boolean shouldOffsetYMore) {
        T entity = create(level, reason);
        if (entity == null) return null;
        double y = pos.getY();
        // Minecraft derives the Y offset from collision shapes against the entity's box; this stub
        // instead steps down through blocks that aren't solid-render.
        if (shouldOffsetY) {
            y += 1;
            for (int i = 0; i < (shouldOffsetYMore ? 2 : 1) && !level.getBlockState(BlockPos.containing(pos.getX(), y - 1, pos.getZ())).isSolidRender(); i++) y -= 1;
        }
        float yaw = level.random.nextFloat() * 360.0F;
        entity.snapTo(pos.getX() + 0.5, y, pos.getZ() + 0.5, yaw >= 180.0F ? yaw - 360.0F : yaw, 0.0F);
        // Minecraft sets these yaws only for mobs and also runs finalizeSpawn and the ambient
        // sound; this stub does neither.
        if (entity instanceof LivingEntity living) living.yHeadRot = living.yBodyRot = living.getYRot();
        if (consumer != null) consumer.accept(entity);
        return entity;
    }

    @Nullable
    public T spawn(ServerLevel level, @Nullable Consumer<T> consumer, BlockPos pos, EntitySpawnReason reason, boolean shouldOffsetY, boolean shouldOffsetYMore) {
        T entity = create(level, consumer, pos, reason, shouldOffsetY, shouldOffsetYMore);
        if (entity != null) level.addFreshEntity(entity);
        return entity;
    }

    @Nullable
    public T spawn(ServerLevel level, @Nullable ItemStack stack, @Nullable LivingEntity owner, BlockPos pos, EntitySpawnReason reason, boolean shouldOffsetY, boolean shouldOffsetYMore) {
        // Stack and owner are ignored here; Minecraft builds the consumer from the stack's custom
        // name and entity data.
        return spawn(level, (Consumer<T>) null, pos, reason, shouldOffsetY, shouldOffsetYMore);
    }

    public EntityDimensions getDimensions() { return dimensions; }
    public float getHeight() { return dimensions.height(); }
    @Override public String toString() { return key.location().toString(); }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        @Nullable T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private EntityDimensions dimensions = EntityDimensions.scalable(0.6F, 1.8F);

        private Builder(EntityFactory<T> factory) {
            this.factory = factory;
        }

        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory); }
        public static <T extends Entity> Builder<T> createNothing(MobCategory category) { return new Builder<>((type, level) -> null); }

        public Builder<T> sized(float width, float height) {
            dimensions = EntityDimensions.scalable(width, height);
            return this;
        }

        public Builder<T> eyeHeight(float eyeHeight) {
            dimensions = dimensions.withEyeHeight(eyeHeight);
            return this;
        }

        public Builder<T> clientTrackingRange(int range) { return this; }
        public EntityType<T> build(ResourceKey<EntityType<?>> key) { return new EntityType<>(factory, dimensions, key); }
    }
}
