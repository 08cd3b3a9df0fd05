// Stand-in for Minecraft's AttributeMap: the value of each attribute an entity has.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;

public class AttributeMap extends HashMap<Attribute, Double> {

    /** Whether the entity has the attribute. */
    public boolean m_22171_(Attribute attribute) {
        return containsKey(attribute);
    }
}
