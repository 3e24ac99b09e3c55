// Stand-in for Paper's PlayerProfileListResolver.
package io.papermc.paper.command.brigadier.argument.resolvers;

import com.destroystokyo.paper.profile.PlayerProfile;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import io.papermc.paper.command.brigadier.CommandSourceStack;
import java.util.Collection;

public interface PlayerProfileListResolver {
    Collection<PlayerProfile> resolve(CommandSourceStack source) throws CommandSyntaxException;
}
