// Stand-in for the host (Minecraft/NeoForge): typed config values built with a Builder, read from and written to a TOML file.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.Supplier;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values;
    private Path file;
    private boolean loaded;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = List.copyOf(values);
        this.values.forEach(v -> v.owner = this);
    }

    /** Stand-in: every value in definition order (the host returns them as a config tree). */
    public List<ConfigValue<?>> getValues() { return values; }

    /**
     * Stand-in for the host's config file handling: a missing file means every key at its default; a missing or
     * mistyped value is corrected to its default, an out-of-range one to the nearest bound, unknown keys are dropped,
     * and the file is rewritten when anything was corrected.
     */
    public void loadFile(Path file) {
        this.file = file;
        CommentedConfig read = Files.exists(file) ? TomlFormat.instance().createParser().parse(file, FileNotFoundAction.THROW_ERROR) : null;
        boolean changed = read == null || countLeaves(read) != values.size();
        for (ConfigValue<?> value : values) {
            Object raw;
            try {
                raw = read == null ? null : read.get(value.path);
            } catch (RuntimeException notATable) {
                raw = null;
            }
            value.value = value.spec.accept(raw);
            if (value.value == null) {
                value.value = value.spec.getDefault();
            }
            changed |= !value.value.equals(raw);
        }
        loaded = true;
        if (changed) {
            write();
        }
    }

    private static int countLeaves(UnmodifiableConfig config) {
        int n = 0;
        for (UnmodifiableConfig.Entry e : config.entrySet()) {
            n += e.getRawValue() instanceof UnmodifiableConfig sub ? countLeaves(sub) : 1;
        }
        return n;
    }

    private void write() {
        CommentedConfig out = TomlFormat.newConfig(LinkedHashMap::new);
        for (ConfigValue<?> value : values) {
            out.set(value.path, value.value);
            String comment = value.spec.comment;
            if (value.spec.range != null) {
                comment = (comment.isEmpty() ? "" : comment + "\n") + "Range: " + value.spec.range;
            }
            out.setComment(value.path, comment.isEmpty() ? null : comment);
        }
        try {
            Files.createDirectories(file.toAbsolutePath().getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        TomlFormat.instance().createWriter().write(out, file, WritingMode.REPLACE);
    }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment = "";
        private String translation;

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public Builder translation(String translationKey) {
            translation = translationKey;
            return this;
        }

        /**
         * A dotted name stays a single path segment here, whereas NeoForge's builder splits push
         * and define paths on dots into several levels.
         */
        public Builder push(String path) {
            currentPath.add(path);
            return this;
        }

        public Builder pop() {
            if (currentPath.isEmpty()) {
                throw new IllegalArgumentException("Attempted to pop when no path was pushed");
            }
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            // The name is appended as one segment without splitting on dots, unlike NeoForge, so
            // "a.b" becomes one TOML key rather than a table a holding b.
            return add(new BooleanValue(fullPath(path), spec(defaultValue, Boolean.class, null)));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(fullPath(path), spec(defaultValue, Integer.class, new Range<>(Integer.class, min, max))));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(fullPath(path), spec(defaultValue, Double.class, new Range<>(Double.class, min, max))));
        }

        public ModConfigSpec build() {
            if (!currentPath.isEmpty()) {
                throw new IllegalStateException("Missing pop() for config path " + currentPath);
            }
            return new ModConfigSpec(values);
        }

        private List<String> fullPath(String name) {
            List<String> full = new ArrayList<>(currentPath);
            full.add(name);
            return List.copyOf(full);
        }

        private ValueSpec spec(Object defaultValue, Class<?> clazz, Range<?> range) {
            if (range != null && !range.test(defaultValue)) {
                throw new IllegalArgumentException("Default value " + defaultValue + " is outside " + range);
            }
            ValueSpec spec = new ValueSpec(comment, translation, range, defaultValue, clazz);
            comment = "";
            translation = null;
            return spec;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }
    }

    public static class Range<V extends Comparable<? super V>> {
        private final Class<V> clazz;
        private final V min;
        private final V max;

        private Range(Class<V> clazz, V min, V max) {
            this.clazz = clazz;
            this.min = min;
            this.max = max;
        }

        public boolean test(Object value) {
            return clazz.isInstance(value) && clazz.cast(value).compareTo(min) >= 0 && clazz.cast(value).compareTo(max) <= 0;
        }

        private V clamp(Object value) {
            V v = clazz.cast(value);
            return v.compareTo(min) < 0 ? min : v.compareTo(max) > 0 ? max : v;
        }

        @Override
        public String toString() { return min + " ~ " + max; }
    }

    public static class ValueSpec {
        private final String comment;
        private final String translationKey;
        private final Range<?> range;
        private final Object defaultValue;
        private final Class<?> clazz;

        private ValueSpec(String comment, String translationKey, Range<?> range, Object defaultValue, Class<?> clazz) {
            this.comment = comment;
            this.translationKey = translationKey;
            this.range = range;
            this.defaultValue = defaultValue;
            this.clazz = clazz;
        }

        public String getTranslationKey() { return translationKey; }
        public Object getDefault() { return defaultValue; }

        /** The value in this spec's type (an integer for ints, any number for doubles) clamped into the range, else null. */
        private Object accept(Object raw) {
            Object v = raw;
            if (clazz == Integer.class) {
                v = (raw instanceof Integer || raw instanceof Long) && ((Number) raw).longValue() == ((Number) raw).intValue()
                        ? Integer.valueOf(((Number) raw).intValue()) : null;
            } else if (clazz == Double.class) {
                v = raw instanceof Number n ? Double.valueOf(n.doubleValue()) : null;
            } else if (!clazz.isInstance(raw)) {
                v = null;
            }
            return v == null || range == null ? v : range.clamp(v);
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final ValueSpec spec;
        private ModConfigSpec owner;
        private Object value;

        ConfigValue(List<String> path, ValueSpec spec) {
            this.path = path;
            this.spec = spec;
        }

        public List<String> getPath() { return path; }
        public ValueSpec getSpec() { return spec; }

        @SuppressWarnings("unchecked")
        public T getDefault() { return (T) spec.getDefault(); }

        @SuppressWarnings("unchecked")
        @Override
        public T get() {
            if (owner == null || !owner.loaded) {
                throw new IllegalStateException("Cannot get config value before config is loaded.");
            }
            return (T) value;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, ValueSpec spec) { super(path, spec); }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, ValueSpec spec) { super(path, spec); }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, ValueSpec spec) { super(path, spec); }
    }
}
