// Stand-in for lrtactical's IMeleeWeapon: what a melee weapon does in a hit.
package me.xjqsh.lrtactical.api.item;

import java.util.List;

import me.xjqsh.lrtactical.api.melee.MeleeAction;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public interface IMeleeWeapon {

    /** The wind-up in ticks of the action's combo step comboIndex. */
    int getAttackDelay(Player player, ItemStack stack, MeleeAction action, int comboIndex);

    boolean isSame(ItemStack a, ItemStack b);

    List<Entity> collectTargets(Player attacker, ItemStack stack, MeleeAction action, Vec3 eye, Vec3 dir);

    void attack(Player attacker, ItemStack stack, MeleeAction action, List<Entity> targets, int count);
}
