// Stand-in for the host (Minecraft/NeoForge): NBT list.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * set and remove throw here, unlike vanilla, which supports both.
 */
public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();

    @Override public Tag get(int i) { return list.get(i); }
    @Override public void add(int i, Tag t) { list.add(i, t); }
    @Override public int size() { return list.size(); }

    @Override public ListTag copy() {
        ListTag out = new ListTag();
        list.forEach(t -> out.add(t.copy()));
        return out;
    }
}
