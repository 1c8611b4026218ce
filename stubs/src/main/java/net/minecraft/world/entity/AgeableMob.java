// Stand-in for Minecraft's AgeableMob (and the Mob it extends): a mob that can breed.
package net.minecraft.world.entity;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.BabyEntitySpawnEvent;

public class AgeableMob extends LivingEntity {
    private Player loveCause;

    public AgeableMob(EntityType<? extends AgeableMob> type, Level level) {
        super(type, level);
    }

    public Player getLoveCause() {
        return loveCause;
    }

    public void setInLove(Player player) {
        this.loveCause = player;
    }

    /** Breeds with a partner: the child spawns unless the event is cancelled; returns it or null. */
    @SuppressWarnings("unchecked")
    public AgeableMob spawnChildFromBreeding(AgeableMob partner) {
        // Unlike Minecraft, the child is not made a baby and the parents get no cooldown.
        AgeableMob child = ((EntityType<? extends AgeableMob>) getType()).create(m_9236_());
        child.setPos(m_20185_(), m_20186_(), m_20189_());
        BabyEntitySpawnEvent event = new BabyEntitySpawnEvent(this, partner, child);
        loveCause = null;
        partner.loveCause = null;
        if (MinecraftForge.EVENT_BUS.post(event)) return null;
        m_9236_().m_7967_(child);
        return child;
    }
}
