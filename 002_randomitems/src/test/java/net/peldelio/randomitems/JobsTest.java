/*
 * Runs the plugin's jobs on a Paper-like server that Main builds from the compiled plugin classes,
 * typing console lines and reading what they print. Before each test, start sets the Minecraft
 * version property, boots a server in the temp folder, joins P (under PICKLE) and Q, and makes P
 * an operator. run clears the shared buffer before its lines, so each call returns only its own
 * output. Tests that restart type stop and then call start on the same folder, which is how
 * settings and placed blocks are shown to persist.
 */
package net.peldelio.randomitems;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import org.bukkit.craftbukkit.Main;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.condition.DisabledIfSystemProperty;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Each test starts the plugin (target/classes) in the stand-in Paper server and types console lines. 003's build runs
 * these too, on its own plugin, at the Minecraft version its surefire settings give as the property "minecraft".
 */
class JobsTest {
    static final String PICKLE = "0da494af-d922-40aa-9174-2b795512051f";
    /**
     * Falls back to 1.21.11 when the build sets no minecraft property.
     */
    static final String VERSION = System.getProperty("minecraft", "1.21.11");
    @TempDir
    Path dir;
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    Main main;

    @BeforeEach
    void start() throws Exception {
        start(VERSION);
    }

    void start(String version) throws Exception {
        // Set before Main is built so that the server and the plugin see this version; job16
        // changes it by restarting.
        System.setProperty("paper.minecraftVersion", version);
        main = new Main(dir.toFile(), new File("target/classes"), new PrintStream(out, true));
        run("join P " + PICKLE, "join Q", "op P");
    }

    String run(String... lines) {
        // Cleared first, so output from earlier lines and from start's joins is not returned.
        out.reset();
        for (String line : lines) main.line(line);
        return out.toString();
    }

    void tick(int n) {
        for (int i = 0; i < n; i++) main.server.tick();
    }

    @Test
    void job1TimerGivesEveryoneAnItemAndFillsTheBar() {
        // With chance 0 the timer gives only random items. After 50 of 100 ticks progress is 0.5,
        // and by tick 101 each player has exactly one inventory line.
        run("timer time 100t", "timer special_items chance 0");
        tick(50);
        assertTrue(run("bar").contains("\"Random Item Timer\" title colour #FFFF55, bar colour red, progress 0.5, viewers [P, Q]"));
        tick(51);
        assertEquals(1, run("inv P").lines().count());
        assertEquals(1, run("inv Q").lines().count());
        assertTrue(run("bar").contains("progress 0.0"));
    }

    @Test
    void job1FullInventoryDropsTheItemAtThePlayer() {
        // Swords do not stack, so 36 of them fill Q's inventory. The timer's item for Q drops at 0
        // 64 0 while P's goes into P's inventory, leaving one dropped item.
        for (int i = 0; i < 36; i++) run("randomitem Q minecraft:diamond_sword");
        run("timer time 100t");
        tick(101);
        String items = run("items");
        assertTrue(items.startsWith("0.0 64.0 0.0 1 ") && items.lines().count() == 1, items);
    }

    @Test
    void job2ItemRules() {
        assertTrue(run("randomitem P minecraft:debug_stick").contains("Gave 0 [Air] to P"));
        // Each pair is an item id and a text that its listing must contain; after each check slot
        // 0 is dropped so the next item lands there again.
        String[][] cases = {{"potion", "potion_contents"}, {"enchanted_book", "[Enchanted Book] {minecraft:enchantments={"}, {"bundle", "bundle_contents"}, {"chest", "container_loot"},
                {"decorated_pot", "pot_decorations"}, {"oak_shelf", "minecraft:container"}, {"player_head", "profile={name="}, {"firework_rocket", "fireworks"},
                {"firework_star", "firework_explosion"}, {"goat_horn", "instrument"}, {"suspicious_stew", "suspicious_stew_effects"}, {"ominous_bottle", "ominous_bottle_amplifier"},
                {"knowledge_book", "recipes"}, {"command_block", "[Item Giver] {minecraft:rarity=COMMON"}, {"jigsaw", "custom_data={random_item:special=true}"}};
        for (String[] c : cases) {
            run("randomitem P minecraft:" + c[0]);
            assertTrue(run("inv P").contains(c[1]), c[0]);
            run("drop P 0 0 64 0");
        }
        // With operator blocks off the command block is refused; with item features off the
        // structure block is refused and a potion has no components.
        run("timer use_special_operator_blocks false");
        assertTrue(run("randomitem P minecraft:command_block").contains("Gave 0 [Air]"));
        run("timer use_special_operator_blocks true", "timer item_features false");
        assertTrue(run("randomitem P minecraft:structure_block").contains("Gave 0 [Air]"));
        run("randomitem P minecraft:potion");
        assertTrue(run("inv P").contains("0: 1 minecraft:potion [Potion] {}"));
    }

    @Test
    void job3RandomitemIsForOperators() {
        // Q lacks operator rights, so the command is unknown to Q until op Q.
        assertTrue(run("as Q randomitem").contains("[to Q] Unknown or incomplete command"));
        run("op Q");
        assertTrue(run("as Q randomitem Q").startsWith("[to Q] Gave 1 ["));
        // From the console with no target, each player gets one item and its own line.
        String all = run("randomitem");
        assertTrue(all.contains(" to P") && all.contains(" to Q"));
        assertTrue(run("randomitem @a").contains("Gave a random item to 2 players"));
    }

    @Test
    void job4TimeIsAtLeast100Ticks() {
        assertTrue(run("timer time 30s").contains("Successfully set max time to 600"));
        assertTrue(run("timer time 100t").contains("Successfully set max time to 100"));
        assertTrue(run("timer time 99").contains("Tick count must not be less than 100, found 99"));
        // Q is not an operator, so this is ignored: 50 ticks of 100 give 0.5.
        run("as Q timer time 30s");
        tick(50);
        assertTrue(run("bar").contains("progress 0.5,"));
    }

    @Test
    void job5And6BarAndNameColourFollowEveryTick() {
        run("timer bar_color purple", "timer name_color name aqua");
        tick(1);
        assertTrue(run("bar").contains("title colour #55FFFF, bar colour purple"));
        assertTrue(run("timer name_color rgb 123abc").contains("Successfully changed color of progress bar title"));
        tick(1);
        assertTrue(run("bar").contains("title colour #123ABC"));
        assertTrue(run("timer bar_color black").contains("Unknown or incomplete command"));
    }

    @Test
    void job7FeatureSwitches() {
        assertTrue(run("timer use_special_operator_blocks false").contains("Special Operator Blocks have been disabled"));
        assertTrue(run("timer item_features false").contains("Extra Item Features have been disabled"));
    }

    @Test
    void job8SpecialItems() {
        assertTrue(run("as P timer special_items give").contains("[to P] Gave a [The Cheapest Pickle] to P"));
        // The pickle carries fire_aspect at level 10. U's UUID gives The Ultimate Plan, whose
        // listing holds eight random_item:ultimate keys and no other random_item: key; the split
        // count minus one is the number of matches.
        assertTrue(run("inv P").contains("minecraft:enchantments={minecraft:fire_aspect=10}"));
        assertTrue(run("join U bc31fa8f-dbbe-4ee0-b4e7-8648d292c8b9", "op U", "as U timer special_items give").contains("[to U] Gave a [The Ultimate Plan] to U"));
        String plan = run("inv U");
        assertEquals(8, plan.split("key=random_item:ultimate").length - 1, plan);
        assertFalse(plan.replace("random_item:ultimate", "").contains("key=random_item:"));
        assertTrue(run("timer special_items add Q minecraft:egg").contains("Set special item for Q to [Egg]"));
        // With chance 1 and a 100-tick timer, Q's slot 0 holds one egg after 101 ticks; give @a
        // then reaches all 3 players, P, Q and U.
        run("timer special_items chance 1");
        run("timer time 100t");
        tick(101);
        assertTrue(run("inv Q").startsWith("0: 1 minecraft:egg [Egg]"));
        assertTrue(run("timer special_items give @a").contains("Gave a special item to 3 players"));
        assertTrue(run("timer special_items remove P").contains("Removed special item from P"));
        assertEquals("", run("as P timer special_items give"));
        run("timer special_items clear", "op Q");
        assertEquals("", run("as Q timer special_items give"));
    }

    @Test
    void job9SettingsSurviveARestart() throws Exception {
        // Places a generator at 3 64 3 and changes settings, then stop saves config.yml, which
        // must show the new values under its own key names.
        run("randomitem P minecraft:repeating_command_block", "place P 0 3 64 3", "timer time 200t", "timer bar_color blue", "timer name_color rgb 00ff00",
                "timer item_features false", "timer special_items add Q minecraft:bow", "stop");
        String yaml = Files.readString(dir.resolve("plugins/RandomItem/config.yml"));
        assertTrue(yaml.contains("max-time: 200") && yaml.contains("bar-color: blue") && yaml.contains("process-items: false"), yaml);
        // Same folder, so the settings are loaded back: after one tick progress is 1/200 = 0.005
        // with a green title and a blue bar, P's pickle keeps its pickaxe tool rule, Q gets the
        // bow, and the generator drops at 3.5 65.0 3.5 once the 200-tick timer fires.
        start(VERSION);
        tick(1);
        assertTrue(run("bar").contains("title colour #00FF00, bar colour blue, progress 0.005"));
        assertTrue(run("as P timer special_items give").contains("Gave a [The Cheapest Pickle]"));
        assertTrue(run("inv P").contains("minecraft:max_stack_size=1, minecraft:tool={rules=[{blocks=#minecraft:mineable/pickaxe, speed=9.0, correctForDrops=TRUE}"));
        assertTrue(run("timer special_items give Q").contains("Gave a [Bow] to Q"));
        tick(201);
        assertTrue(run("items").contains("3.5 65.0 3.5 1 "));
    }

    @Test
    void job10ItemGiverDropsAFullStack() {
        run("randomitem P minecraft:command_block");
        assertTrue(run("place P 0 5 64 5").contains("Placed minecraft:command_block at 5 64 5"));
        String items = run("items");
        assertTrue(items.startsWith("5.5 64.0 5.5 ") && items.lines().count() == 1, items);
        // The first world entity is taken as the only dropped item; its amount must equal its max
        // stack size, and it must not be one of the special operator blocks.
        ItemStack stack = ((Item) main.server.world.entities.getFirst()).getItemStack();
        assertEquals(stack.getMaxStackSize(), stack.getAmount(), items);
        assertFalse(items.contains("command_block") || items.contains("jigsaw") || items.contains("structure_block"));
        // The block is gone and nothing is left in P's inventory.
        assertEquals("", run("blocks 5 64 5 0", "inv P"));
    }

    @Test
    void job11DuplicatorMultipliesBy16() throws Exception {
        run("randomitem P minecraft:chain_command_block", "place P 0 8 64 8");
        // Eggs stack to 16, so the five go to slot 0 as one stack of 5. Dropping it on the
        // duplicator gives 5 × 16 = 80 eggs, printed as five stacks of 16. The duplicator is used
        // up, and after stop config.yml lists no ticking block.
        for (int i = 0; i < 5; i++) run("randomitem P minecraft:egg");
        run("drop P 0 8 65 8");
        tick(1);
        assertEquals("8.5 65.0 8.5 16 minecraft:egg [Egg]\n".repeat(5), run("items"));
        assertEquals("", run("blocks 8 64 8 0"));
        run("stop");
        assertTrue(Files.readString(dir.resolve("plugins/RandomItem/config.yml")).contains("special-ticking-blocks: []"));
    }

    @Test
    void job12GeneratorDropsWithTheTimer() {
        run("randomitem P minecraft:repeating_command_block", "place P 0 3 64 3", "timer time 100t");
        // On a 100-tick timer nothing drops after 100 ticks; the 101st tick fires it and drops one
        // item above the block, which stays.
        tick(100);
        assertEquals("", run("items"));
        tick(1);
        assertTrue(run("items").startsWith("3.5 65.0 3.5 1 "));
        assertTrue(run("blocks 3 64 3 0").contains("repeating_command_block"));
    }

    @Test
    void job13StructurePlacerDispatchesPlaceStructure() {
        run("randomitem P minecraft:structure_block");
        // The placer logs the generated structure's id at the placed position and removes itself.
        assertTrue(run("place P 0 1 70 2").matches("(?s).*\\[INFO] Generated structure \"minecraft:\\w+\" at 1, 70, 2.*"));
        assertEquals("", run("blocks 1 70 2 0"));
    }

    @Test
    void job14BlockRandomizerReplacesTheGround() {
        run("randomitem P minecraft:jigsaw", "place P 0 0 64 0");
        // Within 10 blocks of 0 64 0, every listed block lies below y 64, no jigsaw or command
        // block is left, and more than 3000 blocks are listed.
        String blocks = run("blocks 0 64 0 10");
        assertFalse(blocks.contains("jigsaw") || blocks.contains("command_block") || blocks.contains(" 64 0 minecraft"));
        assertTrue(blocks.lines().count() > 3000 && blocks.lines().allMatch(l -> Integer.parseInt(l.split(" ")[1]) < 64), blocks);
    }

    @Test
    void job15BreakingForgetsTheTickingBlock() throws Exception {
        // Breaking the placed duplicator before stop leaves no ticking block in the saved config.
        run("randomitem P minecraft:chain_command_block", "place P 0 8 64 8", "break P 8 64 8", "stop");
        assertTrue(Files.readString(dir.resolve("plugins/RandomItem/config.yml")).contains("special-ticking-blocks: []"));
    }

    @Test
    @DisabledIfSystemProperty(named = "minecraft", matches = "26\\..*")
    void job16VersionGates() throws Exception {
        run("stop");
        // Under 1.21.4 a bad hex is rejected, the test block is still given, and the copper chest
        // and shelf come plain. Under 1.21.9 the test block is refused and the copper chest gets a
        // loot table.
        start("1.21.4");
        assertTrue(run("timer name_color rgb zz").contains("Invalid hex color code 'zz'"));
        assertTrue(run("randomitem P minecraft:test_block").contains("Gave 1 [Test Block]"));
        run("randomitem P minecraft:copper_chest");
        assertTrue(run("inv P").contains("1: 1 minecraft:copper_chest [Copper Chest] {}"));
        run("randomitem P minecraft:oak_shelf");
        assertTrue(run("inv P").contains("2: 1 minecraft:oak_shelf [Oak Shelf] {}"));
        run("stop");
        start("1.21.9");
        assertTrue(run("timer name_color rgb zz").contains("Invalid hex color code 'zz'"));
        assertTrue(run("randomitem P minecraft:test_block").contains("Gave 0 [Air]"));
        run("randomitem P minecraft:copper_chest");
        assertTrue(run("inv P").contains("container_loot"));
        // isAtLeast reads the property on each call. 1.22.1 is at least 1.21.5, and 1.22 counts as
        // at least 1.21.5 but below 1.22.1, so a version with no patch part ranks lower.
        System.setProperty("paper.minecraftVersion", "1.22.1");
        assertTrue(RandomItemPlugin.isAtLeast("1.21.5"));
        System.setProperty("paper.minecraftVersion", "1.22");
        assertTrue(RandomItemPlugin.isAtLeast("1.21.5") && !RandomItemPlugin.isAtLeast("1.22.1"));
    }
}
