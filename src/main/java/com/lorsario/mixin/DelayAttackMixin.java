/*
 * On the client, replaces the delayed-attack step for the exact MeleeItem class with a request
 * carrying only the action, its count and an empty target list, then cancels the original perform.
 * Target selection is left to the server.
 */
package com.lorsario.mixin;

import java.util.List;

import me.xjqsh.lrtactical.api.item.IMeleeWeapon;
import me.xjqsh.lrtactical.api.melee.MeleeAction;
import me.xjqsh.lrtactical.capability.CombatProperties;
import me.xjqsh.lrtactical.network.NetworkHandler;
import me.xjqsh.lrtactical.network.message.CMeleeAttackRequest;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = CombatProperties.DelayAttack.class, remap = false)
public class DelayAttackMixin {
    /**
     * Stack, action and count captured when the attack was queued.
     */
    @Shadow @Final private ItemStack stack;
    @Shadow @Final private MeleeAction action;
    @Shadow @Final private int actionCount;

    @Inject(method = "perform", at = @At("HEAD"), cancellable = true)
    private void lorsario$sendIntentOnly(Player player, CallbackInfo ci) {
        // Server-side calls run the original method unchanged.
        if (!player.m_9236_().m_5776_()) return;

        if (!(stack.m_41720_() instanceof IMeleeWeapon weapon)) return;
        // If the player no longer holds the same weapon, the original perform runs and decides
        // what happens.
        if (!weapon.isSame(stack, player.m_21205_())) return;

        // Exact class match only; other weapon classes keep the original behaviour.
        if (!"me.xjqsh.lrtactical.item.MeleeItem".equals(stack.m_41720_().getClass().getName())) return;

        // Send only the attack intent; the server computes the targets itself.
        NetworkHandler.CHANNEL.sendToServer(new CMeleeAttackRequest(action, actionCount, List.of()));
        // Cancelling skips the original body of perform entirely.
        ci.cancel();
    }
}
