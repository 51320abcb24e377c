/*
 * Persists the set of discovered recipes to Recipes.yml in the plugin's data folder and registers
 * them again on load. The constructor creates the folder and file if needed and parses the file
 * once, so the configuration exists before saveRecipes or loadRecipes runs. Each recipe is stored
 * as a key under a recipes section, named by its name(), and is read back through valueOf.
 */
package de.pelmeto.luckyballs.datamanager;

import de.pelmeto.luckyballs.Luckyballs;
import de.pelmeto.luckyballs.recipes.RecipeManager;
import de.pelmeto.luckyballs.recipes.utils.Recipe;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class RecipesManager {
    private final JavaPlugin plugin;
    private File file;
    private FileConfiguration configuration;

    public RecipesManager(JavaPlugin plugin) {
        this.plugin = plugin;
        createFile();
    }

    private void createFile() {
        file = new File(plugin.getDataFolder(), "Recipes.yml");

        if(!file.exists()) {
            plugin.getDataFolder().mkdir();

            try {
                file.createNewFile();
            } catch (IOException e) {
                Luckyballs.getInstance().getLogger().log(Level.SEVERE, "Failed to create Recipes.yml file", e);
            }
        }

        configuration = YamlConfiguration.loadConfiguration(file);
    }

    public void saveRecipes() {
        // Wiping the section first makes the file match discoveredRecipes exactly; without it, a
        // recipe removed from the set would keep its old key and be registered again on the next
        // load.
        configuration.set("recipes", null);

        for(de.pelmeto.luckyballs.recipes.Recipe recipe : Recipe.discoveredRecipes) {
            configuration.set("recipes." + recipe.name(), true);
        }

        try {
            configuration.save(file);
        } catch (IOException e) {
            Luckyballs.getInstance().getLogger().log(Level.SEVERE, "Failed to save Recipes", e);
        }
    }

    public void loadRecipes() {
        if(!configuration.contains("recipes")) return;

        ConfigurationSection section = configuration.getConfigurationSection("recipes");

        if(section != null) {
            // getKeys(false) returns only the direct children, and only their names are used. The
            // stored value is never read, so a key set to false is still registered.
            for (String key : section.getKeys(false)) {
                try {
                    de.pelmeto.luckyballs.recipes.Recipe recipe = de.pelmeto.luckyballs.recipes.Recipe.valueOf(key);
                    RecipeManager.registerRecipe(Luckyballs.getInstance(), recipe);
                } catch(IllegalArgumentException e) {
                    Luckyballs.getInstance().getLogger().log(Level.SEVERE, "Failed to save " + key, e);
                }
            }
        }
    }


}
