// Stand-in for Bukkit's CommandSender: receives messages (rich ones as MiniMessage), may be an operator.
package org.bukkit.command;

import net.kyori.adventure.audience.Audience;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;
import net.kyori.adventure.text.minimessage.tag.resolver.TagResolver;

public interface CommandSender extends Audience {
    void sendMessage(Component message);

    boolean isOp();

    default void sendPlainMessage(String message) {
        sendMessage(Component.text(message));
    }

    default void sendRichMessage(String message, TagResolver... resolvers) {
        sendMessage(MiniMessage.miniMessage().deserialize(message, resolvers));
    }
}
