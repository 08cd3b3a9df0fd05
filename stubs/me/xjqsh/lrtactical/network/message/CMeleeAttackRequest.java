// Stand-in for lrtactical's CMeleeAttackRequest: a client's melee hit, as the server receives it.
package me.xjqsh.lrtactical.network.message;

import java.util.ArrayList;
import java.util.List;

import me.xjqsh.lrtactical.api.melee.MeleeAction;
import me.xjqsh.lrtactical.capability.CombatProperties;

import net.minecraft.world.entity.Entity;

public record CMeleeAttackRequest(MeleeAction action, int actionCount, List<Entity> entities) {

    /** Hands the request to the sending player's properties on the server, with a list of its own as decoding gives. */
    public void handle(CombatProperties properties) {
        properties.postAttack(action, actionCount, new ArrayList<>(entities));
    }
}
