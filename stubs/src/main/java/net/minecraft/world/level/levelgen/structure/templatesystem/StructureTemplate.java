// Stand-in for the host (Minecraft/NeoForge): a saved structure (size + palettes of blocks), read from NBT.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.kyori.adventure.nbt.BinaryTag;
import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.ListBinaryTag;
import net.kyori.adventure.nbt.NumberBinaryTag;
import net.kyori.adventure.nbt.StringBinaryTag;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.ByteTag;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class StructureTemplate {
    public final List<Palette> palettes = new ArrayList<>();
    private Vec3i size = new Vec3i(0, 0, 0);

    public Vec3i getSize() { return size; }

    public static BlockPos calculateRelativePosition(StructurePlaceSettings settings, BlockPos pos) {
        return transform(pos, settings.getMirror(), settings.getRotation(), settings.getRotationPivot());
    }

    /** Mirrors, then turns the position around the pivot (seen from above, clockwise = north to east). */
    public static BlockPos transform(BlockPos pos, Mirror mirror, Rotation rotation, BlockPos pivot) {
        int x = pos.getX(), y = pos.getY(), z = pos.getZ();
        if (mirror == Mirror.LEFT_RIGHT) z = -z;
        else if (mirror == Mirror.FRONT_BACK) x = -x;
        int px = pivot.getX(), pz = pivot.getZ();
        return switch (rotation) {
            case CLOCKWISE_90 -> new BlockPos(px + pz - z, y, pz - px + x);
            case CLOCKWISE_180 -> new BlockPos(px + px - x, y, pz + pz - z);
            case COUNTERCLOCKWISE_90 -> new BlockPos(px - pz + z, y, px + pz - x);
            default -> new BlockPos(x, y, z);
        };
    }

    /** Stand-in for the host's load(HolderGetter, CompoundTag): reads size, palette(s) and blocks. */
    public void load(CompoundBinaryTag tag) {
        palettes.clear();
        ListBinaryTag sizeTag = tag.getList("size");
        size = sizeTag.size() == 3 ? new Vec3i(sizeTag.getInt(0), sizeTag.getInt(1), sizeTag.getInt(2)) : new Vec3i(0, 0, 0);
        // Only size, palettes and blocks are read, and the entities list that Minecraft also loads
        // is ignored here.
        ListBinaryTag blocks = tag.getList("blocks");
        if (tag.get("palettes") != null) {
            for (BinaryTag palette : tag.getList("palettes")) palettes.add(loadPalette((ListBinaryTag) palette, blocks));
        } else {
            palettes.add(loadPalette(tag.getList("palette"), blocks));
        }
    }

    private static Palette loadPalette(ListBinaryTag paletteTag, ListBinaryTag blocksTag) {
        List<BlockState> states = new ArrayList<>();
        for (BinaryTag entry : paletteTag) states.add(readBlockState((CompoundBinaryTag) entry));
        List<StructureBlockInfo> infos = new ArrayList<>();
        for (BinaryTag b : blocksTag) {
            CompoundBinaryTag block = (CompoundBinaryTag) b;
            ListBinaryTag pos = block.getList("pos");
            int index = block.getInt("state");
            BlockState state = index >= 0 && index < states.size() ? states.get(index) : Blocks.AIR.defaultBlockState();
            CompoundTag nbt = block.get("nbt") instanceof CompoundBinaryTag c ? (CompoundTag) toTag(c) : null;
            infos.add(new StructureBlockInfo(new BlockPos(pos.getInt(0), pos.getInt(1), pos.getInt(2)), state, nbt));
        }
        // Blocks keep file order here, while Minecraft regroups them, putting full blocks first
        // and block entities last.
        return new Palette(infos);
    }

    /** Unknown block ids read as air; unknown property names/values are skipped. */
    private static BlockState readBlockState(CompoundBinaryTag tag) {
        Block block = BuiltInRegistries.BLOCK.getValue(ResourceLocation.parse(tag.getString("Name")));
        if (block == null) return Blocks.AIR.defaultBlockState();
        BlockState state = block.defaultBlockState();
        CompoundBinaryTag props = tag.getCompound("Properties");
        for (String name : props.keySet()) {
            Property<?> property = block.getStateDefinition().getProperty(name);
            if (property != null) state = withValue(state, property, props.getString(name));
        }
        return state;
    }

    private static <T extends Comparable<T>> BlockState withValue(BlockState state, Property<T> property, String value) {
        return property.getValue(value).map(v -> state.setValue(property, v)).orElse(state);
    }

    private static Tag toTag(BinaryTag tag) {
        if (tag instanceof CompoundBinaryTag c) {
            CompoundTag out = new CompoundTag();
            c.forEach(e -> out.put(e.getKey(), toTag(e.getValue())));
            return out;
        }
        if (tag instanceof ListBinaryTag l) {
            ListTag out = new ListTag();
            l.forEach(t -> out.add(toTag(t)));
            return out;
        }
        if (tag instanceof StringBinaryTag s) return StringTag.valueOf(s.value());
        NumberBinaryTag n = (NumberBinaryTag) tag;
        // Short and long numbers become int tags and floats become doubles, unlike Minecraft,
        // which keeps each NBT number type.
        return switch (tag.type().id()) {
            case 1 -> ByteTag.valueOf(n.byteValue());
            case 5, 6 -> DoubleTag.valueOf(n.doubleValue());
            default -> IntTag.valueOf(n.intValue());
        };
    }

    public record StructureBlockInfo(BlockPos pos, BlockState state, @Nullable CompoundTag nbt) {}

    public static final class Palette {
        private final List<StructureBlockInfo> blocks;

        Palette(List<StructureBlockInfo> blocks) { this.blocks = blocks; }

        public List<StructureBlockInfo> blocks() { return blocks; }
    }
}
