// Stand-in for the host (Minecraft/NeoForge): a player (inventory, abilities, cooldowns, crouching, attacking).
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();

    /** Stand-in constructor (the host takes a GameProfile); the UUID is the offline one for the name. */
    public Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
        setUUID(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
    }

    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.createLivingAttributes().add(Attributes.ATTACK_DAMAGE, 1.0).add(Attributes.MOVEMENT_SPEED, 0.1);
    }

    @Override
    public void tick() {
        super.tick();
        cooldowns.tick();
        yHeadRot = getYRot();
    }

    @Override protected void tickDeath() { deathTime++; }
    public Inventory getInventory() { return inventory; }
    public Abilities getAbilities() { return abilities; }
    public ItemCooldowns getCooldowns() { return cooldowns; }
    /**
     * The host reads the game mode here; this stub uses the creative-building ability flag
     * instead.
     */
    public boolean isCreative() { return abilities.instabuild; }
    public boolean hasInfiniteMaterials() { return isCreative(); }
    @Override public String getScoreboardName() { return name; }
    @Override public SoundSource getSoundSource() { return SoundSource.PLAYERS; }
    @Override public boolean isCrouching() { return isShiftKeyDown() && !abilities.flying; }
    public void displayClientMessage(Component message, boolean actionBar) {}
    @Override public ItemStack getItemBySlot(EquipmentSlot slot) { return slot == EquipmentSlot.MAINHAND ? inventory.getSelectedItem() : super.getItemBySlot(slot); }
    @Override public boolean canBeSeenAsEnemy() { return !abilities.invulnerable && super.canBeSeenAsEnemy(); }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) inventory.setItem(inventory.getSelectedSlot(), stack);
        else super.setItemSlot(slot, stack);
    }

    @Override
    public boolean isInvulnerableTo(ServerLevel level, DamageSource source) {
        // The host lets through any damage tagged to bypass invulnerability, not only genericKill,
        // and honours the damage game rules.
        return super.isInvulnerableTo(level, source) || abilities.invulnerable && !"genericKill".equals(source.getMsgId());
    }

    /** Hits the target with the player's ATTACK_DAMAGE as a player attack. */
    public void attack(Entity target) {
        // The host also applies cooldown, crits, enchantments, knockback and sweeping; here the
        // target takes just the attribute.
        if (target.isAttackable()) target.hurt(damageSources().playerAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE));
    }
}
