package com.calvenia.craftlings.block.custom;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

/**
 * Progress of one build in its level: currentLayer is the next template Y to place, height is its
 * exclusive bound, and ticksElapsed counts up to 10.
 */
class ConstructionTask {
    final ServerLevel level;
    final StructureTemplate structure;
    final StructurePlaceSettings settings;
    final int height;
    int currentLayer;
    int ticksElapsed;

    ConstructionTask(ServerLevel level, StructureTemplate structure, StructurePlaceSettings settings, int height) {
        this.level = level;
        this.structure = structure;
        this.settings = settings;
        this.height = height;
        this.currentLayer = 0;
        this.ticksElapsed = 0;
    }
}
