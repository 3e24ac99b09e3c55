// Stand-in for Minecraft's BlockStateProperties: the one the project names.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.world.level.block.CopperGolemStatueBlock;

public class BlockStateProperties {
    public static final Property<CopperGolemStatueBlock.Pose> COPPER_GOLEM_POSE = new Property<>("copper_golem_pose");
}
