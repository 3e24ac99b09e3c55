// Stand-in for Paper's ResolvableProfile component.
package io.papermc.paper.datacomponent.item;

import com.destroystokyo.paper.profile.PlayerProfile;

public record ResolvableProfile(String name, String id) {
    public static ResolvableProfile resolvableProfile(PlayerProfile profile) {
        // A null getId() throws here; Paper accepts a profile with only a name.
        return new ResolvableProfile(profile.getName(), profile.getId().toString());
    }
}
