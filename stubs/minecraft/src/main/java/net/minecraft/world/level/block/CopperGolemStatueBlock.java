// Stand-in for Minecraft's CopperGolemStatueBlock and its poses.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.entity.BlockEntityTypes;

public class CopperGolemStatueBlock extends BaseEntityBlock {
    public CopperGolemStatueBlock() {
        super(BlockEntityTypes.COPPER_GOLEM_STATUE);
    }

    public enum Pose { STANDING, SITTING, RUNNING, STAR }
}
