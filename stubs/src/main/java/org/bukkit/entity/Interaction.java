// Stand-in for the Paper API: an invisible clickable box.
package org.bukkit.entity;

/**
 * Setters only; Paper also has getters for these.
 */
public class Interaction extends Entity {
    private float interactionWidth = 1;
    private float interactionHeight = 1;
    private boolean responsive;

    public void setInteractionWidth(float interactionWidth) {
        this.interactionWidth = interactionWidth;
    }

    public void setInteractionHeight(float interactionHeight) {
        this.interactionHeight = interactionHeight;
    }

    public void setResponsive(boolean responsive) {
        this.responsive = responsive;
    }
}
