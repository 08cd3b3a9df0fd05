package com.lorsario.util;

import net.minecraft.world.entity.LivingEntity;

/**
 * Stores the entity currently performing a melee attack on this thread.
 */
public final class AttackContext {

    private AttackContext() {}

    /**
     * Per-thread value; reads return null until that thread sets one.
     */
    public static final ThreadLocal<LivingEntity> CURRENT_ATTACKER = new ThreadLocal<>();
}
