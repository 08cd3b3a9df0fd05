// Stand-in for Minecraft's Attributes.
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {

    /** generic.attack_speed */
    public static final Attribute f_22283_ = new Attribute();
}
