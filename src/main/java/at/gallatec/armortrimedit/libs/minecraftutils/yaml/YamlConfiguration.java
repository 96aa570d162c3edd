/*
 * Holds a YAML file as an in-memory map of top-level keys, read when constructed and rewritten
 * whole on each save. Values pass through a serializer registered for their exact class, or
 * AutoSerializer when none is registered, both when saved and when loaded back by key and type.
 */
package at.gallatec.armortrimedit.libs.minecraftutils.yaml;

import at.gallatec.armortrimedit.libs.minecraftutils.yaml.serializer.AutoSerializer;
import at.gallatec.armortrimedit.libs.minecraftutils.yaml.serializer.ConfigSerializer;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {
    private final File file;
    private final Yaml yaml = new Yaml();
    /**
     * A missing file, an empty file or a document whose top level is not a mapping leaves this as
     * an empty LinkedHashMap.
     */
    private Map<String, Object> root;
    /**
     * Looked up by exact class, so a serializer for a supertype is not used for a subclass
     * instance; registering a type again replaces its serializer.
     */
    private final Map<Class<?>, ConfigSerializer<?>> serializers = new HashMap<>();

    public YamlConfiguration(File file) throws IOException {
        this.file = file;
        load();
    }

    public <T> void registerSerializer(Class<T> type, ConfigSerializer<T> serializer) {
        serializers.put(type, serializer);
    }

    @SuppressWarnings("unchecked")
    public void load() throws IOException {
        // A missing file is not created here; it first appears when save or write runs.
        if (!this.file.exists()) {
            this.root = new LinkedHashMap<>();
            return;
        }
        try (Reader reader = new FileReader(this.file)) {
            Object data = this.yaml.load(reader);
            this.root = data instanceof Map ? (Map<String, Object>) data : new LinkedHashMap<>();
        }
    }

    public void save(String key, Object value) throws IOException {
        Object serialized = serialize(value);
        // The whole map is written on every call, so saving several keys writes the file once per
        // key.
        this.root.put(key, serialized);
        write();
    }

    public <T> T load(String key, Class<T> type) {
        Object data = this.root.get(key);
        // An absent key and a key stored as null both return null without touching any serializer.
        if (data == null) {
            return null;
        }
        return deserialize(data, type);
    }

    @SuppressWarnings("unchecked")
    private Object serialize(Object obj) {
        if (obj == null) {
            return null;
        }
        ConfigSerializer<Object> serializer = (ConfigSerializer<Object>) this.serializers.get(obj.getClass());
        if (serializer != null) {
            return serializer.serialize(obj);
        }
        return AutoSerializer.INSTANCE.serialize(obj);
    }

    @SuppressWarnings("unchecked")
    private <T> T deserialize(Object data, Class<T> type) {
        ConfigSerializer<T> serializer = (ConfigSerializer<T>) this.serializers.get(type);
        if (serializer != null) {
            return serializer.deserialize(data);
        }
        return AutoSerializer.INSTANCE.deserialize(data, type);
    }

    /**
     * Writes the document as it is, e.g. after keys were removed through getKeys().
     */
    public void write() throws IOException {
        try (Writer writer = new FileWriter(this.file)) {
            yaml.dump(this.root, writer);
        }
    }

    public boolean contains(String key) {
        return this.root.containsKey(key);
    }

    public Set<String> getKeys() {
        // The returned set is a view of the map's keys.
        return this.root.keySet();
    }
}
