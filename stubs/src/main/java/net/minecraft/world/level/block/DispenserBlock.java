// Stand-in for the host (Minecraft/NeoForge): a dispenser; its contents are a stand-in list per level and position.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.dispenser.BlockSource;
import net.minecraft.core.dispenser.DefaultDispenseItemBehavior;
import net.minecraft.core.dispenser.DispenseItemBehavior;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public class DispenserBlock extends Block {
    /**
     * Only FACING here; vanilla dispensers also carry a TRIGGERED property.
     */
    public static final EnumProperty<Direction> FACING = EnumProperty.create("facing", Direction.class, d -> true);
    private static final Map<Item, DispenseItemBehavior> DISPENSER_REGISTRY = new IdentityHashMap<>();
    private static final DispenseItemBehavior DEFAULT_BEHAVIOR = new DefaultDispenseItemBehavior();
    private static final Map<Level, Map<BlockPos, List<ItemStack>>> CONTENTS = new WeakHashMap<>();

    public DispenserBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.registerDefaultState(this.defaultBlockState().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    public static void registerBehavior(ItemLike item, DispenseItemBehavior behavior) {
        DISPENSER_REGISTRY.put(item.asItem(), behavior);
    }

    /** Stand-in for the dispenser's block entity: its slots (a plain list) at that position. */
    public static List<ItemStack> getContents(Level level, BlockPos pos) {
        return CONTENTS.computeIfAbsent(level, l -> new HashMap<>()).computeIfAbsent(pos, p -> new ArrayList<>());
    }

    protected DispenseItemBehavior getDispenseMethod(Level level, ItemStack stack) {
        return DISPENSER_REGISTRY.getOrDefault(stack.getItem(), DEFAULT_BEHAVIOR);
    }

    /** Fires once, as a powered dispenser does: a random non-empty slot goes through its item's behaviour. */
    public void dispenseFrom(ServerLevel level, BlockState state, BlockPos pos) {
        List<ItemStack> slots = getContents(level, pos);
        List<Integer> filled = new ArrayList<>();
        for (int i = 0; i < slots.size(); i++) {
            if (!slots.get(i).isEmpty()) {
                filled.add(i);
            }
        }
        // An empty dispenser just returns here, where vanilla also plays its failure click and
        // sends an activation game event.
        if (filled.isEmpty()) {
            return;
        }
        int slot = filled.get(level.random.nextInt(filled.size()));
        ItemStack stack = slots.get(slot);
        DispenseItemBehavior behavior = getDispenseMethod(level, stack);
        if (behavior != DispenseItemBehavior.NOOP) {
            slots.set(slot, behavior.dispense(new BlockSource(level, pos, state), stack));
        }
    }
}
