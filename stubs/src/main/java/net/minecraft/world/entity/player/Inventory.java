// Stand-in for the host (Minecraft/NeoForge): the 36 main slots of a player; add() succeeds only when the whole stack goes in.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public static final int INVENTORY_SIZE = 36;
    public final Player player;
    private final ItemStack[] items = new ItemStack[INVENTORY_SIZE];
    private int selected;

    public Inventory(Player player) {
        this.player = player;
        Arrays.fill(items, ItemStack.EMPTY);
    }

    public ItemStack getItem(int slot) { return slot >= 0 && slot < INVENTORY_SIZE ? items[slot] : ItemStack.EMPTY; }
    public void setItem(int slot, ItemStack stack) { items[slot] = stack; }
    public int getSelectedSlot() { return selected; }
    public ItemStack getSelectedItem() { return items[selected]; }

    /** Merges into matching stacks (selected slot first), then fills free slots; the stack keeps what did not fit. */
    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) return false;
        for (int n = -1; n < 2 * INVENTORY_SIZE && !stack.isEmpty(); n++) {
            int i = n < 0 ? selected : n % INVENTORY_SIZE;
            ItemStack here = items[i];
            if (n < INVENTORY_SIZE && !here.isEmpty() && ItemStack.isSameItemSameComponents(here, stack)) {
                int moved = Math.max(0, Math.min(stack.getCount(), here.getMaxStackSize() - here.getCount()));
                here.grow(moved);
                stack.shrink(moved);
            } else if (n >= INVENTORY_SIZE && here.isEmpty()) {
                int moved = Math.min(stack.getCount(), stack.getMaxStackSize());
                items[i] = stack.copyWithCount(moved);
                stack.shrink(moved);
            }
        }
        if (!stack.isEmpty() && player.hasInfiniteMaterials()) stack.setCount(0);
        return stack.isEmpty();
    }
}
