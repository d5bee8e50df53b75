// Stand-in for the host (Minecraft/NeoForge): an entity's synched values (kept locally, no network).
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private final Entity entity;
    private final Map<EntityDataAccessor<?>, Object> values;

    private SynchedEntityData(Entity entity, Map<EntityDataAccessor<?>, Object> values) {
        this.entity = entity;
        this.values = values;
    }

    /**
     * clazz is ignored and ids come from one global counter, unlike vanilla, which counts per
     * class hierarchy and caps ids at 254.
     */
    public static <T> EntityDataAccessor<T> defineId(Class<?> clazz, EntityDataSerializer<T> serializer) {
        return serializer.createAccessor(NEXT_ID.getAndIncrement());
    }

    @SuppressWarnings("unchecked")
    public <T> T get(EntityDataAccessor<T> key) {
        if (!values.containsKey(key)) throw new IllegalArgumentException("Unknown data id " + key.id() + " for " + entity);
        return (T) values.get(key);
    }

    /** Stores a changed value and tells the entity (onSyncedDataUpdated). */
    public <T> void set(EntityDataAccessor<T> key, T value) {
        if (!Objects.equals(get(key), value)) {
            values.put(key, value);
            entity.onSyncedDataUpdated(key);
        }
    }

    public static class Builder {
        private final Entity entity;
        private final Map<EntityDataAccessor<?>, Object> values = new HashMap<>();

        public Builder(Entity entity) { this.entity = entity; }

        public <T> Builder define(EntityDataAccessor<T> key, T value) {
            if (values.put(key, value) != null) throw new IllegalArgumentException("Duplicate id value for " + key.id());
            return this;
        }

        public SynchedEntityData build() { return new SynchedEntityData(entity, values); }
    }
}
