/*
 * Lets the reach multiplier lengthen a ray hit filter. During filterTargets the private range is
 * multiplied at HEAD and reset from a saved copy at RETURN, so between calls the field keeps its
 * configured value. getMaxRange is overwritten to compute the scaled range on demand from the
 * attacker in AttackContext. MeleeItemMixin sets that attacker only while collectTargets or attack
 * run, so reads outside those calls use a multiplier of 1.0.
 */
package com.lorsario.mixin;

import com.lorsario.util.AttackContext;
import com.lorsario.util.ReachHelper;

import java.util.List;

import me.xjqsh.lrtactical.api.collision.RayFilter;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Extends the RayFilter's max range by the attacker's reach multiplier.
 *
 * <p>The private {@code maxRange} field is shadowed and temporarily extended during
 * filterTargets, restoring it afterwards.
 */
@Mixin(value = RayFilter.class, remap = false)
public class RayFilterMixin {

    @Shadow private double maxRange;

    /**
     * Unscaled range kept across the HEAD/RETURN pair; 0.0 marks an empty slot.
     */
    @Unique
    private double lorsario$savedMaxRange;

    @Inject(method = "filterTargets", at = @At("HEAD"))
    private void lorsario$extendRange(LivingEntity attacker, Vec3 eye, Vec3 dir,
                                               CallbackInfoReturnable<List<Entity>> cir) {
        try {
            // Uses the attacker passed to filterTargets directly, not the one in AttackContext.
            double multiplier = ReachHelper.getReachMultiplier(attacker);
            // Only a real change is saved and applied, e.g. 1.2 turns a range of 4.0 into 4.8.
            if (multiplier != 1.0) {
                lorsario$savedMaxRange = this.maxRange;
                this.maxRange = this.maxRange * multiplier;
                // Guards against a negative multiplier producing a negative range.
                if (this.maxRange < 0) this.maxRange = 0;
            }
        } catch (Exception ignored) {
        }
    }

    @Inject(method = "filterTargets", at = @At("RETURN"))
    private void lorsario$restoreRange(LivingEntity attacker, Vec3 eye, Vec3 dir,
                                                CallbackInfoReturnable<List<Entity>> cir) {
        // Skipped when nothing was saved and the range is non-zero, which is the case for a 1.0
        // multiplier or a swallowed exception.
        if (lorsario$savedMaxRange != 0.0 || this.maxRange == 0.0) {
            this.maxRange = lorsario$savedMaxRange;
            // Reset so a later call with multiplier 1.0 does not restore a stale range.
            lorsario$savedMaxRange = 0.0;
        }
    }

    /**
     * @reason Dynamic reach extension for melee attack range
     */
    @Overwrite
    public double getMaxRange() {
        double multiplier = 1.0;
        try {
            // Null when no MeleeItem collect or attack is running on this thread.
            LivingEntity attacker = AttackContext.CURRENT_ATTACKER.get();
            if (attacker != null) {
                multiplier = ReachHelper.getReachMultiplier(attacker);
            }
        } catch (Exception ignored) {
        }
        // A negative product is reported as 0.0.
        double result = this.maxRange * multiplier;
        return result < 0 ? 0.0 : result;
    }
}
