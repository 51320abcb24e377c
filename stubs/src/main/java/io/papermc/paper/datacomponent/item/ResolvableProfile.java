// Stand-in for the Paper API: a profile that an entity or item shows.
package io.papermc.paper.datacomponent.item;

import com.destroystokyo.paper.profile.PlayerProfile;

public record ResolvableProfile(PlayerProfile profile) {

    public static ResolvableProfile resolvableProfile(PlayerProfile profile) {
        return new ResolvableProfile(profile);
    }
}
