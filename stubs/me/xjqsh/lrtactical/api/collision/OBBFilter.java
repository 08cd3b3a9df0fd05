// Stand-in for lrtactical's OBBFilter: a box of maxRange along the look direction.
package me.xjqsh.lrtactical.api.collision;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public class OBBFilter implements ITargetFilter {

    private double maxRange;
    private final double halfWidth;
    private final double halfHeight;

    public OBBFilter(double maxRange, double halfWidth, double halfHeight) {
        this.maxRange = maxRange;
        this.halfWidth = halfWidth;
        this.halfHeight = halfHeight;
    }

    @Override
    public List<Entity> filterTargets(LivingEntity attacker, Vec3 origin, Vec3 direction) {
        Vec3 forward = direction.normalize();
        Vec3 side = forward.cross(new Vec3(0, 1, 0)).normalize();
        Vec3 up = side.cross(forward);
        return ITargetFilter.select(attacker, origin, offset -> {
            double along = offset.dot(forward);
            return along >= 0 && along <= maxRange
                    && Math.abs(offset.dot(side)) <= halfWidth && Math.abs(offset.dot(up)) <= halfHeight;
        });
    }

    @Override
    public double getMaxRange() {
        return maxRange;
    }
}
