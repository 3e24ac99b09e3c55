// Stand-in for Minecraft's ServerPlayer: a player on the server, whose messages are printed.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import java.util.*;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private final MinecraftServer server;
    private final GameProfile profile;
    public final Set<ServerBossEvent> bossEvents = new LinkedHashSet<>();

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level);
        this.server = server;
        this.profile = profile;
        this.uuid = profile.id();
    }

    public ServerLevel level() {
        return (ServerLevel) level;
    }

    public GameProfile getGameProfile() {
        return profile;
    }

    public Component getDisplayName() {
        return Component.literal(profile.name());
    }

    private int permissionLevel() {
        // Every op gets level 4 here; Minecraft gives each op the level stored for it, by default
        // the one set in server.properties.
        return server.getPlayerList().isOp(profile) ? 4 : 0;
    }

    public boolean canUseGameMasterBlocks() {
        return permissionLevel() >= 2;
    }

    public void sendSystemMessage(Component message) {
        System.out.println("[to " + profile.name() + "] " + message.getString());
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(server, this, permissionLevel());
    }
}
