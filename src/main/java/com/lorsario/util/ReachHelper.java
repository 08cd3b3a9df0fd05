package com.lorsario.util;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Computes a "reach multiplier" from the Forge-provided
 * {@code forge:entity_reach} attribute, relative to the vanilla melee reach
 * of 3.0 blocks. Returns 1.0 when the attribute is unavailable.
 */
public final class ReachHelper {

    private ReachHelper() {}

    private static final ResourceLocation ENTITY_REACH_ID = new ResourceLocation("forge", "entity_reach");
    private static final double VANILLA_DEFAULT_REACH = 3.0D;

    public static double getReachMultiplier(LivingEntity entity) {
        Attribute attribute = ForgeRegistries.ATTRIBUTES.getValue(ENTITY_REACH_ID);
        // If either check fails, no scaling is applied and the multiplier stays 1.0.
        if (attribute == null || !entity.m_21204_().m_22171_(attribute)) {
            return 1.0D;
        }
        double current = entity.m_21133_(attribute);
        // Ratio to the 3.0 baseline: 4.5 gives 1.5 and 3.0 gives 1.0. Negative results are clamped
        // to 0.
        return Math.max(0.0D, current / VANILLA_DEFAULT_REACH);
    }
}
