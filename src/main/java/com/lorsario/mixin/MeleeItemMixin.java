/*
 * Brackets MeleeItem's collectTargets and attack by setting and then clearing
 * AttackContext.CURRENT_ATTACKER. Code running inside these calls on the same thread, such as the
 * filters' getMaxRange and the hurt hooks, can then find the attacking player. The value is set at
 * HEAD and removed at RETURN, so the attacker is visible only for the duration of each call.
 */
package com.lorsario.mixin;

import com.lorsario.util.AttackContext;

import java.util.List;

import me.xjqsh.lrtactical.api.melee.MeleeAction;
import me.xjqsh.lrtactical.item.MeleeItem;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Injects into MeleeItem.collectTargets and attack methods to set the current attacker
 * in a ThreadLocal for use by mixins that need the LivingEntity context
 * (e.g. RayFilterMixin, OBBFilterMixin, ConeFilterMixin, LivingEntityMixin).
 */
@Mixin(value = MeleeItem.class, remap = false)
public class MeleeItemMixin {

    /**
     * Set before any target filtering runs inside the call.
     */
    @Inject(method = "collectTargets", at = @At("HEAD"))
    private void lorsario$onCollectTargetsStart(Player attacker, ItemStack stack, MeleeAction action, Vec3 eye, Vec3 dir, CallbackInfoReturnable<List<Entity>> cir) {
        AttackContext.CURRENT_ATTACKER.set(attacker);
    }

    /**
     * RETURN hooks run only at normal return points, not when the method throws.
     */
    @Inject(method = "collectTargets", at = @At("RETURN"))
    private void lorsario$onCollectTargetsEnd(Player attacker, ItemStack stack, MeleeAction action, Vec3 eye, Vec3 dir, CallbackInfoReturnable<List<Entity>> cir) {
        // remove() clears the value for this thread instead of leaving a reference behind.
        AttackContext.CURRENT_ATTACKER.remove();
    }

    @Inject(method = "attack", at = @At("HEAD"))
    private void lorsario$onAttackStart(Player attacker, ItemStack stack, MeleeAction action, List<Entity> targets, int count, CallbackInfo ci) {
        // Set for the whole attack so that any hurt called during it sees an attacker and has its
        // invulnerability cleared.
        AttackContext.CURRENT_ATTACKER.set(attacker);
    }

    @Inject(method = "attack", at = @At("RETURN"))
    private void lorsario$onAttackEnd(Player attacker, ItemStack stack, MeleeAction action, List<Entity> targets, int count, CallbackInfo ci) {
        // Once cleared, hurt calls outside a melee attack keep their normal invulnerability.
        AttackContext.CURRENT_ATTACKER.remove();
    }
}
