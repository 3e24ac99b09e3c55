/*
 * Checks version-dependent item rules and the handling of config.yml in the plugin built from this
 * module. start boots the server at the given version in the test's temp folder, joins P, types
 * the lines, stops, and returns all output. Repeated calls in one test reuse the folder, so a
 * config written by one boot is read by the next.
 */
package net.peldelio.randomitems;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import org.bukkit.craftbukkit.Main;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

/** Only what 003's own RandomItemPlugin does differently from 002's; 002's JobsTest runs every job on 003's plugin too (see pom.xml). */
class RandomItemPluginTest {
    @TempDir
    Path dir;
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    Main main;

    String start(String version, String... lines) throws Exception {
        System.setProperty("paper.minecraftVersion", version);
        main = new Main(dir.toFile(), new File("target/classes"), new PrintStream(out, true));
        out.reset();
        main.line("join P");
        for (String line : lines) main.line(line);
        main.line("stop");
        return out.toString();
    }

    @Test
    void sulfurCubeBucketIsFilledFrom26Point2() throws Exception {
        // 26.10 counts as at or above 26.2, so versions compare part by part as numbers rather
        // than as text; 26.1.1 is below and leaves the bucket empty.
        assertTrue(start("26.2", "randomitem P minecraft:sulfur_cube_bucket", "inv P").contains("sulfur_cube_content={content={id=minecraft:"));
        assertTrue(start("26.10", "randomitem P minecraft:sulfur_cube_bucket", "inv P").contains("sulfur_cube_content"));
        assertTrue(start("26.1.1", "randomitem P minecraft:sulfur_cube_bucket", "inv P").contains("0: 1 minecraft:sulfur_cube_bucket [Sulfur Cube Bucket] {}"));
    }

    @Test
    void itemRulesWithoutOlderVersionGates() throws Exception {
        String out = start("26.1", "randomitem P minecraft:test_block", "randomitem P minecraft:copper_chest", "randomitem P minecraft:oak_shelf", "randomitem P minecraft:jigsaw", "inv P");
        assertTrue(out.contains("Gave 0 [Air] to P"));
        assertTrue(out.contains("minecraft:jigsaw [Block Randomizer] {") && out.contains("custom_data={random_item:special=true}"));
        assertTrue(out.contains("minecraft:copper_chest [Copper Chest] {minecraft:container_loot={lootTable=minecraft:chests/"));
        assertTrue(out.contains("minecraft:oak_shelf [Oak Shelf] {minecraft:container={contents=[{id="));
        // With features off, the jigsaw is refused and the copper chest comes plain.
        out = start("26.2", "timer item_features false", "randomitem P minecraft:jigsaw", "randomitem P minecraft:copper_chest", "inv P");
        assertTrue(out.contains("Gave 0 [Air] to P") && out.contains("0: 1 minecraft:copper_chest [Copper Chest] {}"));
    }

    @Test
    void defaultConfigIsWrittenOnceAndRead() throws Exception {
        start("26.2");
        Path config = dir.resolve("plugins/RandomItem/config.yml");
        // The first boot writes every default; name-color is the integer 16777045, which is
        // 0xFFFF55.
        assertTrue(Files.readString(config).startsWith("max-time: 600\nspecial-item-chance: 100\nbar-color: red\nname-color: 16777045\nprocess-items: true\nuse-special-operator-blocks: true\n"));
        // The file is trimmed to two keys. The next boot keeps green, applies the new time, and
        // writes the missing keys back with their defaults.
        Files.writeString(config, "max-time: 300\nbar-color: green\n");
        String out = start("26.2", "timer time 100t");
        assertTrue(out.contains("Successfully set max time to 100"));
        String yaml = Files.readString(config);
        assertTrue(yaml.contains("max-time: 100\n") && yaml.contains("bar-color: green\n") && yaml.contains("special-item-chance: 100\n"), yaml);
    }
}
