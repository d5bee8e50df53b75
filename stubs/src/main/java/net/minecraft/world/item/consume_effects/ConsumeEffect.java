// Stand-in for the host (Minecraft/NeoForge): an effect run when an item is consumed.
package net.minecraft.world.item.consume_effects;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface ConsumeEffect {
    Type<? extends ConsumeEffect> getType();

    boolean apply(Level level, ItemStack stack, LivingEntity entity);

    record Type<T extends ConsumeEffect>(String name) {
        public static final Type<ConsumeEffect> APPLY_EFFECTS = new Type<>("apply_effects");
    }
}
