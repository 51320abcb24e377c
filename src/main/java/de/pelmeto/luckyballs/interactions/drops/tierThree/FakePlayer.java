/*
 * Spawns a mannequin at the lucky ball with the triggering player's profile and name shown above
 * it, tagged "fakePlayer". It then starts one shared task that runs every 15 ticks over every
 * entity in every world and toggles each tagged mannequin between sneaking and standing. When a
 * run finds no tagged mannequin, the task cancels itself and clears task, so a later drop can
 * start it again.
 */
package de.pelmeto.luckyballs.interactions.drops.tierThree;

import de.pelmeto.luckyballs.Luckyballs;
import de.pelmeto.luckyballs.interactions.drops.LuckyDrop;

import io.papermc.paper.datacomponent.item.ResolvableProfile;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Mannequin;
import org.bukkit.entity.Player;
import org.bukkit.entity.Pose;
import org.bukkit.scheduler.BukkitRunnable;

public class FakePlayer implements LuckyDrop {
    public static BukkitRunnable task;
    @Override
    public void execute(Player player, Location luckyBallLocation) {
        final Mannequin mannequin = (Mannequin) luckyBallLocation.getWorld().spawnEntity(luckyBallLocation, EntityType.MANNEQUIN);
        final ResolvableProfile mannequinProfile = ResolvableProfile.resolvableProfile(player.getPlayerProfile());
        // The profile is built from the player's profile, so the mannequin takes on that player's
        // look.
        mannequin.setProfile(mannequinProfile);
        mannequin.setDescription(Component.text(""));
        mannequin.customName(Component.text(player.getName()));
        mannequin.setCustomNameVisible(true);
        mannequin.addScoreboardTag("fakePlayer");

        // The mannequin is spawned before the task starts, so the first run finds it instead of
        // cancelling at once.
        startSneakingMannequins();
    }

    public static void startSneakingMannequins() {
        if (task != null) return;

        task = new BukkitRunnable() {
            public void run() {
                // Set only when a tagged mannequin is found. Mannequins without the "fakePlayer"
                // tag are never toggled.
                boolean activeMannequin = false;
                for (World world : Bukkit.getWorlds()) {
                    for (Entity entity : world.getEntities()) {
                        if (entity instanceof Mannequin mannequin && mannequin.getScoreboardTags().contains("fakePlayer")) {
                            activeMannequin = true;
                            // Any pose other than sneaking switches to sneaking, so a mannequin in
                            // another pose joins the cycle on its next run.
                            if (mannequin.getPose() != Pose.SNEAKING) {
                                mannequin.setPose(Pose.SNEAKING);
                            } else {
                                mannequin.setPose(Pose.STANDING);
                            }
                        }
                    }
                }
                if (!activeMannequin) {
                    this.cancel();
                    task = null;
                }
            }
        };

        // The first run has no delay, and later runs come every 15 ticks, so each mannequin
        // changes pose every 15 ticks.
        task.runTaskTimer(Luckyballs.getInstance(), 0, 15);
    }
}
