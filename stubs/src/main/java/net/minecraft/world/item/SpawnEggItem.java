// Stand-in for the host (Minecraft/NeoForge): an egg that spawns its mob where it is used.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.gameevent.GameEvent;

public class SpawnEggItem extends Item {
    private final EntityType<?> defaultType;

    public SpawnEggItem(EntityType<? extends Mob> type, Item.Properties properties) {
        super(properties);
        this.defaultType = type;
    }

    public EntityType<?> getType(HolderLookup.Provider registries, ItemStack stack) {
        return getDefaultType();
    }

    protected EntityType<?> getDefaultType() {
        return defaultType;
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        if (!(context.getLevel() instanceof ServerLevel level)) {
            return InteractionResult.SUCCESS;
        }
        ItemStack stack = context.getItemInHand();
        BlockPos clicked = context.getClickedPos();
        Direction face = context.getClickedFace();
        // The mob always spawns beside the clicked face. The game instead sets the mob of a
        // clicked spawner, and spawns inside a clicked block that has no collision shape, such as
        // grass.
        BlockPos pos = clicked.relative(face);
        if (getType(level.registryAccess(), stack).spawn(level, stack, context.getPlayer(), pos,
                EntitySpawnReason.SPAWN_ITEM_USE, true, face == Direction.UP) != null) {
            stack.consume(1, context.getPlayer());
            level.gameEvent(GameEvent.ENTITY_PLACE, clicked, GameEvent.Context.of(context.getPlayer()));
        }
        return InteractionResult.SUCCESS;
    }
}
