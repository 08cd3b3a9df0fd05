/*
 * Scales a cone hit filter's range by the attacker's reach multiplier. Around each filterTargets
 * call the range field is multiplied at HEAD and put back at RETURN, and the original is kept in a
 * separate field between the two injections. getMaxRange instead scales on read, using the
 * attacker stored in AttackContext while a melee collect or attack is in progress. Both paths
 * clamp negative results to zero.
 */
package com.lorsario.mixin;

import com.lorsario.util.AttackContext;
import com.lorsario.util.ReachHelper;

import java.util.List;

import me.xjqsh.lrtactical.api.collision.ConeFilter;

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
 * Extends ConeFilter's max range by the attacker's reach multiplier.
 */
@Mixin(value = ConeFilter.class, remap = false)
public class ConeFilterMixin {

    @Shadow private double maxRange;

    /**
     * Holds the unscaled range between HEAD and RETURN; 0.0 means nothing was saved.
     */
    @Unique
    private double lorsario$savedMaxRange;

    @Inject(method = "filterTargets", at = @At("HEAD"))
    private void lorsario$extendRange(LivingEntity attacker, Vec3 origin, Vec3 direction,
                                               CallbackInfoReturnable<List<Entity>> cir) {
        // Any exception from the multiplier lookup leaves the range unscaled for this call.
        try {
            double multiplier = ReachHelper.getReachMultiplier(attacker);
            // A multiplier of exactly 1.0 skips the save, so savedMaxRange stays 0.0 and the
            // RETURN hook leaves the field alone.
            if (multiplier != 1.0) {
                lorsario$savedMaxRange = this.maxRange;
                this.maxRange = this.maxRange * multiplier;
                // A negative multiplier would give a negative range, so it is clamped, e.g. 3.0 *
                // -1.0 becomes 0.
                if (this.maxRange < 0) this.maxRange = 0;
            }
        } catch (Exception ignored) {
        }
    }

    @Inject(method = "filterTargets", at = @At("RETURN"))
    private void lorsario$restoreRange(LivingEntity attacker, Vec3 origin, Vec3 direction,
                                                CallbackInfoReturnable<List<Entity>> cir) {
        // Restores when a value was saved or the range was clamped to zero; e.g. range 3.0 with
        // multiplier 1.5 is 4.5 during the call and 3.0 afterwards.
        if (lorsario$savedMaxRange != 0.0 || this.maxRange == 0.0) {
            this.maxRange = lorsario$savedMaxRange;
            lorsario$savedMaxRange = 0.0;
        }
    }

    /**
     * @reason Dynamic reach extension for ConeFilter melee attack range
     */
    @Overwrite
    public double getMaxRange() {
        // With no attacker in context the multiplier stays 1.0 and the raw field is returned.
        double multiplier = 1.0;
        try {
            LivingEntity attacker = AttackContext.CURRENT_ATTACKER.get();
            if (attacker != null) {
                multiplier = ReachHelper.getReachMultiplier(attacker);
            }
        } catch (Exception ignored) {
        }
        double result = this.maxRange * multiplier;
        return result < 0 ? 0.0 : result;
    }
}
