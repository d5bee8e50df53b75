/*
 * Render state for craftling mobs that adds nothing to the living-entity state it inherits.
 */
package com.calvenia.craftlings.entity.client.renderer.renderstate;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

public class CraftlingRenderState extends LivingEntityRenderState {}
