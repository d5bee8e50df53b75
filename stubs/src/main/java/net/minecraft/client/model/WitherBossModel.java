// Stand-in for the host (Minecraft/NeoForge): the three-headed wither model (plain boxes).
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.entity.state.WitherRenderState;
import net.minecraft.util.Mth;

public class WitherBossModel extends EntityModel<WitherRenderState> {
    private final ModelPart ribcage;
    private final ModelPart centerHead;
    private final ModelPart rightHead;
    private final ModelPart leftHead;

    public WitherBossModel(ModelPart root) {
        super(root);
        ribcage = root.getChild("ribcage");
        centerHead = root.getChild("center_head");
        rightHead = root.getChild("right_head");
        leftHead = root.getChild("left_head");
    }

    public static LayerDefinition createBodyLayer(CubeDeformation grow) {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        root.addOrReplaceChild("shoulders", CubeListBuilder.create().texOffs(0, 16).addBox(-10, 4, -0.5F, 20, 3, 3, grow), PartPose.ZERO);
        root.addOrReplaceChild("ribcage", CubeListBuilder.create().texOffs(0, 22).addBox(0, 0, 0, 3, 10, 3, grow), PartPose.offset(-2, 7, -0.5F));
        root.addOrReplaceChild("tail", CubeListBuilder.create().texOffs(12, 22).addBox(0, 0, 0, 3, 6, 3, grow), PartPose.offset(-2, 17, 1));
        root.addOrReplaceChild("center_head", CubeListBuilder.create().texOffs(0, 0).addBox(-4, -4, -4, 8, 8, 8, grow), PartPose.ZERO);
        root.addOrReplaceChild("right_head", CubeListBuilder.create().texOffs(32, 0).addBox(-4, -4, -4, 6, 6, 6, grow), PartPose.offset(-8, 4, 0));
        root.addOrReplaceChild("left_head", CubeListBuilder.create().texOffs(32, 0).addBox(-4, -4, -4, 6, 6, 6, grow), PartPose.offset(10, 4, 0));
        return LayerDefinition.create(mesh, 64, 64);
    }

    @Override
    public void setupAnim(WitherRenderState state) {
        super.setupAnim(state);
        // Only the ribcage swings here; Minecraft's model also moves and tilts the tail with the
        // same cosine, so here the tail keeps its baked pose.
        ribcage.xRot = (0.07F + 0.05F * Mth.cos(state.ageInTicks * 0.1F)) * Mth.PI;
        centerHead.yRot = state.yRot * Mth.DEG_TO_RAD;
        centerHead.xRot = state.xRot * Mth.DEG_TO_RAD;
        rightHead.yRot = (state.yHeadRots[0] - state.bodyRot) * Mth.DEG_TO_RAD;
        rightHead.xRot = state.xHeadRots[0] * Mth.DEG_TO_RAD;
        leftHead.yRot = (state.yHeadRots[1] - state.bodyRot) * Mth.DEG_TO_RAD;
        leftHead.xRot = state.xHeadRots[1] * Mth.DEG_TO_RAD;
    }
}
