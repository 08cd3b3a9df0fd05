// Stand-in for lrtactical's MeleeAction: one move of a weapon, with the filter that picks its
// targets, its cooldown in ticks, its damage and its wind-up in ticks for each combo step.
package me.xjqsh.lrtactical.api.melee;

import me.xjqsh.lrtactical.api.collision.ITargetFilter;

public record MeleeAction(ITargetFilter filter, int coolDown, float damage, int... windUp) {
}
