package com.lorsario.mixin;

import com.lorsario.config.LorsaRioConfig;

import java.util.List;

import me.xjqsh.lrtactical.api.item.IMeleeWeapon;
import me.xjqsh.lrtactical.api.melee.MeleeAction;
import me.xjqsh.lrtactical.capability.CombatProperties;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Scales cooldown based on attack_speed and bypasses the damage timeout.
 *
 * <p>Two injections:
 * <ul>
 *   <li>{@code preAttack} TAIL: scale cooldown by generic.attack_speed, never below the
 *       weapon's attackDelay plus the configured buffer.</li>
 *   <li>{@code postAttack} HEAD: mark the attack that preAttack counted last as prepared if it is
 *       not already, and on the server replace the target list with the targets computed by
 *       {@code collectTargets()} from the player's own eye position and look direction.</li>
 * </ul>
 */
@Mixin(value = CombatProperties.class, remap = false)
public class CombatPropertiesMixin {

    @Shadow private int coolDownTick;
    @Shadow private Player entity;

    @Shadow private boolean preparingAttack;
    @Shadow private int preparingAttackCnt;

    /**
     * Runs at TAIL, after preAttack has set coolDownTick, and only rescales that value.
     */
    @Inject(method = "preAttack", at = @At("TAIL"))
    private void lorsario$scaleCooldownByAttackSpeed(
            MeleeAction action, Vec3 origin, Vec3 direction,
            CallbackInfoReturnable<Boolean> cir) {

        // Leaves the cooldown untouched when preAttack returned false or set no positive cooldown.
        if (!cir.getReturnValue() || coolDownTick <= 0) return;

        double attackSpeed = entity.m_21133_(Attributes.f_22283_);
        // The negated comparison also rejects NaN, not just zero and negative speeds.
        if (!(attackSpeed > 0)) return;

        double baseSpeed = 4.0;
        double cap = baseSpeed * LorsaRioConfig.MAX_SPEED_MULTIPLIER.get();
        double effectiveSpeed = Math.min(attackSpeed, cap);

        // Example: coolDownTick 10 and attack speed 8 (the default cap) give 10 * 4 / 8 = 5.
        // Speeds above the cap count as the cap. The cast truncates, and the result is never below
        // 1.
        int scaled = (int) Math.max(1, coolDownTick * baseSpeed / effectiveSpeed);

        ItemStack stack = entity.m_21205_();
        if (stack.m_41720_() instanceof IMeleeWeapon weapon) {
            var self = (CombatProperties) (Object) this;
            // Combo index one below getActionCount, never negative, so counts of 0 and 1 both give
            // 0.
            int cnt = Math.max(0, self.getActionCount(action) - 1);
            int attackDelay = weapon.getAttackDelay(entity, stack, action, cnt);
            int buffer = LorsaRioConfig.MIN_COOLDOWN_BUFFER.get();
            // The floor wins over scaling: with the example above, attackDelay 4 plus buffer 2
            // raises 5 to 6.
            scaled = Math.max(scaled, attackDelay + buffer);
        }

        this.coolDownTick = scaled;
    }

    @Inject(method = "postAttack", at = @At("HEAD"))
    private void lorsario$bypassTimeout(
            MeleeAction action, int actionCount, List<Entity> entities,
            CallbackInfo ci) {

        // Only sets these for the count this side's own preAttack reached, and only when not already
        // preparing, so an existing preparingAttackCnt is kept.
        var self = (CombatProperties) (Object) this;
        if (!preparingAttack && self.getActionCount(action) == actionCount) {
            preparingAttack = true;
            preparingAttackCnt = actionCount;
        }

        if (entity.m_9236_().m_5776_()) return;

        ItemStack stack = entity.m_21205_();
        // Exact class name match, the same rule DelayAttackMixin uses when it sends an empty
        // target list, so subclasses keep their own targets.
        if (stack.m_41720_() instanceof IMeleeWeapon weapon
                && "me.xjqsh.lrtactical.item.MeleeItem".equals(stack.m_41720_().getClass().getName())) {
            List<Entity> serverTargets =
                    weapon.collectTargets(entity, stack, action, entity.m_146892_(), entity.m_20154_());

            // Edits the caller's list in place, so it must be mutable; the targets sent with the
            // request are discarded.
            entities.clear();
            entities.addAll(serverTargets);
        }
    }
}
