// Stand-in internals: turns component values into plain YAML data and back (records field by field, registry entries by key, text as MiniMessage).
package org.bukkit.craftbukkit;

import io.papermc.paper.registry.tag.Tag;
import io.papermc.paper.registry.tag.TagKey;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.RecordComponent;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.kyori.adventure.key.Key;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;
import org.bukkit.Keyed;
import org.bukkit.NamespacedKey;
import org.bukkit.Registry;
import org.bukkit.inventory.ItemStack;

public final class Codec {
    public static Object enc(Object o) {
        if (o instanceof Component c) return MiniMessage.miniMessage().serialize(c);
        if (o instanceof Tag<?> t) return "#" + t.tagKey().key().asString();
        if (o instanceof Key k) return k.asString();
        if (o instanceof Keyed k) return k.getKey().asString();
        if (o instanceof Enum<?> e) return e.name();
        if (o instanceof ItemStack s) return s.serialize();
        if (o instanceof Collection<?> c) return c.stream().map(Codec::enc).toList();
        if (o instanceof Map<?, ?> m) {
            Map<Object, Object> r = new LinkedHashMap<>();
            m.forEach((k, v) -> r.put(enc(k), enc(v)));
            return r;
        }
        if (o instanceof Record r) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (RecordComponent c : r.getClass().getRecordComponents()) m.put(c.getName(), enc(call(() -> c.getAccessor().invoke(r))));
            return m;
        }
        return o;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Object dec(Object v, Type t) {
        Class<?> c = (Class<?>) (t instanceof ParameterizedType p ? p.getRawType() : t);
        Type[] a = t instanceof ParameterizedType p ? p.getActualTypeArguments() : null;
        if (v == null) return null;
        if (c == Component.class) return MiniMessage.miniMessage().deserialize((String) v);
        if (c == Tag.class) return Registry.BY_TYPE.get(a[0]).getTag(new TagKey(Key.key(((String) v).substring(1))));
        if (c == Key.class || c == NamespacedKey.class) return NamespacedKey.fromString((String) v);
        if (Keyed.class.isAssignableFrom(c)) return Registry.BY_TYPE.get(c).get(NamespacedKey.fromString((String) v));
        if (c.isEnum()) return Enum.valueOf((Class) c, (String) v);
        if (c == ItemStack.class) return ItemStack.deserialize((Map<String, Object>) v);
        if (c == List.class) return new ArrayList<>(((List<?>) v).stream().map(e -> dec(e, a[0])).toList());
        if (c == Map.class) {
            Map<Object, Object> r = new LinkedHashMap<>();
            ((Map<?, ?>) v).forEach((k, x) -> r.put(dec(k, a[0]), dec(x, a[1])));
            return r;
        }
        if (c.isRecord()) {
            RecordComponent[] rc = c.getRecordComponents();
            Object[] args = Arrays.stream(rc).map(x -> dec(((Map<?, ?>) v).get(x.getName()), x.getGenericType())).toArray();
            return call(() -> c.getDeclaredConstructor(Arrays.stream(rc).map(RecordComponent::getType).toArray(Class[]::new)).newInstance(args));
        }
        if (!(v instanceof Number n)) return v;
        if (c == float.class || c == Float.class) return n.floatValue();
        if (c == double.class || c == Double.class) return n.doubleValue();
        return c == long.class ? (Object) n.longValue() : (Object) n.intValue();
    }

    private interface Call {
        Object run() throws Exception;
    }

    private static Object call(Call call) {
        try {
            return call.run();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
