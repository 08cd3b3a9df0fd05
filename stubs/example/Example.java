// Does the game's part around the mod, and no more: loads it as Forge does and runs one melee hit
// from a client to a server. Arguments: filter (ray, obb or cone), attack speed, forge:entity_reach,
// then the targets' distances.
package example;

import com.lorsario.LorsaRio;

import java.util.Arrays;
import java.util.List;

import me.xjqsh.lrtactical.api.collision.ConeFilter;
import me.xjqsh.lrtactical.api.collision.ITargetFilter;
import me.xjqsh.lrtactical.api.collision.OBBFilter;
import me.xjqsh.lrtactical.api.collision.RayFilter;
import me.xjqsh.lrtactical.api.melee.MeleeAction;
import me.xjqsh.lrtactical.capability.CombatProperties;
import me.xjqsh.lrtactical.item.MeleeItem;
import me.xjqsh.lrtactical.network.NetworkHandler;
import me.xjqsh.lrtactical.network.message.CMeleeAttackRequest;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;

public class Example {

    public static void main(String[] args) {
        new LorsaRio();
        ModLoadingContext.get().configs.get(0).spec().getValues()
                .forEach((key, value) -> System.out.println(key + " = " + value.get()));

        ITargetFilter filter = switch (args.length > 0 ? args[0] : "ray") {
            case "ray" -> new RayFilter(3, 0.5);
            case "obb" -> new OBBFilter(3, 1, 1);
            case "cone" -> new ConeFilter(3, 30);
            default -> throw new IllegalArgumentException("filter: ray, obb or cone");
        };
        MeleeAction action = new MeleeAction(filter, 10, 5, 4);
        ItemStack sword = new ItemStack(new MeleeItem());
        Player client = player(new Level(true), sword, args);
        Player server = player(new Level(false), sword, args);
        List<LivingEntity> targets = Arrays.stream(args.length > 3 ? Arrays.copyOfRange(args, 3, args.length)
                        : new String[] {"2", "4", "5"})
                .map(distance -> new LivingEntity(server.m_9236_(), new Vec3(Double.parseDouble(distance), 0, 0)))
                .toList();
        // Minecraft's hurt still deals a hit's excess over the last one during invulnerability,
        // but the stub's m_6469_ refuses any hit while f_19802_ exceeds 10, so this first target
        // keeps its health.
        targets.get(0).f_19802_ = 20;

        CombatProperties clientProperties = new CombatProperties(client);
        // The stub's m_146892_ gives the feet position, while Minecraft's getEyePosition adds the
        // eye height, so here the origin and the targets all sit at y 0.
        clientProperties.preAttack(action, client.m_146892_(), client.m_20154_());
        System.out.println("client: cooldown " + clientProperties.getCoolDownTick() + " ticks");
        new CombatProperties.DelayAttack(sword, action, clientProperties.getActionCount(action)).perform(client);
        CMeleeAttackRequest request = NetworkHandler.CHANNEL.toServer.remove(0);
        System.out.println("client: the request to the server carries " + request.entities().size() + " targets");

        CombatProperties serverProperties = new CombatProperties(server);
        serverProperties.preAttack(action, server.m_146892_(), server.m_20154_());
        request.handle(serverProperties);
        for (LivingEntity target : targets) {
            System.out.printf("server: target at %.1f: health %.1f, f_19802_ %d%n",
                    target.position.x(), target.health, target.f_19802_);
        }
    }

    private static Player player(Level level, ItemStack stack, String[] args) {
        Player player = new Player(level, new Vec3(0, 0, 0));
        player.mainHand = stack;
        player.m_21204_().put(Attributes.f_22283_, args.length > 1 ? Double.parseDouble(args[1]) : 8.0);
        player.m_21204_().put(ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation("forge", "entity_reach")),
                args.length > 2 ? Double.parseDouble(args[2]) : 4.5);
        return player;
    }
}
