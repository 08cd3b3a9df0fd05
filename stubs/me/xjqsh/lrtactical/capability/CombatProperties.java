// Stand-in for lrtactical's CombatProperties: one player's melee state.
package me.xjqsh.lrtactical.capability;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.xjqsh.lrtactical.api.item.IMeleeWeapon;
import me.xjqsh.lrtactical.api.melee.MeleeAction;
import me.xjqsh.lrtactical.network.NetworkHandler;
import me.xjqsh.lrtactical.network.message.CMeleeAttackRequest;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public class CombatProperties {

    private final Map<MeleeAction, Integer> actionCounts = new HashMap<>();
    private int coolDownTick;
    private Player entity;
    private boolean preparingAttack;
    private int preparingAttackCnt;

    public CombatProperties(Player entity) {
        this.entity = entity;
    }

    /** Starts an attack unless still cooling down. */
    public boolean preAttack(MeleeAction action, Vec3 origin, Vec3 direction) {
        boolean ready = coolDownTick <= 0;
        if (ready) {
            preparingAttack = true;
            preparingAttackCnt = actionCounts.merge(action, 1, Integer::sum);
            coolDownTick = action.coolDown();
        }
        return ready;
    }

    public int getActionCount(MeleeAction action) {
        return actionCounts.getOrDefault(action, 0);
    }

    public int getCoolDownTick() {
        return coolDownTick;
    }

    /** Lands the prepared attack on the entities; an attack that is not the one prepared has timed out. */
    public void postAttack(MeleeAction action, int actionCount, List<Entity> entities) {
        if (!preparingAttack || preparingAttackCnt != actionCount) return;
        preparingAttack = false;
        ItemStack stack = entity.m_21205_();
        if (stack.m_41720_() instanceof IMeleeWeapon weapon) {
            weapon.attack(entity, stack, action, entities, actionCount);
        }
    }

    /** A hit that lands once the wind-up is over. */
    public static class DelayAttack {

        private final ItemStack stack;
        private final MeleeAction action;
        private final int actionCount;

        public DelayAttack(ItemStack stack, MeleeAction action, int actionCount) {
            this.stack = stack;
            this.action = action;
            this.actionCount = actionCount;
        }

        /** Sends the targets this side collects to the server, while the player holds the same weapon. */
        public void perform(Player player) {
            if (stack.m_41720_() instanceof IMeleeWeapon weapon && weapon.isSame(stack, player.m_21205_())) {
                List<Entity> targets =
                        weapon.collectTargets(player, stack, action, player.m_146892_(), player.m_20154_());
                NetworkHandler.CHANNEL.sendToServer(new CMeleeAttackRequest(action, actionCount, targets));
            }
        }
    }
}
