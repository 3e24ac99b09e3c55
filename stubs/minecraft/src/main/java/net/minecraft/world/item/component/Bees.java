// Stand-in for Minecraft's Bees component.
package net.minecraft.world.item.component;

import java.util.List;
import net.minecraft.world.level.block.entity.BeehiveBlockEntity;

public record Bees(List<BeehiveBlockEntity.Occupant> bees) {
}
