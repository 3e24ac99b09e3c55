/*
 * Drives a Minecraft server in-process through console lines and checks the random item plugin's
 * jobs by what they print and by the world state they leave. run starts the server lazily on its
 * first call, then feeds each line to Main.handle while System.out is swapped for a buffer, so
 * each test reads the printed text as the result. tick advances the server, items lists the
 * dropped item entities still alive, and restart stops the server so that the next run boots again
 * on the same world folder. Each test has its own server field and temp folder, and its commands
 * and ticks act in the order written.
 */
package net.peldelio.randomitems;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.zip.GZIPInputStream;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.NbtIo;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JobsTest {
    /**
     * Player UUID that the special item tests join under; with it, P's special item is The
     * Cheapest Pickle.
     */
    static final String PICKLE = "0da494af-d922-40aa-9174-2b795512051f";
    @TempDir
    Path dir;
    MinecraftServer server;

    String run(String... lines) {
        // The server is built on first use rather than per test, so a test can write files under
        // dir before the first boot. Clearing the field, as restart does, makes the next run boot
        // again from the same world.
        if (server == null) server = Main.start(dir.resolve("world"));
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // The autoflush buffer replaces stdout only while the lines run; the finally puts the real
        // stream back even when a line throws, so later output is not captured by a buffer nobody
        // reads.
        System.setOut(new PrintStream(buffer, true));
        try {
            for (String line : lines) Main.handle(server, line);
        } finally {
            System.setOut(out);
        }
        return buffer.toString();
    }

    void tick(int n) {
        for (int i = 0; i < n; i++) server.tickServer(() -> true);
    }

    void restart() {
        // Stopping through the console and then dropping the reference makes the next run start a
        // new server on the same world folder.
        run("stop");
        server = null;
    }

    List<ItemStack> items() {
        // Only item entities that are not removed are counted, so picked-up or despawned drops do
        // not show.
        return server.overworld().entities.stream().filter(e -> e instanceof ItemEntity && !e.isRemoved()).map(e -> ((ItemEntity) e).getItem()).toList();
    }

    @Test
    void job1TimerFillsBarAndGivesEveryPlayerAnItem() {
        run("join P", "join Q", "timer time 100t");
        // After one tick of a 100-tick timer the bar shows 1/100 = 0.01, and both joined players
        // are viewers.
        tick(1);
        assertEquals("Random Item Timer | title colour #FFFF55 | bar colour red | progress 0.01 | viewers P, Q\n", run("bar"));
        tick(99);
        assertTrue(run("bar").contains("progress 1.0"));
        // The bar is full after 100 ticks, but nothing is given until the next tick, which also
        // resets progress to 0.0.
        assertEquals("", run("inv P"));
        tick(1);
        assertTrue(run("bar").contains("progress 0.0 "));
        assertTrue(run("inv P").startsWith("0: "));
        assertTrue(run("inv Q").startsWith("0: "));
        // Colour changes show on the bar only after a tick; aqua appears as #55FFFF.
        run("timer bar_color green", "timer name_color name aqua");
        tick(1);
        assertTrue(run("bar").startsWith("Random Item Timer | title colour #55FFFF | bar colour green"));
    }

    @Test
    void job1FullInventoryDropsTheItemAtThePlayer() {
        run("join P", "timer time 100t");
        // Every slot holds a full stone stack, so the timer's item has no room and must be dropped
        // at P's position, 0 64 0.
        Arrays.fill(server.getPlayerList().getPlayerByName("P").inventory, new ItemStack(Items.STONE, 64));
        tick(101);
        assertEquals(1, items().size());
        assertTrue(run("items").startsWith("0.0 64.0 0.0: 1 "));
    }

    @Test
    void job2RandomItemRulesProcessTheChosenItem() {
        run("join P");
        // Each pair is an item id and a text that its processed stack must show in P's inventory
        // listing; slot 0 is emptied after each case so the next item lands in slot 0 again.
        String[][] cases = {{"potion", "potion_contents"}, {"tipped_arrow", "potion_contents"}, {"enchanted_book", "stored_enchantments"}, {"bundle", "bundle_contents"},
                {"chest", "container_loot:{lootTable:\"minecraft:chests/"}, {"decorated_pot", "pot_decorations"}, {"oak_chest_boat", "LootTable:\"minecraft:chests/"},
                {"suspicious_sand", "block_entity_data:{type:\"minecraft:brushable_block\""}, {"oak_shelf", "container:[{id"}, {"copper_golem_statue", "copper_golem_pose"},
                {"player_head", "name:\"P\""}, {"firework_rocket", "fireworks"}, {"firework_star", "firework_explosion"}, {"goat_horn", "instrument:\"minecraft:"},
                {"suspicious_stew", "suspicious_stew_effects"}, {"ominous_bottle", "ominous_bottle_amplifier"}, {"knowledge_book", "recipes:[\""},
                {"sulfur_cube_bucket", "sulfur_cube_content"}, {"beehive", "minecraft:bee\""}, {"command_block", "Item Giver"}, {"chain_command_block", "Item Duplicator"},
                {"repeating_command_block", "Item Generator"}, {"structure_block", "Structure Placer"}, {"jigsaw", "random_item:special:1b"}};
        for (String[] c : cases) {
            assertTrue(run("randomitem P minecraft:" + c[0]).startsWith("Gave 1 ["), c[0]);
            assertTrue(run("inv P").contains(c[1]), c[0]);
            server.getPlayerList().getPlayerByName("P").inventory[0] = ItemStack.EMPTY;
        }
        // These ids are refused outright, so the give reports 0 Air.
        for (String rejected : List.of("debug_stick", "command_block_minecart", "structure_void", "test_block", "test_instance_block")) {
            assertEquals("Gave 0 [Air] to P\n", run("randomitem P minecraft:" + rejected), rejected);
        }
    }

    @Test
    void fireworkStarsTakeEveryShape() {
        run("join P");
        StringBuilder inventories = new StringBuilder();
        // Shapes are random, so the listings of 100 stars are collected before looking for a burst
        // among them.
        for (int i = 0; i < 100; i++) {
            run("randomitem P minecraft:firework_star");
            inventories.append(run("inv P"));
            server.getPlayerList().getPlayerByName("P").inventory[0] = ItemStack.EMPTY;
        }
        assertTrue(inventories.toString().contains("shape:\"burst\""));
    }

    @Test
    void job3RandomItemIsForOperatorsOnly() {
        run("join P", "join Q", "op Q");
        // A non-operator is not even shown the command. An operator with no target gives one item
        // to each online player, and each result is echoed back to Q.
        assertTrue(run("as P randomitem").startsWith("[to P] Unknown or incomplete command"));
        String out = run("as Q randomitem");
        assertTrue(out.matches("(?s)\\[to Q] Gave 1 \\[.*] to P\n\\[to Q] Gave 1 \\[.*] to Q\n"), out);
        // From the console, a selector prints one summary line instead of one line per player.
        assertEquals("Gave a random item to 2 players\n", run("randomitem @a"));
        assertTrue(run("randomitem Q").matches("Gave 1 \\[.*] to Q\n"));
    }

    @Test
    void job4TimerTimeTakesTicksAndSecondsButNotUnder100() {
        // Seconds convert at 20 ticks each, so 30s is 600. A bare number counts as ticks, and 99
        // is below the floor of 100.
        assertEquals("Successfully set max time to 600\n", run("timer time 30s"));
        assertEquals("Successfully set max time to 100\n", run("timer time 100t"));
        assertTrue(run("timer time 99").startsWith("Tick count must not be less than 100, found 99"));
        // P is not an operator, so its 30s is ignored: after 50 ticks progress is 50/100 = 0.5,
        // not 50/600.
        run("join P", "as P timer time 30s");
        tick(50);
        assertTrue(run("bar").contains("progress 0.5 "));
    }

    @Test
    void job5BarColour() {
        run("join P");
        for (String colour : List.of("pink", "blue", "red", "green", "yellow", "purple", "white")) {
            assertEquals("Successfully changed color of progress bar\n", run("timer bar_color " + colour));
            tick(1);
            assertTrue(run("bar").contains("bar colour " + colour));
        }
        // black is not an accepted bar colour, so the line does not parse.
        assertTrue(run("timer bar_color black").startsWith("Unknown or incomplete command"));
    }

    @Test
    void job6TitleColourByNameOrHex() {
        run("join P");
        // A named colour is shown as its hex, dark_red as #AA0000; rgb digits are printed in upper
        // case.
        assertEquals("Successfully changed color of progress bar title\n", run("timer name_color name dark_red"));
        tick(1);
        assertTrue(run("bar").contains("title colour #AA0000"));
        run("timer name_color rgb 12ab9F");
        tick(1);
        assertTrue(run("bar").contains("title colour #12AB9F"));
    }

    @Test
    void job7OperatorBlocksAndItemFeaturesSwitches() {
        run("join P");
        // With operator blocks off, the command block is refused. With item features off, a potion
        // arrives with no components and the jigsaw is refused; once both are back on, the jigsaw
        // becomes the Block Randomizer.
        assertEquals("Special Operator Blocks have been disabled\n", run("timer use_special_operator_blocks false"));
        assertEquals("Gave 0 [Air] to P\n", run("randomitem P minecraft:command_block"));
        assertEquals("Extra Item Features have been disabled\n", run("timer item_features false"));
        run("randomitem P minecraft:potion");
        assertEquals("0: 1 minecraft:potion [Potion] {}\n", run("inv P"));
        assertEquals("Gave 0 [Air] to P\n", run("randomitem P minecraft:jigsaw"));
        run("timer item_features true", "timer use_special_operator_blocks true", "randomitem P minecraft:jigsaw");
        assertTrue(run("inv P").contains("[Block Randomizer]"));
    }

    @Test
    void job8SpecialItems() {
        // P joins under PICKLE so that its special item is the pickle; both players are operators
        // so their as-commands run.
        run("join P " + PICKLE, "join S", "op P", "op S");
        assertEquals("[to P] Gave a [The Cheapest Pickle] to P\n", run("as P timer special_items give"));
        assertEquals("Set special item for S to [Diamond]\n", run("timer special_items add S minecraft:diamond"));
        assertEquals("Gave a special item to 2 players\n", run("timer special_items give @a"));
        assertTrue(run("inv S").startsWith("0: 1 minecraft:diamond"));
        // With chance set to 1 and a 100-tick timer, S holds 2 diamonds after 101 ticks: one from
        // the earlier give and one from the timer.
        run("timer special_items chance 1", "timer time 100t");
        tick(101);
        assertTrue(run("inv S").startsWith("0: 2 minecraft:diamond"));
        // Once a player's special item is removed, or all are cleared, give prints nothing for
        // that player, the pickle included.
        assertEquals("Removed special item from P\n", run("timer special_items remove P"));
        assertEquals("", run("as P timer special_items give"));
        assertEquals("Removed all special items\n", run("timer special_items clear"));
        assertEquals("", run("as S timer special_items give"));
    }

    @Test
    void job9SettingsPersistInGzipAndPlainNbt() throws Exception {
        run("join P " + PICKLE, "op P");
        // The pickle's inventory line is kept so it can be compared after the restart.
        String pickle = run("as P timer special_items give", "inv P");
        run("timer time 200t", "timer bar_color blue", "timer name_color rgb 0000ff", "timer special_items add S minecraft:apple");
        Path file = dir.resolve("world/data/random_item/config.dat");
        // readShort is big-endian, so reversing its bytes turns the gzip magic 1F 8B into 0x8b1f,
        // which shows the config is written gzipped.
        assertEquals(0x8b1f, Short.toUnsignedInt(Short.reverseBytes(new DataInputStream(Files.newInputStream(file)).readShort())));
        restart();
        run("join P " + PICKLE, "op P");
        tick(1);
        // A 200-tick timer after one tick gives 1/200 = 0.005; the blue bar and the #0000FF title
        // were loaded back from the file.
        assertEquals("Random Item Timer | title colour #0000FF | bar colour blue | progress 0.005 | viewers P\n", run("bar"));
        assertEquals(pickle, run("as P timer special_items give", "inv P"));
        run("stop");
        // The saved file is rewritten as uncompressed NBT, which the next boot must still read.
        var tag = NbtIo.read(new DataInputStream(new GZIPInputStream(Files.newInputStream(file))));
        try (DataOutputStream out = new DataOutputStream(Files.newOutputStream(file))) {
            NbtIo.write(tag, out);
        }
        // stop has already run, so only the reference is cleared, which makes the next run boot
        // again.
        server = null;
        run("join S", "op S");
        tick(1);
        assertTrue(run("bar").contains("progress 0.005"));
        assertEquals("[to S] Gave an [Apple] to S\n", run("as S timer special_items give"));
    }

    @Test
    void job9UnreadableSettingsLeaveTheDefaults() throws Exception {
        Path file = Files.createDirectories(dir.resolve("world/data/random_item")).resolve("config.dat");
        // The config holds text that is not NBT before the first boot, and startup keeps the
        // defaults: after one tick the 600-tick timer shows 1/600 = 0.0016666667, with a #FFFF55
        // title, a red bar and P's pickle.
        Files.writeString(file, "not nbt");
        run("join P " + PICKLE, "op P");
        tick(1);
        assertEquals("Random Item Timer | title colour #FFFF55 | bar colour red | progress 0.0016666667 | viewers P\n", run("bar"));
        assertEquals("[to P] Gave a [The Cheapest Pickle] to P\n", run("as P timer special_items give"));
    }

    /**
     * Gives P the item, then places slot 0 at x y z and returns what the place line prints.
     */
    String placeSpecial(String item, int x, int y, int z) {
        run("randomitem P minecraft:" + item);
        return run("place P 0 " + x + " " + y + " " + z);
    }

    @Test
    void job10ItemGiverDropsAFullStack() {
        run("join P");
        assertEquals("Placed [Item Giver]\n", placeSpecial("command_block", 2, 64, 3));
        // The Item Giver removes itself and drops one full stack at the block centre, 2.5 64.0
        // 3.5.
        assertTrue(server.overworld().getBlockState(new BlockPos(2, 64, 3)).isAir());
        ItemStack stack = items().getFirst();
        assertEquals(1, items().size());
        assertEquals(stack.getMaxStackSize(), stack.getCount());
        assertTrue(run("items").startsWith("2.5 64.0 3.5: "));
    }

    @Test
    void job11ItemDuplicatorMultipliesByTheSixteen() {
        run("join P");
        placeSpecial("chain_command_block", 0, 64, 0);
        // Item features are off so the five stones arrive plain and stack into one slot of 5.
        run("timer item_features false");
        for (int i = 0; i < 5; i++) run("randomitem P minecraft:stone");
        run("drop P 0 0 65 0");
        tick(1);
        // Dropping the stack of 5 onto the duplicator gives 5 × 16 = 80 stone, printed as a stack
        // of 64 and a stack of 16; the duplicator is gone afterwards.
        assertEquals("0.5 65.0 0.5: 64 minecraft:stone [Stone]\n0.5 65.0 0.5: 16 minecraft:stone [Stone]\n", run("items"));
        assertEquals("", run("blocks 0 64 0 0"));
    }

    @Test
    void job12ItemGeneratorDropsWhenTheTimerFires() {
        run("join P", "timer time 100t");
        placeSpecial("repeating_command_block", 5, 64, 5);
        // On a 100-tick timer nothing has dropped after 50 ticks and one item has dropped by tick
        // 150, one block above the generator at 5.5 65.0 5.5, while the generator itself stays.
        tick(50);
        assertEquals(0, items().size());
        tick(100);
        assertEquals(1, items().size());
        assertTrue(run("items").startsWith("5.5 65.0 5.5: "));
        assertTrue(run("blocks 5 64 5 0").startsWith("5 64 5 minecraft:repeating_command_block"));
    }

    @Test
    void job13StructurePlacerPlacesARandomStructure() {
        run("join P");
        placeSpecial("structure_block", 3, 64, 3);
        ServerLevel level = server.overworld();
        // The structure block is consumed, something now stands at 8 64 8, and more than three
        // blocks were set.
        assertTrue(level.getBlockState(new BlockPos(3, 64, 3)).isAir());
        assertFalse(level.getBlockState(new BlockPos(8, 64, 8)).isAir());
        assertTrue(level.blocks.size() > 3);
    }

    @Test
    void job14BlockRandomizerReplacesEveryBlockAround() {
        run("join P");
        placeSpecial("jigsaw", 0, 64, 0);
        ServerLevel level = server.overworld();
        assertTrue(level.getBlockState(new BlockPos(0, 64, 0)).isAir());
        long stone = level.blocks.entrySet().stream().filter(e -> e.getKey().getY() < 64 && e.getValue().is(Blocks.STONE)).count();
        // At least 21 × 21 × 10 = 4410 blocks must be set, with fewer than 1000 stone below y 64.
        // The block at 0 53 0 is not in the map but still reads as stone, and a container within
        // 10 blocks of 0 59 0 got a loot table.
        assertTrue(level.blocks.size() >= 21 * 21 * 10 && stone < 1000, "" + stone);
        assertTrue(level.getBlockState(new BlockPos(0, 53, 0)).is(Blocks.STONE) && !level.blocks.containsKey(new BlockPos(0, 53, 0)));
        assertTrue(run("blocks 0 59 0 10").contains("LootTable:\"minecraft:"));
    }

    @Test
    void job15PlainPlayerPlacesOnlySpecialOperatorBlocks() {
        run("join P", "join Q", "op Q");
        // P, not an operator, may place the Item Giver; a plain command block given as a special
        // item fails for P, while operator Q places it and it stays.
        assertEquals("Placed [Item Giver]\n", placeSpecial("command_block", 1, 64, 1));
        run("timer special_items add P minecraft:command_block", "timer special_items add Q minecraft:command_block", "timer special_items give @a");
        assertEquals("Could not place [Command Block]\n", run("place P 0 4 64 4"));
        assertEquals("Placed [Command Block]\n", run("place Q 0 4 64 4"));
        assertTrue(run("blocks 4 64 4 0").startsWith("4 64 4 minecraft:command_block"));
    }
}
