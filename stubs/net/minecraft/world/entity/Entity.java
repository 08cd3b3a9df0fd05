// Stand-in for Minecraft's Entity: a position, a look direction and invulnerable time in a level.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {

    /** Invulnerable time in ticks. */
    public int f_19802_;
    public Vec3 position;
    public Vec3 look = new Vec3(1, 0, 0);
    private final Level level;

    public Entity(Level level, Vec3 position) {
        this.level = level;
        this.position = position;
        level.entities.add(this);
    }

    /** The level. */
    public Level m_9236_() {
        return level;
    }

    /** The eye position; the stand-in's eyes sit at its position. */
    public Vec3 m_146892_() {
        return position;
    }

    /** The look direction. */
    public Vec3 m_20154_() {
        return look;
    }
}
