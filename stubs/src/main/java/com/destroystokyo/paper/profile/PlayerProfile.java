// Stand-in for the Paper API: a player's id and name.
package com.destroystokyo.paper.profile;

import java.util.UUID;

public record PlayerProfile(UUID getId, String getName) {
}
