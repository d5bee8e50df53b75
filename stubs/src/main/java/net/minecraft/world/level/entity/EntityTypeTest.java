// Stand-in for the host (Minecraft/NeoForge): a typed filter used to look entities up.
package net.minecraft.world.level.entity;

import javax.annotation.Nullable;

public interface EntityTypeTest<B, T extends B> {
    static <B, T extends B> EntityTypeTest<B, T> forClass(Class<T> clazz) {
        return entity -> clazz.isInstance(entity) ? clazz.cast(entity) : null;
    }

    @Nullable T tryCast(B entity);
}
