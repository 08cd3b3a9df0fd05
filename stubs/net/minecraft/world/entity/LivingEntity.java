// Stand-in for Minecraft's LivingEntity: health, attributes, a main hand and hurt.
package net.minecraft.world.entity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class LivingEntity extends Entity {

    public float health = 20;
    public ItemStack mainHand = new ItemStack(new Item());
    private final AttributeMap attributes = new AttributeMap();

    public LivingEntity(Level level, Vec3 position) {
        super(level, position);
    }

    /** The value of an attribute the entity has. */
    public double m_21133_(Attribute attribute) {
        return attributes.get(attribute);
    }

    /** The attribute map. */
    public AttributeMap m_21204_() {
        return attributes;
    }

    /** The main-hand stack. */
    public ItemStack m_21205_() {
        return mainHand;
    }

    /** hurt: refused while invulnerable for more than 10 ticks; a hit that lands starts 20 more. */
    public boolean m_6469_(DamageSource source, float amount) {
        if (f_19802_ > 10) return false;
        health -= amount;
        f_19802_ = 20;
        return true;
    }
}
