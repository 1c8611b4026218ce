// Stand-in for Forge's BabyEntitySpawnEvent.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;

public class BabyEntitySpawnEvent extends Event {
    private final AgeableMob parentA;
    private final AgeableMob parentB;
    private final Player causedByPlayer;
    /**
     * Final here; Forge lets a listener replace the child, or set none.
     */
    private final AgeableMob child;

    public BabyEntitySpawnEvent(AgeableMob parentA, AgeableMob parentB, AgeableMob child) {
        this.parentA = parentA;
        this.parentB = parentB;
        this.causedByPlayer = parentA.getLoveCause() != null ? parentA.getLoveCause() : parentB.getLoveCause();
        this.child = child;
    }

    public AgeableMob getParentA() {
        return parentA;
    }

    public AgeableMob getParentB() {
        return parentB;
    }

    public Player getCausedByPlayer() {
        return causedByPlayer;
    }

    public AgeableMob getChild() {
        return child;
    }
}
