// Stand-in for the host (Minecraft/NeoForge): living entity (attributes, effects, health, damage, death and loot, hands, item use, walking).
package net.minecraft.world.entity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;
import org.jetbrains.annotations.Nullable;

/**
 * Unlike Minecraft's LivingEntity, this has only two hand slots and no armor or absorption, and
 * its damage, loot and movement paths are much simpler.
 */
public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    public final WalkAnimationState walkAnimation = new WalkAnimationState();
    public float yBodyRot, yBodyRotO, yHeadRot, yHeadRotO, xxa, yya, zza;
    public int hurtTime, deathTime, swingTime;
    public boolean swinging;
    protected boolean dead, jumping;
    private int noJumpDelay, lastHurtByPlayerMemoryTime, useItemRemaining;
    private float health, speed, lastHurt, appliedScale = 1.0F;
    @Nullable private LivingEntity lastHurtByMob;
    private ItemStack useItem = ItemStack.EMPTY;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = DefaultAttributes.getSupplier(type);
        if (supplier == null) throw new IllegalStateException("Entity type " + type + " has no attributes (EntityAttributeCreationEvent)");
        attributes = new AttributeMap(supplier);
        health = getMaxHealth();
        updateScale();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.KNOCKBACK_RESISTANCE).add(Attributes.MOVEMENT_SPEED)
                .add(Attributes.SCALE).add(Attributes.GRAVITY).add(Attributes.ATTACK_KNOCKBACK).add(Attributes.JUMP_STRENGTH);
    }

    public AttributeMap getAttributes() { return attributes; }
    public double getAttributeValue(Holder<Attribute> attribute) { return attributes.getValue(attribute); }
    private double valueOr(Holder<Attribute> attribute, double fallback) { return attributes.hasAttribute(attribute) ? attributes.getValue(attribute) : fallback; }
    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = Math.max(0.0F, Math.min(getMaxHealth(), health)); }
    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
    public boolean isDeadOrDying() { return health <= 0.0F; }
    @Override public boolean isAlive() { return !isRemoved() && health > 0.0F; }
    public float getScale() { return (float) valueOr(Attributes.SCALE, 1.0); }

    private void updateScale() {
        float scale = getScale();
        if (scale != appliedScale || getBbHeight() != getType().getHeight() * scale) {
            appliedScale = scale;
            refreshDimensions();
        }
    }

    public boolean isBaby() { return false; }
    public float getSpeed() { return speed; }
    public void setSpeed(float speed) { this.speed = speed; }
    public void setXxa(float xxa) { this.xxa = xxa; }
    public void setZza(float zza) { this.zza = zza; }
    public void setJumping(boolean jumping) { this.jumping = jumping; }
    @Override public float getViewYRot(float partialTick) { return partialTick == 1.0F ? yHeadRot : yHeadRotO + (yHeadRot - yHeadRotO) * partialTick; }

    @Override
    public void baseTick() {
        super.baseTick();
        yBodyRotO = yBodyRot;
        yHeadRotO = yHeadRot;
        if (hurtTime > 0) hurtTime--;
        if (lastHurtByPlayerMemoryTime > 0) lastHurtByPlayerMemoryTime--;
        if (isDeadOrDying()) tickDeath();
        activeEffects.values().removeIf(e -> {
            boolean over = !e.tick(this, () -> {});
            if (over) e.getEffect().value().removeAttributeModifiers(attributes);
            return over;
        });
        updateScale();
    }

    @Override
    public void tick() {
        super.tick();
        updatingUsingItem();
        if (!isRemoved()) aiStep();
        double dx = getX() - xo, dz = getZ() - zo;
        float moved = (float) Math.sqrt(dx * dx + dz * dz);
        if (moved > 0.01F) yBodyRot = getYRot();
        walkAnimation.update(Math.min(moved * 4.0F, 1.0F), 0.4F, isBaby() ? 3.0F : 1.0F);
        if (swinging && ++swingTime >= 6) swinging = false;
    }

    public boolean isEffectiveAi() { return !level().isClientSide; }

    /** Runs the AI (server, alive, effective AI), then jumps and travels with the inputs. */
    public void aiStep() {
        if (noJumpDelay > 0) noJumpDelay--;
        if (isDeadOrDying() || !isEffectiveAi()) {
            jumping = false;
            xxa = zza = 0.0F;
        } else {
            serverAiStep();
        }
        if (!jumping) noJumpDelay = 0;
        else if (isInWater()) setDeltaMovement(getDeltaMovement().add(0.0, 0.04, 0.0));
        else if (onGround() && noJumpDelay == 0) {
            Vec3 v = getDeltaMovement();
            // Minecraft's jump power also scales by the block's jump factor and adds jump boost
            // and sprint boost; here it is the bare attribute, or 0.42 if the attribute is absent.
            setDeltaMovement(v.x, Math.max(valueOr(Attributes.JUMP_STRENGTH, 0.42), v.y), v.z);
            noJumpDelay = 10;
        }
        xxa *= 0.98F;
        zza *= 0.98F;
        travel(new Vec3(xxa, yya, zza));
    }

    protected void serverAiStep() {}
    @Override protected double getDefaultGravity() { return valueOr(Attributes.GRAVITY, 0.08); }

    /** Walking on the ground (friction 0.6) or in the air, then gravity and drag. */
    public void travel(Vec3 input) {
        // Friction is fixed at 0.6, as on plain ground; Minecraft reads the friction of the block
        // underneath, and this stub has no separate water or lava movement.
        float inertia = onGround() ? 0.6F * 0.91F : 0.91F;
        moveRelative(onGround() ? getSpeed() * (0.21600002F / (0.6F * 0.6F * 0.6F)) : 0.02F, input);
        move(MoverType.SELF, getDeltaMovement());
        Vec3 v = getDeltaMovement();
        setDeltaMovement(v.x * inertia, (v.y - getGravity()) * 0.98F, v.z * inertia);
    }

    public void moveRelative(float amount, Vec3 input) {
        double len = input.x * input.x + input.y * input.y + input.z * input.z;
        if (len < 1.0E-7) return;
        double s = len > 1.0 ? amount / Math.sqrt(len) : amount, ix = input.x * s, iz = input.z * s;
        double sin = Math.sin(getYRot() * (Math.PI / 180.0)), cos = Math.cos(getYRot() * (Math.PI / 180.0));
        setDeltaMovement(getDeltaMovement().add(ix * cos - iz * sin, input.y * s, iz * cos + ix * sin));
    }

    @Override public boolean isPickable() { return !isRemoved(); }
    @Override public void kill(ServerLevel level) { hurtServer(level, damageSources().genericKill(), Float.MAX_VALUE); }

    /** Host flow: hurt cooldown, actuallyHurt, attacker memory, knockback, then death or hurt sound. */
    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        if (isInvulnerableTo(level, source) || isDeadOrDying()) return false;
        amount = Float.isNaN(amount) || Float.isInfinite(amount) ? Float.MAX_VALUE : Math.max(0.0F, amount);
        walkAnimation.setSpeed(1.5F);
        // Minecraft lets damage types tagged to bypass cooldown skip this invulnerableTime check;
        // this stub has no such exception.
        boolean fresh = invulnerableTime <= 10;
        if (!fresh && amount <= lastHurt) return false;
        actuallyHurt(level, source, fresh ? amount : amount - lastHurt);
        lastHurt = amount;
        if (fresh) {
            invulnerableTime = 20;
            hurtTime = 10;
        }
        if (source.getEntity() instanceof LivingEntity attacker) lastHurtByMob = attacker;
        if (source.getEntity() instanceof Player) lastHurtByPlayerMemoryTime = 100;
        Vec3 from = source.getSourcePosition();
        if (fresh && from != null) knockback(0.4F, from.x - getX(), from.z - getZ());
        if (isDeadOrDying()) {
            SoundEvent sound = getDeathSound();
            if (fresh && sound != null) playSound(sound, 1.0F, getVoicePitch());
            die(source);
        } else if (fresh) {
            SoundEvent sound = getHurtSound(source);
            if (sound != null) playSound(sound, 1.0F, getVoicePitch());
        }
        return true;
    }

    protected void actuallyHurt(ServerLevel level, DamageSource source, float amount) {
        // Raw damage comes straight off health; Minecraft first applies armor, enchantment,
        // resistance and absorption reductions, which this stub skips.
        if (!isInvulnerableTo(level, source) && amount > 0.0F) setHealth(health - amount);
    }

    public void knockback(double strength, double x, double z) {
        strength *= 1.0 - valueOr(Attributes.KNOCKBACK_RESISTANCE, 0.0);
        if (strength <= 0.0) return;
        while (x * x + z * z < 1.0E-5) {
            x = (random.nextDouble() - random.nextDouble()) * 0.01;
            z = (random.nextDouble() - random.nextDouble()) * 0.01;
        }
        double len = Math.sqrt(x * x + z * z);
        Vec3 v = getDeltaMovement();
        setDeltaMovement(v.x / 2.0 - x / len * strength, onGround() ? Math.min(0.4, v.y / 2.0 + strength) : v.y, v.z / 2.0 - z / len * strength);
    }

    public void die(DamageSource source) {
        if (isRemoved() || dead) return;
        dead = true;
        // Only loot drops here; Minecraft also awards kill credit, broadcasts the death event and
        // sets the dying pose.
        if (level() instanceof ServerLevel sl) dropAllDeathLoot(sl, source);
    }

    protected void tickDeath() {
        if (++deathTime >= 20 && !level().isClientSide && !isRemoved()) remove(RemovalReason.KILLED);
    }

    protected boolean shouldDropLoot() { return true; }

    protected void dropAllDeathLoot(ServerLevel level, DamageSource source) {
        boolean recentlyHit = lastHurtByPlayerMemoryTime > 0;
        // This ignores the doMobLoot game rule and drops no equipment or experience, unlike
        // Minecraft.
        if (shouldDropLoot()) {
            dropFromLootTable(level, source, recentlyHit);
            dropCustomDeathLoot(level, source, recentlyHit);
        }
    }

    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {}

    /** Reads data/<ns>/loot_table/entities/<path>.json: item entries. */
    protected void dropFromLootTable(ServerLevel level, DamageSource source, boolean playerKill) {
        ResourceLocation id = EntityType.getKey(getType());
        String path = id == null ? "-" : "/data/" + id.getNamespace() + "/loot_table/entities/" + id.getPath() + ".json";
        try (InputStream in = LivingEntity.class.getResourceAsStream(path)) {
            if (in == null) return;
            // This is far narrower than Minecraft loot tables: rolls must be a plain integer,
            // entries are picked uniformly without weights, and conditions and functions are
            // ignored. Each roll drops one of the picked item, or nothing for a non-item entry.
            for (JsonElement p : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("pools")) {
                JsonObject pool = p.getAsJsonObject();
                for (int r = pool.get("rolls").getAsInt(); r > 0; r--) {
                    List<JsonObject> entries = new ArrayList<>();
                    for (JsonElement e : pool.getAsJsonArray("entries")) entries.add(e.getAsJsonObject());
                    JsonObject entry = entries.isEmpty() ? null : entries.get(random.nextInt(entries.size()));
                    if (entry == null || !entry.get("type").getAsString().endsWith("item")) continue;
                    Item item = BuiltInRegistries.ITEM.getValue(ResourceLocation.parse(entry.get("name").getAsString()));
                    if (item != null) spawnAtLocation(level, new ItemStack(item));
                }
            }
        } catch (java.io.IOException | RuntimeException e) {
            throw new IllegalStateException("Bad loot table " + path, e);
        }
    }

    @Nullable public LivingEntity getLastHurtByMob() { return lastHurtByMob; }
    @Nullable public LivingEntity getTarget() { return null; }

    public boolean canAttack(LivingEntity target) {
        return (!(target instanceof Player) || level().getDifficulty() != Difficulty.PEACEFUL) && target.canBeSeenAsEnemy();
    }

    public boolean canBeSeenAsEnemy() { return !isInvulnerable() && !isSpectator() && isAlive(); }
    @Nullable protected SoundEvent getHurtSound(DamageSource source) { return SoundEvents.GENERIC_HURT; }
    @Nullable protected SoundEvent getDeathSound() { return SoundEvents.GENERIC_DEATH; }
    public float getVoicePitch() { return (random.nextFloat() - random.nextFloat()) * 0.2F + (isBaby() ? 1.5F : 1.0F); }

    public boolean addEffect(MobEffectInstance instance) { return addEffect(instance, null); }

    public boolean addEffect(MobEffectInstance instance, @Nullable Entity source) {
        MobEffect effect = instance.getEffect().value();
        MobEffectInstance old = activeEffects.get(effect);
        if (old != null && !old.update(instance)) return false;
        if (old == null) activeEffects.put(effect, instance);
        effect.removeAttributeModifiers(attributes);
        effect.addAttributeModifiers(attributes, activeEffects.get(effect).getAmplifier());
        updateScale();
        return true;
    }

    public boolean hasEffect(Holder<MobEffect> effect) { return activeEffects.containsKey(effect.value()); }
    @Nullable public MobEffectInstance getEffect(Holder<MobEffect> effect) { return activeEffects.get(effect.value()); }

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack getItemInHand(InteractionHand hand) { return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack); }
    public ItemStack getMainHandItem() { return getItemInHand(InteractionHand.MAIN_HAND); }
    public ItemStack getOffhandItem() { return getItemInHand(InteractionHand.OFF_HAND); }
    public boolean isHolding(Predicate<ItemStack> predicate) { return predicate.test(getMainHandItem()) || predicate.test(getOffhandItem()); }
    public void swing(InteractionHand hand) { swing(hand, false); }

    public void swing(InteractionHand hand, boolean updateSelf) {
        // Hand and updateSelf are ignored and a swing always lasts 6 ticks; Minecraft records the
        // arm, syncs it, and changes the swing length with haste and mining fatigue.
        swinging = true;
        swingTime = 0;
    }

    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (!stack.isEmpty() && !isUsingItem()) {
            useItem = stack;
            useItemRemaining = stack.getUseDuration(this);
            usedHand = hand;
        }
    }

    public boolean isUsingItem() { return !useItem.isEmpty(); }
    public void stopUsingItem() { useItem = ItemStack.EMPTY; }

    /** Counts the use down; at zero the stack's finishUsingItem runs (server) and its result goes back to the hand. */
    protected void updatingUsingItem() {
        if (!isUsingItem()) return;
        // Unlike Minecraft, this never calls onUseTick on the stack while it is in use.
        ItemStack inHand = getItemInHand(usedHand);
        if (inHand.isEmpty() || inHand.getItem() != useItem.getItem()) {
            stopUsingItem();
        } else if (--useItemRemaining <= 0 && !level().isClientSide) {
            ItemStack result = inHand.finishUsingItem(level(), this);
            if (result != inHand) setItemInHand(usedHand, result);
            stopUsingItem();
        }
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        // Only health is saved; Minecraft also stores effects, attributes and other state.
        output.putFloat("Health", health);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        setHealth(input.getFloatOr("Health", getMaxHealth()));
    }
}
