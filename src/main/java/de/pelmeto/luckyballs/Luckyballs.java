/*
 * Wires the plugin into the server. onEnable stores the running instance for static access,
 * registers every event listener, binds the /recipe and /intro commands, loads saved recipe
 * discoveries, registers the base recipes and starts the repeating effects. onDisable saves the
 * discoveries and then undoes the live state of drops that would otherwise outlast the plugin:
 * placed gliders and bikes, boss bars and changed player attributes. getInstance returns null
 * until onEnable has run.
 */
package de.pelmeto.luckyballs;

import de.pelmeto.luckyballs.datamanager.RecipesManager;
import de.pelmeto.luckyballs.disabledNether.events.PortalTrigger;
import de.pelmeto.luckyballs.generations.events.LootGenerate;
import de.pelmeto.luckyballs.generations.events.PiglinTrade;
import de.pelmeto.luckyballs.interactions.drops.events.BlockBreak;
import de.pelmeto.luckyballs.interactions.drops.events.ChatMessage;
import de.pelmeto.luckyballs.interactions.drops.events.CloseInventory;
import de.pelmeto.luckyballs.interactions.drops.events.EntityDamage;
import de.pelmeto.luckyballs.interactions.drops.events.EntityDamageEntity;
import de.pelmeto.luckyballs.interactions.drops.events.EntityDeath;
import de.pelmeto.luckyballs.interactions.drops.events.EntityRemove;
import de.pelmeto.luckyballs.interactions.drops.events.FishEvent;
import de.pelmeto.luckyballs.interactions.drops.events.PlayerDeath;
import de.pelmeto.luckyballs.interactions.drops.events.PlayerInteract;
import de.pelmeto.luckyballs.interactions.drops.events.PlayerInteractEntity;
import de.pelmeto.luckyballs.interactions.drops.events.PlayerQuit;
import de.pelmeto.luckyballs.interactions.drops.events.ProjectileHit;
import de.pelmeto.luckyballs.interactions.drops.events.ProjectileLaunch;
import de.pelmeto.luckyballs.interactions.drops.events.ToggleGlide;
import de.pelmeto.luckyballs.interactions.drops.tierThree.Bike;
import de.pelmeto.luckyballs.interactions.drops.tierThree.ForceField;
import de.pelmeto.luckyballs.interactions.drops.tierThree.MetalDetector;
import de.pelmeto.luckyballs.interactions.drops.tierThree.NoJump;
import de.pelmeto.luckyballs.interactions.drops.tierTwo.Glider;
import de.pelmeto.luckyballs.interactions.drops.tierTwo.NoCooldown;
import de.pelmeto.luckyballs.interactions.drops.tierTwo.SpeedItem;
import de.pelmeto.luckyballs.interactions.drops.tierTwo.WitherAura;
import de.pelmeto.luckyballs.interactions.events.BlockPlace;
import de.pelmeto.luckyballs.interactions.events.InteractEntity;
import de.pelmeto.luckyballs.interactions.utils.Visuals;
import de.pelmeto.luckyballs.intro.events.PlayerJoin;
import de.pelmeto.luckyballs.intro.utils.Intro;
import de.pelmeto.luckyballs.recipes.Recipe;
import de.pelmeto.luckyballs.recipes.RecipeManager;
import de.pelmeto.luckyballs.recipes.events.CraftItem;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Luckyballs extends JavaPlugin {

    /**
     * Static, so item builders and timers elsewhere can reach the plugin without having it passed
     * in.
     */
    private static Luckyballs instance;
    /**
     * Created in onEnable and used again in onDisable to write the discoveries back out.
     */
    private RecipesManager recipesManager;

    /**
     * Returns null before onEnable has set the field.
     */
    public static Luckyballs getInstance() {
        return instance;
    }

    @Override
    public void onEnable() {
        // Set before anything else, because code reached from the steps below, such as NoJump's
        // timer, reads the plugin through getInstance.
        instance = this;

        PluginManager pluginManager = getServer().getPluginManager();
        pluginManager.registerEvents(new PortalTrigger(), this);
        pluginManager.registerEvents(new LootGenerate(), this);
        pluginManager.registerEvents(new PiglinTrade(), this);
        pluginManager.registerEvents(new BlockBreak(), this);
        // This is the drops package's BlockPlace, which handles Instant TNT and chunk replacement.
        // It is written out in full because the simple name BlockPlace is imported from
        // interactions.events and registered separately further down.
        pluginManager.registerEvents(new de.pelmeto.luckyballs.interactions.drops.events.BlockPlace(), this);
        pluginManager.registerEvents(new ChatMessage(), this);
        pluginManager.registerEvents(new CloseInventory(), this);
        pluginManager.registerEvents(new EntityDamage(), this);
        pluginManager.registerEvents(new EntityDamageEntity(), this);
        pluginManager.registerEvents(new EntityDeath(), this);
        pluginManager.registerEvents(new EntityRemove(), this);
        pluginManager.registerEvents(new FishEvent(), this);
        // Two InventoryClick classes are registered: this one from the drops package and the
        // recipes one at the end. Neither is imported, so both are written out in full.
        pluginManager.registerEvents(new de.pelmeto.luckyballs.interactions.drops.events.InventoryClick(), this);
        pluginManager.registerEvents(new PlayerDeath(), this);
        pluginManager.registerEvents(new PlayerInteract(), this);
        pluginManager.registerEvents(new PlayerInteractEntity(), this);
        pluginManager.registerEvents(new PlayerQuit(), this);
        pluginManager.registerEvents(new ProjectileHit(), this);
        pluginManager.registerEvents(new ProjectileLaunch(), this);
        pluginManager.registerEvents(new ToggleGlide(), this);
        pluginManager.registerEvents(new BlockPlace(), this);
        pluginManager.registerEvents(new InteractEntity(), this);
        pluginManager.registerEvents(new PlayerJoin(), this);
        pluginManager.registerEvents(new CraftItem(), this);
        pluginManager.registerEvents(new de.pelmeto.luckyballs.recipes.events.InventoryClick(), this);

        // A single command object serves as both executor and tab completer. It is written out in
        // full because the simple name Recipe is imported for the recipe enum used below. Both
        // commands must be declared in the plugin descriptor, since getCommand returns null for an
        // undeclared name.
        de.pelmeto.luckyballs.recipes.commands.Recipe recipeCommand = new de.pelmeto.luckyballs.recipes.commands.Recipe();
        getCommand("recipe").setExecutor(recipeCommand);
        getCommand("recipe").setTabCompleter(recipeCommand);
        // Only a player can watch the intro; any other sender is ignored. Returning true in every
        // case keeps the server from printing the command's usage text.
        getCommand("intro").setExecutor((sender, command, label, args) -> {
            if (sender instanceof Player player) {
                Intro.showIntro(player);
            }
            return true;
        });

        // Recipes discovered in an earlier run come back first, then the ones no drop unlocks.
        recipesManager = new RecipesManager(this);
        recipesManager.loadRecipes();
        // These seven are registered on every enable. The test looks them up under the keys
        // tier_one through eye_of_ender in the luckyballs namespace.
        for (Recipe recipe : List.of(Recipe.T1, Recipe.T2, Recipe.T3, Recipe.ENCHANTED_IRON_INGOT, Recipe.BLOOD_IRON_INGOT, Recipe.WEAK_EYE_OF_ENDER, Recipe.EYE_OF_ENDER)) {
            RecipeManager.registerRecipe(this, recipe);
        }

        Visuals.visualEffect();
        WitherAura.witherAura();
    }

    @Override
    public void onDisable() {
        // Runs first, so the discoveries are written out before the drop state below is torn down.
        // The tests read them back from Recipes.yml.
        recipesManager.saveRecipes();
        // Placed gliders and bikes come back as items lying where they stood, as the disable test
        // checks.
        Glider.dropAllGliders();
        Bike.dropAllBikes();
        ForceField.removeAllBossbars();
        MetalDetector.removeAllBossbars();
        // Attribute base values stay on the players after the plugin is gone, so each changed one
        // is set back. NoJump, for example, restores a jump strength of 0.42.
        NoCooldown.resetAttackSpeedAttribute();
        NoJump.resetJumpStrengthAttribute();
        SpeedItem.resetHealthAttribute();
    }
}
