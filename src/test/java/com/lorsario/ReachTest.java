/*
 * Checks that forge:entity_reach, read from the attacker, stretches each of the three filters'
 * range while they pick targets or while an attack is under way. It also checks that their own
 * range of 3 comes back afterwards. The player stands at the origin looking along +x, and one
 * target stands at 4, beyond 3 but within 4.5. The last test runs a full server hit with the box
 * filter.
 */
package com.lorsario;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lorsario.util.AttackContext;

import java.util.List;

import me.xjqsh.lrtactical.api.collision.ConeFilter;
import me.xjqsh.lrtactical.api.collision.ITargetFilter;
import me.xjqsh.lrtactical.api.collision.OBBFilter;
import me.xjqsh.lrtactical.api.collision.RayFilter;
import me.xjqsh.lrtactical.api.melee.MeleeAction;
import me.xjqsh.lrtactical.capability.CombatProperties;
import me.xjqsh.lrtactical.item.MeleeItem;
import me.xjqsh.lrtactical.network.message.CMeleeAttackRequest;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

/** The reach jobs, through the mixins as the launcher applies them. */
class ReachTest {

    private static final Vec3 EYE = new Vec3(0, 0, 0);
    private static final Vec3 AHEAD = new Vec3(1, 0, 0);
    private final Level level = new Level(false);
    private final Player player = new Player(level, EYE);
    /**
     * On the look axis, the target is inside each shape's width (ray radius 0.5, box half-width 1,
     * cone 30 degrees), so range alone decides whether it is picked.
     */
    private final LivingEntity target = new LivingEntity(level, new Vec3(4, 0, 0));
    private final List<ITargetFilter> filters =
            List.of(new RayFilter(3, 0.5), new OBBFilter(3, 1, 1), new ConeFilter(3, 30));

    private Player reach(double reach) {
        // Writes the reach on the one shared player, replacing any earlier value, and returns that
        // player as the attacker.
        player.m_21204_().put(ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation("forge", "entity_reach")), reach);
        return player;
    }

    @Test
    void reachStretchesEveryFilterWhileItPicksTargets() {
        for (ITargetFilter filter : filters) {
            assertEquals(List.of(target), filter.filterTargets(reach(4.5), EYE, AHEAD));
            // Once filterTargets has returned, the filter's own range reads 3 again.
            assertEquals(3.0, filter.getMaxRange());
            assertEquals(List.of(), filter.filterTargets(reach(3.0), EYE, AHEAD));
        }
    }

    @Test
    void noAttributeChangesNothingAndReachZeroGivesRangeZeroUntilTheCallReturns() {
        LivingEntity mob = new LivingEntity(level, new Vec3(0, 0, -5));
        LivingEntity near = new LivingEntity(level, new Vec3(1, 0, 0));
        for (ITargetFilter filter : filters) {
            // The mob has no reach set, so range stays 3. The player at offset zero passes every
            // shape, since its distance along the axis and from it are both 0, while the mob is
            // skipped as the attacker. Reach 0 then excludes even near at 1.
            assertEquals(List.of(player, near), filter.filterTargets(mob, EYE, AHEAD));
            assertEquals(List.of(), filter.filterTargets(reach(0), EYE, AHEAD));
            assertEquals(3.0, filter.getMaxRange());
        }
    }

    @Test
    void getMaxRangeReportsTheStretchedRangeDuringAnAttack() {
        // While CURRENT_ATTACKER is set, getMaxRange reports the attacker's reach of 4.5. A filter
        // built with range -1 is expected to report 0.0.
        AttackContext.CURRENT_ATTACKER.set(reach(4.5));
        for (ITargetFilter filter : filters) {
            assertEquals(4.5, filter.getMaxRange());
        }
        assertEquals(0.0, new RayFilter(-1, 0.5).getMaxRange());
        AttackContext.CURRENT_ATTACKER.remove();
        assertEquals(3.0, filters.get(0).getMaxRange());
    }

    @Test
    void aServerHitReachesATargetAtFourBlocksOnlyWithReachFourAndAHalf() {
        MeleeAction action = new MeleeAction(filters.get(1), 0, 5, 4);
        player.mainHand = new ItemStack(new MeleeItem());
        CombatProperties properties = new CombatProperties(reach(4.5));
        properties.preAttack(action, EYE, AHEAD);
        new CMeleeAttackRequest(action, 1, List.of()).handle(properties);
        assertEquals(15, target.health);
        reach(3.0);
        // The zero cooldown lets this preAttack pass and count 2 matches, so only the shorter
        // reach keeps the target at 4 from a second hit.
        properties.preAttack(action, EYE, AHEAD);
        new CMeleeAttackRequest(action, 2, List.of()).handle(properties);
        assertEquals(15, target.health);
    }
}
