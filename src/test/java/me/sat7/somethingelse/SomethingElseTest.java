/*
 * Drives the plugin end to end through the console host. Each test enables it in a fresh temporary
 * folder, feeds host lines such as join, eat, cmd and tick, and checks the printed output, the
 * status lines and the YAML files under plugins/SomethingElse. Setting server to null and running
 * again starts a new host on the same folder, as a restart would.
 */
package me.sat7.somethingelse;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import com.sun.net.httpserver.HttpServer;
import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.spigotmc.UpdateEndpoint;

class SomethingElseTest
{
    private static final String P = "\u00a7a[SomethingElse] \u00a7f";
    private static final String BREAD = "eat alex BREAD";

    static
    {
        // This is set before any test enables the plugin, so the update check goes to a local port
        // rather than the public endpoint.
        System.setProperty("se.updateUrl", "http://127.0.0.1:9/?resource=");
    }

    @TempDir
    File dir;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;

    /**
     * The first call after server is null creates the host and enables the plugin. The buffer is
     * cleared after each call, so a call returns only what its own lines printed.
     */
    private String run(String... lines) throws Exception
    {
        if(server == null) server = new Server(new PrintStream(out, true), dir);
        for (String line : lines) server.handle(line);
        String printed = out.toString();
        out.reset();
        return printed;
    }

    private String read(String name) throws Exception
    {
        return Files.readString(new File(dir, "plugins/SomethingElse/" + name).toPath());
    }

    private void edit(String from, String to) throws Exception
    {
        // Edits apply only after a reload command or a restart; text that is not found leaves the
        // file unchanged.
        Files.writeString(new File(dir, "plugins/SomethingElse/Config.yml").toPath(), read("Config.yml").replace(from, to));
    }

    @Test
    void firstEnableWritesEveryDefault() throws Exception
    {
        assertTrue(run().contains("Enabled! :)"));
        for (String expected : new String[] {"# UseBypassPermission", "Version: 120", "APPLE: 0.5", "- MILK_BUCKET", "'8':\n  - FoodLevel/-1", "- CONFUSION"})
        {
            assertTrue(read("Config.yml").contains(expected), expected);
        }
        assertEquals("", read("User.yml"));
    }

    @Test
    void editsAndIntakesSurviveARestartButAConfigWithoutVersionIsReplaced() throws Exception
    {
        run("join alex", BREAD);
        // With strong lowered to 2, the second bread's count of 2 turns red (§c) after the
        // restart, which also shows that the first bread was kept in User.yml.
        edit("strong: 5", "strong: 2");
        edit("'{food} intake: {number}'", "'{food} x{number}'");
        server = null;
        assertTrue(run("join alex", BREAD).endsWith("[alex] " + P + "Bread x\u00a7c2\n"));
        // Without a Version key the config counts as old and is replaced by the defaults, so the
        // third bread shows the default wording and yellow again.
        edit("Version: 120\n", "");
        server = null;
        String log = run("join alex", BREAD);
        assertTrue(log.contains("Old Config file found") && log.endsWith("Bread intake: \u00a7e3\n"));
    }

    @Test
    void seShowsTheIntakesStillCounted() throws Exception
    {
        assertTrue(run("join alex", "cmd alex se").endsWith("My State\n[alex] " + P + "Nothing to show\n"));
        assertTrue(run("eat alex APPLE", BREAD, "cmd alex se").endsWith("State\n[alex] " + P + "Apple intake: 0.5\n[alex] " + P + "Bread intake: 1\n"));
        // One decay takes the apple's 0.5 and the bread's 1 to nothing, leaving the empty section
        // that se reports as Nothing to show.
        assertTrue(run("tick 8000", "cmd alex se").endsWith("Nothing to show\n"));
    }

    @Test
    void hungryReloadAndTheirCompletionNeedSeAdmin() throws Exception
    {
        run();
        // Without se.admin, hungry and reload do nothing and print nothing. The console may run
        // hungry but has no food bar, and completion falls back to the server default.
        assertEquals("(none: the server's default, player names)\nalex: food 20, health 20.0, effects []\n",
                run("join alex", "cmd alex se hungry", "cmd alex se reload", "cmd console se hungry", "tab alex se re", "status alex"));
        assertEquals("[reload]\nalex: food 0, health 20.0, effects []\n", run("perm alex se.admin", "tab alex se re", "cmd alex se hungry", "status alex"));
        edit("Prefix: " + P, "Prefix: '<P> '");
        // An interval of 1 makes decay come after 1000 ticks instead of 8000.
        edit("DecayInterval: 8", "DecayInterval: 1");
        assertEquals("<P> Reloaded\n", run("cmd console se reload"));
        // After a second reload, one decay task still runs.
        assertTrue(run("cmd alex se reload", BREAD, BREAD, BREAD, "tick 1000").contains("<P> Bread intake: \u00a7e3"));
        // Three breads less one decay leave 2.0; a second task would have left 1.0.
        assertTrue(read("User.yml").contains("BREAD: 2.0"));
    }

    @Test
    void updateCheckComparesThePublishedVersionWithItsOwn() throws Exception
    {
        HttpServer same = UpdateEndpoint.start(0, "66018", "1.2.0");
        HttpServer newer = UpdateEndpoint.start(0, "66018", "1.3.0");
        assertTrue(enableAgainst(same, "").contains("Plugin is up to date!"));
        assertTrue(enableAgainst(newer, "").contains("Plugin outdated!!"));
        // Prefixing 1 asks for resource 166018 instead of 66018, and the plugin reports a failed
        // check.
        assertTrue(enableAgainst(same, "1").contains("Failed to check updated"));
        same.stop(0);
        newer.stop(0);
    }

    private String enableAgainst(HttpServer endpoint, String idPrefix) throws Exception
    {
        System.setProperty("se.updateUrl", "http://127.0.0.1:" + endpoint.getAddress().getPort() + "/legacy/update.php?resource=" + idPrefix);
        server = null;
        return run();
    }

    @Test
    void eatingCountsEachFoodByItsWeight() throws Exception
    {
        run("join alex");
        assertEquals("[alex] " + P + "Apple intake: 0.5\n", run("eat alex APPLE"));
        assertTrue(run(BREAD, BREAD).endsWith("Bread intake: \u00a7e2\n"));
        assertEquals("", run("eat alex POTION"));
        // Five breads reach the default strong value of 5, so the count turns red.
        assertTrue(run(BREAD, BREAD, BREAD).endsWith("Bread intake: \u00a7c5\n"));
        assertTrue(read("User.yml").endsWith("  APPLE: 0.5\n  BREAD: 5.0\n"));
    }

    @Test
    void penaltiesOfEveryReachedThresholdStack() throws Exception
    {
        // hungry empties the bar first, so four breads would give exactly 20 points; the food
        // level shows what the penalties took from that.
        run("join alex", "perm alex se.admin", "cmd alex se hungry", BREAD, BREAD, BREAD, BREAD);
        assertEquals("alex: food 16, health 19.0, effects []\n", run("status alex"));
        run(BREAD, BREAD, BREAD, BREAD);
        // At intake 8, the penalties of every threshold reached so far apply together, including
        // these effects.
        assertEquals("alex: food 19, health 15.0, effects [SLOW/1000t/amplifier 1, UNLUCK/1000t/amplifier 1, "
                + "WEAKNESS/500t/amplifier 1, SLOW_DIGGING/500t/amplifier 1, CONFUSION/250t/amplifier 1]\n", run("status alex"));
    }

    @Test
    void bypassHoldersGetNoPenaltyAndMalformedEntriesAreSkipped() throws Exception
    {
        run("join alex", "join bob", "perm bob se.bypass");
        edit("UseBypassPermission: false", "UseBypassPermission: true");
        // The entry for threshold 2 is swapped for threshold 1 entries: two that the log reports
        // with their content, and HP/-2.
        edit("'2':\n  - FoodLevelP/-0.25\n", "'1':\n  - Bogus/1\n  - PotionEffect/3/20\n  - HP/-2\n");
        edit("- CONFUSION\n", "- CONFUSION\n  - NOPE\n");
        String log = run("cmd console se reload", BREAD, "eat bob BREAD", "status alex", "status bob");
        assertTrue(log.contains("Content: Bogus/1") && log.contains("Content: PotionEffect/3/20"));
        // alex has no bypass and loses 2 health; bob holds se.bypass, so his status is unchanged.
        assertTrue(log.endsWith("alex: food 20, health 18.0, effects [CONFUSION/20t/amplifier 1]\nbob: food 20, health 20.0, effects []\n"));
    }

    @Test
    void holdingAnEdibleItemShowsItsIntake() throws Exception
    {
        run("join alex", BREAD);
        assertEquals("[alex] " + P + "Bread intake: 1\n", run("hold alex 0", "hold alex 1 STONE", "hold alex 2 BREAD"));
        edit("- POTION", "- BREAD");
        // Once BREAD replaces POTION in that list, holding bread shows nothing.
        assertEquals(P + "Reloaded\n", run("cmd console se reload", "hold alex 3 BREAD"));
        edit("HoldingItem: true", "HoldingItem: false");
        assertEquals(P + "Reloaded\n", run("cmd console se reload", "hold alex 4 APPLE"));
    }

    @Test
    void decayLowersEveryIntakeByOneEachInterval() throws Exception
    {
        // The three eat lines advance three ticks, so the host stands at tick 7999, one short of
        // the first decay at 8000.
        run("join alex", BREAD, BREAD, "eat alex APPLE", "tick 7996");
        for (String expected : new String[] {"BREAD: 2.0", "BREAD: 1.0", "{}"})
        {
            assertTrue(read("User.yml").contains(expected), expected);
            run(expected.equals("BREAD: 2.0") ? "tick 1" : "tick 8000");
        }
    }
}
