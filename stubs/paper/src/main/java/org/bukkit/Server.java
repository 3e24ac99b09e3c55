// Stand-in for Bukkit's Server: one flat world, the online players, the plugin, a Brigadier dispatcher and the console output.
package org.bukkit;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import io.papermc.paper.ServerBuildInfo;
import io.papermc.paper.command.brigadier.CommandSourceStack;
import io.papermc.paper.command.brigadier.Commands;
import io.papermc.paper.command.brigadier.argument.ArgumentTypes;
import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEvents;
import io.papermc.paper.registry.RegistryKey;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import net.kyori.adventure.key.Key;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;
import net.kyori.adventure.translation.GlobalTranslator;
import net.kyori.adventure.translation.TranslationStore;
import com.destroystokyo.paper.event.server.ServerTickEndEvent;
import com.destroystokyo.paper.event.server.ServerTickStartEvent;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.Bars;
import org.bukkit.entity.Player;
import org.bukkit.generator.structure.Structure;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

import static com.mojang.brigadier.arguments.IntegerArgumentType.getInteger;

public class Server {
    static {
        TranslationStore.StringBased<MessageFormat> store = TranslationStore.messageFormat(Key.key("paper", "vanilla"));
        store.register("commands.give.success.single", Locale.US, new MessageFormat("Gave {0} {1} to {2}"));
        store.register("commands.give.success.multiple", Locale.US, new MessageFormat("Gave {0} {1} to {2} players"));
        GlobalTranslator.translator().addSource(store);
    }

    private record KeyedRecipe(NamespacedKey getKey) implements Recipe, Keyed {
    }

    public final World world = new World();
    public final Map<String, Player> players = new LinkedHashMap<>();
    public final PluginManager pluginManager = new PluginManager();
    public final Commands commands = new Commands();
    public final List<Recipe> recipes = Registry.DATA.get("recipe").stream().map(k -> (Recipe) new KeyedRecipe(NamespacedKey.fromString(k))).toList();
    public final CommandSender console;
    public JavaPlugin plugin;
    private File blocks;
    private final PrintStream out;
    private final Logger logger = Logger.getAnonymousLogger();

    public Server(PrintStream out) {
        this.out = out;
        Bukkit.server = this;
        Bars.ALL.clear();
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            public void publish(LogRecord r) {
                print("[" + r.getLevel() + "] " + r.getMessage() + (r.getThrown() == null ? "" : " " + r.getThrown()));
            }

            public void flush() {
            }

            public void close() {
            }
        });
        console = sender(c -> print(plain(c)));
        var place = Commands.literal("place").requires(s -> s.getSender().isOp()).then(Commands.literal("structure")
                .then(Commands.argument("structure", ArgumentTypes.resource(RegistryKey.STRUCTURE)).then(Commands.argument("x", IntegerArgumentType.integer())
                        .then(Commands.argument("y", IntegerArgumentType.integer()).then(Commands.argument("z", IntegerArgumentType.integer()).executes(c -> {
                            // This only replies. Unlike the game's /place structure, nothing is
                            // generated and no block of the world changes.
                            c.getSource().getSender().sendPlainMessage("Generated structure \"%s\" at %s, %s, %s".formatted(c.getArgument("structure", Structure.class).getKey().asString(),
                                    getInteger(c, "x"), getInteger(c, "y"), getInteger(c, "z")));
                            return 1;
                        }))))));
        commands.register(place.build());
        // There is one world, so "execute in <its key> run" only leads on to the command after it.
        commands.register(Commands.literal("execute").requires(s -> s.getSender().isOp()).then(Commands.literal("in")
                .then(Commands.literal(world.getKey().asString()).then(Commands.literal("run").then(place)))).build());
    }

    public void load(File root, File jar) throws Exception {
        blocks = new File(root, "world/blocks.txt");
        if (blocks.exists()) for (String line : Files.readAllLines(blocks.toPath())) {
            String[] w = line.split(" ");
            world.changed.put(List.of(Integer.parseInt(w[0]), Integer.parseInt(w[1]), Integer.parseInt(w[2])), Material.of(w[3]));
        }
        URLClassLoader loader = new URLClassLoader(new URL[]{jar.toURI().toURL()}, Server.class.getClassLoader()) {
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                synchronized (getClassLoadingLock(name)) {
                    Class<?> c = findLoadedClass(name);
                    if (c != null) return c;
                    try {
                        return findClass(name);
                    } catch (ClassNotFoundException e) {
                        return super.loadClass(name, resolve);
                    }
                }
            }
        };
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
        plugin.init(new File(root, "plugins/" + description.get("name")), jar, loader);
        logger.info("Enabling " + description.get("name") + " v" + description.get("version") + " on Minecraft " + ServerBuildInfo.buildInfo().minecraftVersionId());
        plugin.onEnable();
        plugin.getLifecycleManager().fire(LifecycleEvents.COMMANDS, () -> commands);
        logger.info("Done");
    }

    /**
     * Only the tick start and end events fire, one after the other, and no world, entity or
     * scheduled work runs between them.
     */
    public void tick() {
        pluginManager.callEvent(new ServerTickStartEvent());
        pluginManager.callEvent(new ServerTickEndEvent());
    }

    public void stop() throws IOException {
        logger.info("Disabling " + plugin.getClass().getSimpleName());
        plugin.onDisable();
        StringBuilder text = new StringBuilder();
        world.changed.forEach((p, m) -> text.append(p.get(0)).append(' ').append(p.get(1)).append(' ').append(p.get(2)).append(' ').append(m.getKey().value()).append('\n'));
        blocks.getParentFile().mkdirs();
        Files.writeString(blocks.toPath(), text);
    }

    public boolean run(CommandSourceStack source, String line) {
        try {
            commands.dispatcher.execute(line, source);
            return true;
        } catch (CommandSyntaxException e) {
            source.getSender().sendPlainMessage(e.getMessage());
        } catch (RuntimeException e) {
            source.getSender().sendPlainMessage("An unexpected error occurred trying to execute that command: " + e);
        }
        return false;
    }

    public boolean dispatchCommand(CommandSender sender, String line) {
        return run(new CommandSourceStack(sender, sender instanceof Player p ? p : null), line);
    }

    /**
     * The list holds only this one world, whereas a Paper server also loads the nether and the end
     * unless they are turned off.
     */
    public List<World> getWorlds() {
        return List.of(world);
    }

    public World getRespawnWorld() {
        return world;
    }

    public Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public Logger getLogger() {
        return logger;
    }

    public void print(String line) {
        out.println(line);
        out.flush();
    }

    public String plain(Component c) {
        return PlainTextComponentSerializer.plainText().serialize(GlobalTranslator.render(c, Locale.US));
    }

    public CommandSender sender(Consumer<? super Component> feedback) {
        return new CommandSender() {
            public void sendMessage(Component message) {
                feedback.accept(message);
            }

            public boolean isOp() {
                return true;
            }
        };
    }
}
