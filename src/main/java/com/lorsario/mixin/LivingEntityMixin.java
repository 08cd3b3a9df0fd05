package com.lorsario.mixin;

import com.lorsario.util.AttackContext;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Bypasses invulnerability frames for melee attacks.
 *
 * <p>While a melee attacker is set in {@link AttackContext}, a positive {@code invulnerableTime}
 * is temporarily cleared so {@code LivingEntity.hurt()} doesn't reject the hit, and the saved
 * value is restored when {@code hurt()} returns.
 */
@Mixin(LivingEntity.class)
public class LivingEntityMixin {

    @Unique
    private int lorsario$savedInvulnerableTime;

    @Inject(method = "hurt", at = @At("HEAD"))
    private void lorsario$saveAndClearInvuln(DamageSource source, float amount, CallbackInfoReturnable<Boolean> cir) {
        LivingEntity self = (LivingEntity) (Object) this;
        // Saved on every hurt call, but only zeroed and restored while AttackContext has an
        // attacker.
        lorsario$savedInvulnerableTime = self.f_19802_;
        // Only positive values are cleared; zero is already no obstacle.
        if (AttackContext.CURRENT_ATTACKER.get() != null && self.f_19802_ > 0) {
            self.f_19802_ = 0;
        }
    }

    @Inject(method = "hurt", at = @At("RETURN"))
    private void lorsario$restoreInvuln(DamageSource source, float amount, CallbackInfoReturnable<Boolean> cir) {
        // Writes back the pre-hit value, discarding whatever hurt set during this hit.
        if (AttackContext.CURRENT_ATTACKER.get() != null) {
            LivingEntity self = (LivingEntity) (Object) this;
            self.f_19802_ = lorsario$savedInvulnerableTime;
        }
    }
}
