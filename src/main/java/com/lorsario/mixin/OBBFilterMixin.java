/*
 * Applies the attacker's reach multiplier to an oriented-box hit filter in two ways. For
 * filterTargets, the range field is scaled at HEAD and restored at RETURN, with the unscaled value
 * parked in a unique field between the two hooks. getMaxRange is fully replaced and scales the
 * stored range on each read. It uses the multiplier of whatever attacker AttackContext holds,
 * falling back to 1.0 when none is set or the lookup throws.
 */
package com.lorsario.mixin;

import com.lorsario.util.AttackContext;
import com.lorsario.util.ReachHelper;

import java.util.List;

import me.xjqsh.lrtactical.api.collision.OBBFilter;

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
 * Extends OBBFilter's max range by the attacker's reach multiplier.
 *
 * <p>Same approach as {@link RayFilterMixin} — temporarily extends the
 * {@code maxRange} field during {@code filterTargets()} so the OBB detection
 * logic detects targets at the extended reach.
 */
@Mixin(value = OBBFilter.class, remap = false)
public class OBBFilterMixin {

    /**
     * Holds the unscaled range except between the two filterTargets hooks.
     */
    @Shadow private double maxRange;

    /**
     * Zero doubles as the marker for nothing saved.
     */
    @Unique
    private double lorsario$savedMaxRange;

    @Inject(method = "filterTargets", at = @At("HEAD"))
    private void lorsario$extendRange(LivingEntity attacker, Vec3 eye, Vec3 dir,
                                               CallbackInfoReturnable<List<Entity>> cir) {
        // A failing multiplier lookup is swallowed, leaving the range as it was.
        try {
            double multiplier = ReachHelper.getReachMultiplier(attacker);
            // Exactly 1.0 is a no-op: nothing is saved, so the RETURN hook finds 0.0 and skips.
            if (multiplier != 1.0) {
                lorsario$savedMaxRange = this.maxRange;
                this.maxRange = this.maxRange * multiplier;
                // Clamps a negative product; e.g. 2.0 * -0.5 would give -1.0, which is set to 0.
                if (this.maxRange < 0) this.maxRange = 0;
            }
        } catch (Exception ignored) {
        }
    }

    @Inject(method = "filterTargets", at = @At("RETURN"))
    private void lorsario$restoreRange(LivingEntity attacker, Vec3 eye, Vec3 dir,
                                                CallbackInfoReturnable<List<Entity>> cir) {
        // E.g. saved 2.0 and current 3.0 after a 1.5 multiplier: the range is restored to 2.0 and
        // the saved value reset, so the next call starts clean.
        if (lorsario$savedMaxRange != 0.0 || this.maxRange == 0.0) {
            this.maxRange = lorsario$savedMaxRange;
            lorsario$savedMaxRange = 0.0;
        }
    }

    /**
     * @reason Dynamic reach extension for OBBFilter melee attack range
     */
    @Overwrite
    public double getMaxRange() {
        // Default when no attacker is in context, keeping getMaxRange equal to the field.
        double multiplier = 1.0;
        try {
            LivingEntity attacker = AttackContext.CURRENT_ATTACKER.get();
            if (attacker != null) {
                multiplier = ReachHelper.getReachMultiplier(attacker);
            }
        } catch (Exception ignored) {
        }
        // E.g. a field of 2.5 with multiplier 2.0 returns 5.0.
        double result = this.maxRange * multiplier;
        return result < 0 ? 0.0 : result;
    }
}
