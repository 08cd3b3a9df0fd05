/*
 * Builds a Forge COMMON config spec with a single "combat" section holding two bounded values, the
 * attack-speed cap and the cooldown buffer, and registers it with the mod loading context. The
 * static block runs once, on first access to the class, so SPEC and both values are final and
 * fully built before register() passes SPEC on.
 */
package com.lorsario.config;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;

/**
 * Configuration for Tactical Melee Attribute Compat.
 *
 * <p>Controls attack speed scaling behavior.
 */
public final class LorsaRioConfig {

    /**
     * Built last, from the same builder as both values; register() hands it to Forge.
     */
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.DoubleValue MAX_SPEED_MULTIPLIER;
    public static final ForgeConfigSpec.IntValue MIN_COOLDOWN_BUFFER;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        builder.comment("Tactical Melee Attribute Compat - Configuration");

        // push and pop must pair so both values sit under the combat path, e.g.
        // combat.maxSpeedMultiplier.
        builder.push("combat");

        // Read through get() when cooldowns are scaled; the spec keeps it within 0.1 to 100.0, and
        // with the 4.0 base the default 2.0 caps effective attack speed at 8.0.
        MAX_SPEED_MULTIPLIER = builder
                .comment("Maximum attack speed multiplier relative to the vanilla base (4.0).",
                        "Limits how much the attack_speed attribute can shorten cooldowns.",
                        "Higher values let fast weapons scale further while keeping slow weapons",
                        "distinct. If all weapons hit the attackDelay floor, this cap becomes",
                        "irrelevant — raise it to restore scaling headroom.",
                        "Default: 2.0 (at most 2x faster than default)")
                .defineInRange("maxSpeedMultiplier", 2.0, 0.1, 100.0);

        // Whole ticks from 0 to 20; e.g. an attackDelay of 6 with the default 2 gives a floor of 8
        // ticks, 400 ms.
        MIN_COOLDOWN_BUFFER = builder
                .comment("Minimum cooldown = weapon's attackDelay + this buffer (ticks, 1 tick = 50ms).",
                        "Prevents the cooldown from expiring before the client can finish its",
                        "attack animation and send the damage request to the server.",
                        "2 (default): safe for most connections, ~2 tick margin for network latency.",
                        "1: tighter, may drop the occasional combo hit under lag.",
                        "0: no buffer — cooldown can be as short as attackDelay. Combos may lose",
                        "    animation sync, but damage is still applied thanks to the timeout bypass.")
                .defineInRange("minCooldownBuffer", 2, 0, 20);

        builder.pop();

        SPEC = builder.build();
    }

    public static void register() {
        // A COMMON config is loaded on both the client and the server.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, SPEC);
    }
}
