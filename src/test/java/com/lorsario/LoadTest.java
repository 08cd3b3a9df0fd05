/*
 * Starts the mod and checks three things: one COMMON config with the expected defaults, a
 * mods.toml whose modId equals LorsaRio's @Mod value, and a mixin-added method in each patched
 * class.
 */
package com.lorsario;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

import org.junit.jupiter.api.Test;

/** Loads the mod as Forge does, under the launcher. */
class LoadTest {

    @Test
    void constructingTheModRegistersOneCommonConfig() {
        // Constructing LorsaRio registers its configs in ModLoadingContext. Exactly one is
        // expected, holding maxSpeedMultiplier 2.0 and minCooldownBuffer 2 under the combat
        // section.
        new LorsaRio();
        List<ModConfig> configs = ModLoadingContext.get().configs;
        assertEquals(1, configs.size());
        assertEquals(ModConfig.Type.COMMON, configs.get(0).type());
        ForgeConfigSpec spec = configs.get(0).spec();
        assertEquals(2.0, spec.getValues().get("combat.maxSpeedMultiplier").get());
        assertEquals(2, spec.getValues().get("combat.minCooldownBuffer").get());
    }

    @Test
    void modsTomlNamesTheModId() throws Exception {
        try (InputStream in = LorsaRio.class.getResourceAsStream("/META-INF/mods.toml")) {
            // Takes the first modId = "..." whose value is word characters only. Without mods.toml
            // on the classpath the stream is null and readAllBytes throws.
            Matcher modId = Pattern.compile("modId\\s*=\\s*\"(\\w+)\"").matcher(new String(in.readAllBytes()));
            assertTrue(modId.find());
            assertEquals(LorsaRio.class.getAnnotation(Mod.class).value(), modId.group(1));
        }
    }

    @Test
    void everyMixinIsAppliedToItsTarget() throws Exception {
        for (String target : List.of("me.xjqsh.lrtactical.capability.CombatProperties",
                "me.xjqsh.lrtactical.capability.CombatProperties$DelayAttack",
                "me.xjqsh.lrtactical.item.MeleeItem", "net.minecraft.world.entity.LivingEntity",
                "me.xjqsh.lrtactical.api.collision.RayFilter", "me.xjqsh.lrtactical.api.collision.OBBFilter",
                "me.xjqsh.lrtactical.api.collision.ConeFilter")) {
            // Class.forName loads each target, and a class counts as patched when any of its
            // declared method names contains lorsario$. The class name serves as the failure
            // message.
            assertTrue(Arrays.stream(Class.forName(target).getDeclaredMethods())
                    .anyMatch(method -> method.getName().contains("lorsario$")), target);
        }
    }
}
