/*
 * Wraps one YAML file as a Bukkit FileConfiguration, loading it once in the constructor and
 * passing every read, write and default straight through to it; changes live only in memory until
 * save writes the whole configuration back to the same file.
 */
package me.dalmevan.nopluginstealers.utils;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Config {

    private File file;
    private FileConfiguration fileConfig;

    public Config(File file) {
        this.file = file;
        // Creates only the immediate parent directory, not missing ancestors, and its result is
        // ignored.
        this.file.getParentFile().mkdir();
        // A missing file yields an empty configuration rather than an error.
        this.fileConfig = YamlConfiguration.loadConfiguration(this.file);
    }

    public File getFile() {
        return file;
    }

    public FileConfiguration getConfiguration() {
        return fileConfig;
    }

    /**
     * Defaults answer getters for unset paths but are not written by save on their own.
     */
    public void addDefault(String path, Object value) {
        fileConfig.addDefault(path, value);
    }

    public List<Map<?, ?>> getMapList(String path) {
        return fileConfig.getMapList(path);
    }

    public List<String> getStringList(String path) {
        return fileConfig.getStringList(path);
    }

    public double getDouble(String path) {
        return fileConfig.getDouble(path);
    }

    public Object get(String path) {
        return fileConfig.get(path);
    }

    public String getString(String path) {
        return fileConfig.getString(path);
    }

    public int getInteger(String path) {
        return fileConfig.getInt(path);
    }

    public void set(String path, Object object) {
        fileConfig.set(path, object);
    }

    public void delete(String path) {
        // Setting a path to null removes that key.
        fileConfig.set(path, null);
    }

    public boolean isSet(String path) {
        return fileConfig.isSet(path);
    }

    public ConfigurationSection getConfigurationSection(String path) {
        return fileConfig.getConfigurationSection(path);
    }

    public void save() {
        try {
            fileConfig.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
