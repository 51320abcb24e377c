// Stand-in for the Paper API: an invisible clickable box.
package org.bukkit.entity;

public class Interaction extends Entity {
    private float interactionWidth = 1;
    private float interactionHeight = 1;
    private boolean responsive;

    public float getInteractionWidth() {
        return interactionWidth;
    }

    public void setInteractionWidth(float interactionWidth) {
        this.interactionWidth = interactionWidth;
    }

    public float getInteractionHeight() {
        return interactionHeight;
    }

    public void setInteractionHeight(float interactionHeight) {
        this.interactionHeight = interactionHeight;
    }

    public boolean isResponsive() {
        return responsive;
    }

    public void setResponsive(boolean responsive) {
        this.responsive = responsive;
    }
}
