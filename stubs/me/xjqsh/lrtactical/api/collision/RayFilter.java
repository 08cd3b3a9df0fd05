// Stand-in for lrtactical's RayFilter: a line of maxRange with a small radius around it.
package me.xjqsh.lrtactical.api.collision;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public class RayFilter implements ITargetFilter {

    private double maxRange;
    private final double radius;

    public RayFilter(double maxRange, double radius) {
        this.maxRange = maxRange;
        this.radius = radius;
    }

    @Override
    public List<Entity> filterTargets(LivingEntity attacker, Vec3 origin, Vec3 direction) {
        Vec3 forward = direction.normalize();
        return ITargetFilter.select(attacker, origin, offset -> {
            double along = offset.dot(forward);
            return along >= 0 && along <= maxRange && offset.subtract(forward.scale(along)).length() <= radius;
        });
    }

    @Override
    public double getMaxRange() {
        return maxRange;
    }
}
