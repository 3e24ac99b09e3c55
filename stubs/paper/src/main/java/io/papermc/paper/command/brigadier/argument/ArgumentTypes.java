// Stand-in for Paper's ArgumentTypes: the argument types the project uses, with vanilla-like errors.
package io.papermc.paper.command.brigadier.argument;

import com.destroystokyo.paper.profile.PlayerProfile;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import io.papermc.paper.command.brigadier.CommandSourceStack;
import io.papermc.paper.command.brigadier.argument.resolvers.PlayerProfileListResolver;
import io.papermc.paper.command.brigadier.argument.resolvers.selector.PlayerSelectorArgumentResolver;
import io.papermc.paper.registry.RegistryAccess;
import io.papermc.paper.registry.RegistryKey;
import java.util.List;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextColor;
import org.bukkit.Bukkit;
import org.bukkit.Keyed;
import org.bukkit.NamespacedKey;
import org.bukkit.Registry;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ItemType;

public final class ArgumentTypes {
    public static ArgumentType<Integer> time(int min) {
        return r -> {
            float amount = r.readFloat();
            String unit = r.readUnquotedString();
            int ticks = Math.round(amount * switch (unit) {
                case "", "t" -> 1;
                case "s" -> 20;
                case "d" -> 24000;
                default -> throw r.error("Invalid unit");
            });
            if (ticks < min) throw r.error("Tick count must not be less than " + min + ", found " + ticks);
            return ticks;
        };
    }

    public static ArgumentType<NamedTextColor> namedColor() {
        return r -> {
            String name = r.readUnquotedString();
            NamedTextColor color = NamedTextColor.NAMES.value(name);
            if (color == null) throw r.error("Unknown color '" + name + "'");
            return color;
        };
    }

    public static ArgumentType<TextColor> hexColor() {
        return r -> {
            String hex = word(r);
            if (!hex.matches("[0-9a-fA-F]{6}")) throw r.error("Invalid hex color code '" + hex + "'");
            return TextColor.color(Integer.parseInt(hex, 16));
        };
    }

    public static ArgumentType<PlayerSelectorArgumentResolver> players() {
        return r -> {
            String selector = word(r);
            return source -> select(selector, source);
        };
    }

    public static ArgumentType<PlayerProfileListResolver> playerProfiles() {
        return r -> {
            String selector = word(r);
            // As with an offline-mode server, a name that is not online resolves to its offline-mode profile.
            return source -> selector.startsWith("@") ? select(selector, source).stream().map(Player::getPlayerProfile).toList()
                    : List.of(Bukkit.getOnlinePlayers().stream().map(Player::getPlayerProfile).filter(p -> selector.equalsIgnoreCase(p.getName())).findFirst().orElse(PlayerProfile.offline(selector)));
        };
    }

    /**
     * Reads only an item id, with none of the component or NBT part the vanilla item argument
     * accepts.
     */
    public static ArgumentType<ItemStack> itemStack() {
        ArgumentType<ItemType> item = resource(RegistryKey.ITEM);
        return r -> item.parse(r).createItemStack();
    }

    public static <T extends Keyed> ArgumentType<T> resource(RegistryKey<T> key) {
        Registry<T> registry = RegistryAccess.registryAccess().getRegistry(key);
        return r -> {
            String id = word(r);
            T entry = registry.get(NamespacedKey.fromString(id));
            if (entry == null) throw r.error("Can't find element '" + id + "' of type '" + key.type().getSimpleName() + "'");
            return entry;
        };
    }

    private static String word(StringReader r) {
        int start = r.getCursor();
        while (r.canRead() && r.peek() != ' ') r.skip();
        return r.getString().substring(start, r.getCursor());
    }

    private static List<Player> select(String selector, CommandSourceStack source) throws CommandSyntaxException {
        List<Player> players = Bukkit.getOnlinePlayers().stream().map(p -> (Player) p)
                .filter(p -> selector.equals("@a") || selector.equals("@s") ? selector.equals("@a") || p == source.getExecutor() : selector.equalsIgnoreCase(p.getPlayerProfile().getName())).toList();
        if (players.isEmpty()) throw new CommandSyntaxException("No player was found");
        return players;
    }
}
