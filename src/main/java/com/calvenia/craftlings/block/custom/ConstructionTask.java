package com.calvenia.craftlings.block.custom;

import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

/**
 * Progress of one build: currentLayer is the next template Y to place, height is its exclusive
 * bound, and ticksElapsed counts up to 10.
 */
class ConstructionTask {
    final StructureTemplate structure;
    final StructurePlaceSettings settings;
    final int height;
    int currentLayer;
    int ticksElapsed;

    ConstructionTask(StructureTemplate structure, StructurePlaceSettings settings, int height) {
        this.structure = structure;
        this.settings = settings;
        this.height = height;
        this.currentLayer = 0;
        this.ticksElapsed = 0;
    }
}
