// Stand-in for Forge's ForgeRegistries: the attribute registry holds forge:entity_reach.
package net.minecraftforge.registries;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;

public final class ForgeRegistries {

    /**
     * Only forge:entity_reach is registered, so any other key gives null.
     */
    public static final Registry<Attribute> ATTRIBUTES =
            new Registry<>(Map.of(new ResourceLocation("forge", "entity_reach"), new Attribute()));

    public record Registry<V>(Map<ResourceLocation, V> entries) {

        public V getValue(ResourceLocation key) {
            return entries.get(key);
        }
    }
}
