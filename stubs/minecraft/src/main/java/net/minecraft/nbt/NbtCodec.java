// Stand-in codec: writes records, registry entries, item stacks and text as NBT by reflection, and reads them back.
package net.minecraft.nbt;

import com.mojang.serialization.*;
import it.unimi.dsi.fastutil.ints.*;
import java.lang.reflect.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.component.*;
import net.minecraft.core.registries.*;
import net.minecraft.network.chat.*;
import net.minecraft.resources.*;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.*;

/**
 * Not a Minecraft class: one reflective codec stands in for the game's per-type codecs, choosing
 * NBT shapes from the runtime or declared type.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public record NbtCodec<A>(Type type) implements Codec<A> {
    // The ops argument is ignored and the result is always an NBT Tag; a Minecraft codec writes
    // through whichever DynamicOps it receives.
    public <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) {
        return new DataResult<>(Optional.of((T) enc(input)));
    }

    public <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        try {
            return new DataResult<>(Optional.of((A) dec((Tag) input, type)));
        } catch (RuntimeException e) {
            return new DataResult<>(Optional.empty());
        }
    }

    public static Tag enc(Object o) {
        if (o instanceof Tag t) return t.copy();
        if (o instanceof Boolean b) return NumericTag.of((byte) (b ? 1 : 0));
        if (o instanceof Number n) return NumericTag.of(n);
        if (o instanceof Enum<?> e) return StringTag.valueOf(e.name().toLowerCase(Locale.ROOT));
        if (o instanceof Holder<?> h) return StringTag.valueOf(h.getRegisteredName());
        if (o instanceof ResourceKey<?> k) return StringTag.valueOf(k.identifier().toString());
        if (o instanceof HolderSet<?> s) return StringTag.valueOf("#" + s.tag().location());
        if (o instanceof String || o instanceof UUID || o instanceof Identifier) return StringTag.valueOf(o.toString());
        if (o instanceof Collection<?> c) {
            ListTag list = new ListTag();
            c.forEach(e -> list.add(enc(e)));
            return list;
        }
        CompoundTag tag = new CompoundTag();
        if (o instanceof ItemStack s) {
            if (!s.isEmpty()) {
                tag.putString("id", BuiltInRegistries.ITEM.getKey(s.getItem()).toString());
                tag.putInt("count", s.getCount());
                if (!s.patch.isEmpty()) tag.put("components", enc(s.patch));
            }
        } else if (o instanceof MutableComponent c) {
            // Always a compound here; Minecraft writes an unstyled literal with no siblings as a
            // bare string.
            tag.putString(c.text != null ? "text" : "translate", c.text != null ? c.text : c.key);
            if (c.text == null) tag.put("with", enc(Arrays.asList(c.args)));
            // Style sits under its own key here; Minecraft puts style fields directly in the
            // component.
            if (c.style != Style.EMPTY) tag.put("style", enc(c.style));
            if (!c.siblings.isEmpty()) tag.put("extra", enc(c.siblings));
        } else if (o instanceof Map<?, ?> m) {
            m.forEach((k, v) -> tag.put(k instanceof DataComponentType<?> ? k.toString() : ((StringTag) enc(k)).value(), enc(v)));
        } else if (o instanceof Record) {
            RecordComponent[] rcs = o.getClass().getRecordComponents();
            if (rcs.length == 1) return enc(get(rcs[0], o));
            for (RecordComponent rc : rcs) {
                Object v = get(rc, o);
                if (v instanceof Optional<?> op) v = op.orElse(null);
                if (v != null) tag.put(rc.getName(), enc(v));
            }
        } else {
            return StringTag.valueOf(registry(o.getClass()).getKey(o).toString());
        }
        return tag;
    }

    private static Object dec(Tag t, Type type) {
        Class<?> c = raw(type);
        Type a0 = type instanceof ParameterizedType p ? p.getActualTypeArguments()[0] : null;
        if (c == Object.class) return t instanceof StringTag s ? s.value() : t instanceof NumericTag n ? n.value() : dec(t, Component.class);
        if (c.isInstance(t)) return t;
        if (c.isRecord() && c.getRecordComponents().length == 1) return record(c, dec(t, c.getRecordComponents()[0].getGenericType()));
        if (t instanceof NumericTag n) return c == Boolean.class || c == boolean.class ? n.value().byteValue() != 0 : n.value();
        if (t instanceof StringTag(String s)) {
            if (c == String.class) return s;
            if (c == UUID.class) return UUID.fromString(s);
            if (c == Identifier.class) return Identifier.parse(s);
            if (c.isEnum()) return Enum.valueOf((Class) c, s.toUpperCase(Locale.ROOT));
            if (c == ResourceKey.class) return ResourceKey.create(Registries.keyOf(raw(a0)), Identifier.parse(s));
            Registry r = registry(c == Holder.class || c == HolderSet.class ? raw(a0) : c);
            if (c == HolderSet.class) return r.getOrThrow(TagKey.create(r.key, Identifier.parse(s.substring(1))));
            Holder.Reference h = (Holder.Reference) r.get(Identifier.parse(s)).orElseThrow();
            return c == Holder.class ? h : h.value();
        }
        if (t instanceof ListTag l) {
            List<Object> out = c == IntList.class ? (List) new IntArrayList() : new ArrayList<>();
            l.forEach(e -> out.add(dec(e, a0 == null ? Integer.class : a0)));
            return out;
        }
        CompoundTag m = (CompoundTag) t;
        if (c == ItemStack.class) {
            if (m.isEmpty()) return ItemStack.EMPTY;
            ItemStack s = new ItemStack((Item) dec(m.get("id"), Item.class), (Integer) dec(m.get("count"), int.class));
            CompoundTag cs = m.getCompoundOrEmpty("components");
            for (String k : cs.keySet()) {
                DataComponentType<?> ct = DataComponents.BY_NAME.get(k);
                s.patch.put(ct, dec(cs.get(k), ct.valueType()));
            }
            return s;
        }
        if (Component.class.isAssignableFrom(c)) {
            // A translatable component without a with list fails to decode here; Minecraft treats
            // that list as optional and omits it when empty.
            MutableComponent r = m.get("text") instanceof StringTag(String s) ? Component.literal(s)
                    : Component.translatable(((StringTag) m.get("translate")).value(), ((ListTag) m.get("with")).stream().map(e -> dec(e, Object.class)).toArray());
            if (m.contains("style")) r.withStyle((Style) dec(m.get("style"), Style.class));
            if (m.get("extra") instanceof ListTag l) l.forEach(e -> r.append((Component) dec(e, Component.class)));
            return r;
        }
        if (Map.class.isAssignableFrom(c)) {
            Type[] kv = ((ParameterizedType) type).getActualTypeArguments();
            Map<Object, Object> out = new LinkedHashMap<>();
            m.keySet().forEach(k -> out.put(dec(StringTag.valueOf(k), kv[0]), dec(m.get(k), kv[1])));
            return out;
        }
        RecordComponent[] rcs = c.getRecordComponents();
        Object[] args = new Object[rcs.length];
        for (int i = 0; i < rcs.length; i++) {
            Type ft = rcs[i].getGenericType() instanceof TypeVariable<?> ? a0 : rcs[i].getGenericType();
            Tag v = m.get(rcs[i].getName());
            args[i] = raw(ft) == Optional.class ? Optional.ofNullable(v == null ? null : dec(v, ((ParameterizedType) ft).getActualTypeArguments()[0])) : v == null ? null : dec(v, ft);
        }
        return record(c, args);
    }

    private static Object record(Class<?> c, Object... args) {
        try {
            return c.getDeclaredConstructor(Arrays.stream(c.getRecordComponents()).map(RecordComponent::getType).toArray(Class[]::new)).newInstance(args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object get(RecordComponent rc, Object o) {
        try {
            return rc.getAccessor().invoke(o);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Registry registry(Class<?> c) {
        return BuiltInRegistries.ROOT.get(Registries.keyOf(c));
    }

    private static Class<?> raw(Type t) {
        return t instanceof Class<?> c ? c : t instanceof ParameterizedType p ? raw(p.getRawType()) : t instanceof WildcardType w ? raw(w.getUpperBounds()[0]) : Object.class;
    }
}
