package com.lorsario;

import com.lorsario.config.LorsaRioConfig;

import net.minecraftforge.fml.common.Mod;

/**
 * Tactical Melee Attribute Compat
 *
 * <p>Applies the vanilla attack_speed attribute and a reach multiplier to TACZ: Tactical Melee weapons.
 *
 * <ul>
 *   <li>Attack speed cooldown scaling</li>
 *   <li>Attack range (reach) for hit detection</li>
 * </ul>
 */
@Mod(LorsaRio.MOD_ID)
public class LorsaRio {

    public static final String MOD_ID = "lorsario";

    /**
     * Constructing the mod registers the config; touching SPEC also runs LorsaRioConfig's
     * static block that builds every value.
     */
    public LorsaRio() {
        LorsaRioConfig.register();
    }
}
