/*
 * Thrown projectile that damages what it strikes and can break through certain blocks. On an
 * entity hit it plays a sound, deals 4 damage attributed to itself and m_19749_(), sprays 8
 * particles and is removed on the server. On a block hit it sprays particles; for either of two
 * block types it also breaks the block, slows down and sets brokeGlass, and otherwise it plays a
 * pitched impact sound. m_6532_ reads that flag after its super call: if the flag is set, it
 * clears it and the brick flies on; if not, the brick may drop its item on the server and is
 * removed.
 */
package com.telbevia.minenotch.entity;

import com.telbevia.minenotch.Minenotch;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public class BrickEntity extends ThrowableItemProjectile {

    public BrickEntity(EntityType<? extends BrickEntity> type, Level level) {
        super(type, level);
    }

    public BrickEntity(Level level, LivingEntity shooter) {
        super(Minenotch.BRICK_ENTITY.get(), shooter, level);
    }

    @Override
    protected Item m_7881_() {
        return Items.f_42460_;
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(), SoundEvents.f_12442_, SoundSource.PLAYERS, 1.0f, 1.0f);
        super.m_5790_(result);
        result.m_82443_().m_6469_(m_269291_().m_269390_(this, m_19749_()), 4.0f);
        brickParticles(8);
        if (!m_9236_().m_5776_()) {
            m_146870_();
        }
    }

    /**
     * Acts only on the server, since it casts the level to ServerLevel; it spawns count block
     * particles of one block's default state, spread 0.15 on each axis at speed 0.15.
     */
    private void brickParticles(int count) {
        if (!m_9236_().m_5776_()) {
            ((ServerLevel) m_9236_()).m_8767_(
                new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50076_.m_49966_()),
                m_20185_(), m_20186_(), m_20189_(),
                count, 0.15, 0.15, 0.15, 0.15);
        }
    }

    /**
     * Carries one block hit's outcome into m_6532_, which clears it so that only that hit skips
     * removal.
     */
    private boolean brokeGlass = false;

    @Override
    protected void m_8060_(BlockHitResult result) {
        brickParticles(16);

        BlockPos pos = result.m_82425_();
        BlockState state = m_9236_().m_8055_(pos);

        // Разбиваем стекло и стеклянную панель
        if (state.m_60713_(Blocks.f_50058_) || state.m_60713_(Blocks.f_50185_)) {
            brickParticles(24);
            m_9236_().m_46961_(pos, false);
            m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
                SoundEvents.f_11983_, SoundSource.BLOCKS, 1.0f, 1.0f);
            brokeGlass = true;
            // Снижаем скорость
            m_20256_(m_20184_().m_82490_(0.7));
            // Scaling by 0.7 leaves 70% of the speed, so 1.0 becomes 0.7; returning here skips the
            // ordinary impact sound.
            return;
        }

        // Pitch runs from 0.9 up to just under 1.1 as the random float runs over [0, 1).
        m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
            SoundEvents.f_12447_, SoundSource.BLOCKS, 1.0f, 0.9f + f_19796_.m_188501_() * 0.2f);
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);

        // Если только что разбили стекло — летим дальше
        if (brokeGlass) {
            brokeGlass = false;
            return;
        }

        // С шансом 20% выпадает кирпич
        if (!m_9236_().m_5776_()) {
            // Drops the same item m_7881_ returns, about one time in five.
            if (this.f_19796_.m_188501_() < 0.2f) {
                this.m_19998_(Items.f_42460_);
            }

            m_146870_();
        }
    }
}
