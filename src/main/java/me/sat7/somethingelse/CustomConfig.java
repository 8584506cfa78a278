/*
 * Wraps one YAML file in the plugin's data folder. setup fixes the file, creates it and its
 * folders if they are missing, and loads it; get, save and reload then work on that file, so setup
 * must come first.
 */
package me.sat7.somethingelse;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;

public class CustomConfig
{
    private File file;
    private YamlConfiguration config;

    public void setup(String name)
    {
        file = new File(SomethingElse.plugin.getDataFolder(), name + ".yml");
        try
        {
            file.getParentFile().mkdirs();
            // An existing file is left as it is, so its settings survive.
            file.createNewFile();
        }
        catch (IOException e)
        {
            SomethingElse.console.sendMessage(SomethingElse.consolePrefix + "Could not create " + file);
        }
        reload();
    }

    public YamlConfiguration get()
    {
        return config;
    }

    public void save()
    {
        try
        {
            config.save(file);
        }
        catch (IOException e)
        {
            SomethingElse.console.sendMessage(SomethingElse.consolePrefix + "Could not save " + file);
        }
    }

    public void reload()
    {
        config = YamlConfiguration.loadConfiguration(file);
    }

    public void delete()
    {
        file.delete();
    }
}
