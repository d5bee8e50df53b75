// Stand-in for the host (Minecraft/NeoForge): a status effect; its attribute modifiers apply while it is active.
package net.minecraft.world.effect;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class MobEffect {
    private record Template(Holder<Attribute> attribute, ResourceLocation id, double amount, AttributeModifier.Operation operation) {}

    private final List<Template> modifiers = new ArrayList<>();

    /**
     * Ignores category and color; the game's effect keeps both.
     */
    protected MobEffect(MobEffectCategory category, int color) {
    }

    public MobEffect addAttributeModifier(Holder<Attribute> attribute, ResourceLocation id, double amount, AttributeModifier.Operation operation) {
        modifiers.add(new Template(attribute, id, amount, operation));
        return this;
    }

    /** Adds each modifier (amount x (amplifier + 1)) to the entity's attribute, if it has it. */
    public void addAttributeModifiers(AttributeMap map, int amplifier) {
        for (Template t : modifiers) {
            AttributeInstance instance = map.getInstance(t.attribute());
            // Keeps an existing modifier with this id, so a changed amplifier is ignored; the game
            // replaces it.
            if (instance != null && !instance.hasModifier(t.id()))
                instance.addTransientModifier(new AttributeModifier(t.id(), t.amount() * (amplifier + 1), t.operation()));
        }
    }

    public void removeAttributeModifiers(AttributeMap map) {
        for (Template t : modifiers) {
            AttributeInstance instance = map.getInstance(t.attribute());
            if (instance != null) instance.removeModifier(t.id());
        }
    }
}
