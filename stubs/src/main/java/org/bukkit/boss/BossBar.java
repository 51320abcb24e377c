// Stand-in for the Paper API: a boss bar's title, colour, style, progress and players; nothing drawn.
package org.bukkit.boss;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class BossBar {
    private final List<Player> players = new ArrayList<>();
    private String title;
    private BarColor color;
    private BarStyle style;
    private double progress = 1;
    private boolean visible = true;

    public BossBar(String title, BarColor color, BarStyle style) {
        this.title = title;
        this.color = color;
        this.style = style;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public BarColor getColor() {
        return color;
    }

    public void setColor(BarColor color) {
        this.color = color;
    }

    public void setStyle(BarStyle style) {
        this.style = style;
    }

    public double getProgress() {
        return progress;
    }

    /**
     * Progress outside 0 to 1 is rejected, as on a server.
     */
    public void setProgress(double progress) {
        if (progress < 0 || progress > 1) {
            throw new IllegalArgumentException("Progress must be between 0.0 and 1.0, was " + progress);
        }
        this.progress = progress;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void addPlayer(Player player) {
        // A player added twice is listed twice here; Paper keeps each player once.
        players.add(player);
        player.getBossBars().add(this);
    }

    public List<Player> getPlayers() {
        return new ArrayList<>(players);
    }

    public void removeAll() {
        for (Player player : players) {
            player.getBossBars().remove(this);
        }
        players.clear();
    }
}
