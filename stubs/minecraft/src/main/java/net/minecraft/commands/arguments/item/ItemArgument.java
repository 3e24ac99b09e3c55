// Stand-in for Minecraft's item argument: an item id.
package net.minecraft.commands.arguments.item;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.*;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public class ItemArgument implements ArgumentType<ItemInput> {
    public static ItemArgument item(CommandBuildContext context) {
        return new ItemArgument();
    }

    public ItemInput parse(StringReader reader) throws CommandSyntaxException {
        // Takes the id up to the next space and reads no component list; Minecraft also parses
        // bracketed components after the id.
        String id = EntityArgument.word(reader);
        return new ItemInput(BuiltInRegistries.ITEM.get(Identifier.parse(id)).orElseThrow(() -> reader.error("Unknown item '" + id + "'")));
    }

    public static ItemInput getItem(CommandContext<CommandSourceStack> context, String name) {
        return context.getArgument(name, ItemInput.class);
    }
}
