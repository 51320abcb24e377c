// Stand-in for the Paper API: a mannequin with a player's profile and a description.
package org.bukkit.entity;

import io.papermc.paper.datacomponent.item.ResolvableProfile;

import net.kyori.adventure.text.Component;

public class Mannequin extends LivingEntity {
    private ResolvableProfile profile;
    private Component description;

    public ResolvableProfile getProfile() {
        return profile;
    }

    public void setProfile(ResolvableProfile profile) {
        this.profile = profile;
    }

    public void setDescription(Component description) {
        this.description = description;
    }
}
