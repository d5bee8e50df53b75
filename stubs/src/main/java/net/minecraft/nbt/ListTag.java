// Stand-in for the host (Minecraft/NeoForge): NBT list; index getters are empty when the element does not fit.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();

    @Override public Tag get(int i) { return list.get(i); }
    @Override public void add(int i, Tag t) { list.add(i, t); }
    @Override public int size() { return list.size(); }
    @Override public byte getId() { return TAG_LIST; }
    @Override public Optional<ListTag> asList() { return Optional.of(this); }

    @Override public ListTag copy() {
        ListTag out = new ListTag();
        list.forEach(t -> out.add(t.copy()));
        return out;
    }

    private Optional<Tag> at(int i) { return i >= 0 && i < list.size() ? Optional.of(list.get(i)) : Optional.empty(); }

    public Optional<CompoundTag> getCompound(int i) { return at(i).flatMap(Tag::asCompound); }
    public Optional<Integer> getInt(int i) { return at(i).flatMap(Tag::asInt); }
    public Optional<Double> getDouble(int i) { return at(i).flatMap(Tag::asDouble); }
}
