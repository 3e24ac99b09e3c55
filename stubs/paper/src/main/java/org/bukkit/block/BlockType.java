// Stand-in for Paper's BlockType: the block types the project names (all are Materials here).
package org.bukkit.block;

import org.bukkit.Keyed;
import org.bukkit.block.data.BlockData;
import static org.bukkit.Material.of;

public interface BlockType extends Keyed {
    BlockType AIR = of("air"), CHAIN_COMMAND_BLOCK = of("chain_command_block"), COMMAND_BLOCK = of("command_block"), JIGSAW = of("jigsaw"),
            REPEATING_COMMAND_BLOCK = of("repeating_command_block"), STRUCTURE_BLOCK = of("structure_block"), STRUCTURE_VOID = of("structure_void"),
            TEST_BLOCK = of("test_block"), TEST_INSTANCE_BLOCK = of("test_instance_block");

    BlockData createBlockData();
}
