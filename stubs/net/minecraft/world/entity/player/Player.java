// Stand-in for Minecraft's Player: attack speed 4.0 and forge:entity_reach 3.0 by default.
package net.minecraft.world.entity.player;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

public class Player extends LivingEntity {

    public Player(Level level, Vec3 position) {
        super(level, position);
        // Stores attack speed 4.0 and reach 3.0 as plain map values, without Minecraft's attribute
        // modifiers.
        m_21204_().put(Attributes.f_22283_, 4.0);
        m_21204_().put(ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation("forge", "entity_reach")), 3.0);
    }
}
