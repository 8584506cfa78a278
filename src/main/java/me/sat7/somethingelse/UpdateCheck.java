/*
 * Fetches the published version of a resource and reports whether it differs from this plugin's
 * own. The base address comes from the se.updateUrl system property, falling back to Spigot's
 * public endpoint, and the resource id is appended to it. Connection and read errors pass to the
 * caller.
 */
package me.sat7.somethingelse;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.bukkit.plugin.java.JavaPlugin;

public class UpdateCheck
{
    private final JavaPlugin plugin;
    private final int resourceId;

    public UpdateCheck(JavaPlugin plugin, int resourceId)
    {
        this.plugin = plugin;
        this.resourceId = resourceId;
    }

    // True when the published version is not this plugin's own.
    public boolean checkForUpdates() throws Exception
    {
        String endpoint = System.getProperty("se.updateUrl", "https://api.spigotmc.org/legacy/update.php?resource=");
        try (InputStream in = new URL(endpoint + resourceId).openStream())
        {
            // Trimming keeps a trailing newline from counting as a difference.
            String latest = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            return !latest.equals(plugin.getDescription().getVersion());
        }
    }
}
