// Stand-in for Minecraft's MutableComponent: literal or translated text (English) with a style and appended parts.
package net.minecraft.network.chat;

import java.util.*;

public class MutableComponent implements Component {
    /**
     * Only these two keys are translated here; any other key is used as its own format string,
     * where Minecraft looks it up in its language data.
     */
    private static final Map<String, String> ENGLISH = Map.of("commands.give.success.single", "Gave %s %s to %s", "commands.give.success.multiple", "Gave %s %s to %s players");
    public final String text, key;
    public final Object[] args;
    public Style style = Style.EMPTY;
    public final List<Component> siblings = new ArrayList<>();

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    /**
     * Replaces the whole style, unlike Minecraft, which merges it so that fields the new style
     * leaves unset keep their old values.
     */
    public MutableComponent withStyle(Style style) {
        this.style = style;
        return this;
    }

    public Style getStyle() {
        return style;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent append(String text) {
        return append(Component.literal(text));
    }

    public String getString() {
        StringBuilder s = new StringBuilder(text != null ? text : String.format(ENGLISH.getOrDefault(key, key), Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : a).toArray()));
        siblings.forEach(c -> s.append(c.getString()));
        return s.toString();
    }

    public boolean equals(Object o) {
        return o instanceof MutableComponent c && Objects.equals(text, c.text) && Objects.equals(key, c.key) && Arrays.equals(args, c.args) && style.equals(c.style) && siblings.equals(c.siblings);
    }

    public int hashCode() {
        return Objects.hash(text, key, style, siblings);
    }
}
