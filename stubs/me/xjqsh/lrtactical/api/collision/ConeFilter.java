// Stand-in for lrtactical's ConeFilter: a cone of maxRange with a half angle in degrees.
package me.xjqsh.lrtactical.api.collision;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public class ConeFilter implements ITargetFilter {

    private double maxRange;
    private final double halfAngle;

    public ConeFilter(double maxRange, double halfAngle) {
        this.maxRange = maxRange;
        this.halfAngle = halfAngle;
    }

    @Override
    public List<Entity> filterTargets(LivingEntity attacker, Vec3 origin, Vec3 direction) {
        Vec3 forward = direction.normalize();
        double cos = Math.cos(Math.toRadians(halfAngle));
        return ITargetFilter.select(attacker, origin, offset ->
                offset.length() <= maxRange && offset.dot(forward) >= offset.length() * cos);
    }

    @Override
    public double getMaxRange() {
        return maxRange;
    }
}
