// Stand-in for lrtactical's target filters: the shape a melee action hits.
package me.xjqsh.lrtactical.api.collision;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public interface ITargetFilter {

    List<Entity> filterTargets(LivingEntity attacker, Vec3 origin, Vec3 direction);

    double getMaxRange();

    /** The living entities of the attacker's level, but the attacker, whose offset from origin is in the shape. */
    static List<Entity> select(LivingEntity attacker, Vec3 origin, Predicate<Vec3> inShape) {
        List<Entity> targets = new ArrayList<>();
        for (Entity entity : attacker.m_9236_().entities) {
            if (entity != attacker && entity instanceof LivingEntity && inShape.test(entity.position.subtract(origin))) {
                targets.add(entity);
            }
        }
        return targets;
    }
}
