/*
 * Checks the melee behaviour that the mod's mixins give lrtactical's combat classes once the
 * launcher has applied them. It covers cooldown scaling by Attributes.f_22283_, what
 * DelayAttack.perform queues on each side, and how CMeleeAttackRequest.handle picks targets and
 * lands hits. Players and targets live in each test instance's own client or server Level. A hit
 * only lands after preAttack has counted the action, and only when the request carries that same
 * count.
 */
package com.lorsario;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.lorsario.util.AttackContext;

import java.util.List;

import me.xjqsh.lrtactical.api.collision.RayFilter;
import me.xjqsh.lrtactical.api.melee.MeleeAction;
import me.xjqsh.lrtactical.capability.CombatProperties;
import me.xjqsh.lrtactical.item.MeleeItem;
import me.xjqsh.lrtactical.network.NetworkHandler;
import me.xjqsh.lrtactical.network.message.CMeleeAttackRequest;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** The combat jobs, through the mixins as the launcher applies them. */
class CombatTest {

    private final Level client = new Level(true);
    private final Level server = new Level(false);
    private final MeleeItem sword = new MeleeItem();
    /**
     * A ray of range 3 and radius 0.5, with cooldown 0, damage 5 and one wind-up of 4 ticks. The
     * zero cooldown lets preAttack succeed again and again on the same properties.
     */
    private final MeleeAction action = new MeleeAction(new RayFilter(3, 0.5), 0, 5, 4);

    private static Player holding(Level level, Item item) {
        Player player = new Player(level, new Vec3(0, 0, 0));
        player.mainHand = new ItemStack(item);
        return player;
    }

    private static LivingEntity target(Level level, double distance) {
        return new LivingEntity(level, new Vec3(distance, 0, 0));
    }

    /**
     * Runs one preAttack for a new server player holding the sword, with attackSpeed under
     * Attributes.f_22283_ and a copy of the action that differs only in its cooldown, so
     * getCoolDownTick shows what was stored.
     */
    private CombatProperties preAttack(double attackSpeed, int coolDown) {
        Player player = holding(server, sword);
        player.m_21204_().put(Attributes.f_22283_, attackSpeed);
        CombatProperties properties = new CombatProperties(player);
        properties.preAttack(new MeleeAction(action.filter(), coolDown, 5, 4), null, null);
        return properties;
    }

    @Test
    void attackSpeedScalesTheCooldownDownToTheFloor() {
        // The stub's preAttack alone would store 10 and 40 as given. Speed 8 is expected to halve
        // 40 to 20, while 10 would halve to 5 and is expected to stop at 6 instead.
        assertEquals(6, preAttack(8, 10).getCoolDownTick());
        assertEquals(20, preAttack(8, 40).getCoolDownTick());
    }

    @Test
    void cooldownCountsSpeedAboveTheCapAsTheCapAndIsLeftAloneOtherwise() {
        // Speed 16 gives the same 20 as speed 8, speed 0 leaves 40 as it is, and a cooldown of 0
        // stays 0.
        assertEquals(20, preAttack(16, 40).getCoolDownTick());
        assertEquals(40, preAttack(0, 40).getCoolDownTick());
        assertEquals(0, preAttack(8, 0).getCoolDownTick());
        // A second preAttack while 20 ticks remain is refused and must leave the stored cooldown
        // untouched.
        CombatProperties refused = preAttack(8, 40);
        assertFalse(refused.preAttack(action, null, null));
        assertEquals(20, refused.getCoolDownTick());
    }

    private List<CMeleeAttackRequest> perform(Level level, Item stored, Item held) {
        // CHANNEL is static and shared by all tests, so requests from an earlier call would
        // otherwise stay in the returned list.
        NetworkHandler.CHANNEL.toServer.clear();
        Player player = holding(level, held);
        target(level, 2);
        new CombatProperties.DelayAttack(new ItemStack(stored), action, 1).perform(player);
        return NetworkHandler.CHANNEL.toServer;
    }

    @Test
    void clientSendsOnlyTheIntentToHit() {
        // The target at distance 2 lies within the ray's range of 3, yet the client's request is
        // expected to name no entities.
        assertEquals(List.of(new CMeleeAttackRequest(action, 1, List.of())), perform(client, sword, sword));
    }

    @Test
    void performRunsUnchangedForSubclassesSwitchedItemsAndTheServer() {
        Item subclass = new MeleeItem() { };
        assertEquals(1, perform(client, subclass, subclass).get(0).entities().size());
        // The held plain Item differs from the stored sword's item, so isSame fails and nothing is
        // queued.
        assertEquals(List.of(), perform(client, sword, new Item()));
        assertEquals(1, perform(server, sword, sword).get(0).entities().size());
    }

    private CombatProperties prepared(Player player) {
        CombatProperties properties = new CombatProperties(player);
        properties.preAttack(action, null, null);
        return properties;
    }

    @Test
    void serverPicksTheTargetsAndLandsOnlyAHitItsPreAttackCounted() {
        CombatProperties properties = new CombatProperties(holding(server, sword));
        LivingEntity near = target(server, 2);
        LivingEntity far = target(server, 10);
        // With nothing prepared, postAttack returns at once and this request lands no hit.
        new CMeleeAttackRequest(action, 1, List.of(far)).handle(properties);
        assertEquals(20, near.health);
        properties.preAttack(action, null, null);
        // Count 1 now matches. The request names only the far target at 10, yet the near one at 2
        // takes the 5 damage, so the server picks the targets itself.
        new CMeleeAttackRequest(action, 1, List.of(far)).handle(properties);
        assertEquals(15, near.health);
        assertEquals(20, far.health);
    }

    @Test
    void preparedCountIsKeptAndTheClientAndSubclassesKeepTheirTargets() {
        CombatProperties properties = new CombatProperties(holding(server, sword));
        LivingEntity near = target(server, 2);
        properties.preAttack(action, null, null);
        // Both calls pass because the cooldown is 0, leaving the prepared count at 2. A count-1
        // request returns without clearing the prepared attack, so the count-2 request still
        // lands.
        properties.preAttack(action, null, null);
        new CMeleeAttackRequest(action, 1, List.of()).handle(properties);
        assertEquals(20, near.health);
        new CMeleeAttackRequest(action, 2, List.of()).handle(properties);
        assertEquals(15, near.health);

        // On the client side, or with a MeleeItem subclass, the request's own list is kept, so the
        // far target at 10 is hit.
        for (Player player : List.of(holding(client, sword), holding(server, new MeleeItem() { }))) {
            LivingEntity far = target(player.m_9236_(), 10);
            new CMeleeAttackRequest(action, 1, List.of(far)).handle(prepared(player));
            assertEquals(15, far.health);
        }
    }

    @Test
    void meleeHitsPassInvulnerabilityFrames() {
        LivingEntity near = target(server, 2);
        near.f_19802_ = 20;
        new CMeleeAttackRequest(action, 1, List.of()).handle(prepared(holding(server, sword)));
        assertEquals(15, near.health);
        assertEquals(20, near.f_19802_);
        // After handle returns, CURRENT_ATTACKER is expected to be cleared. A later plain m_6469_
        // call is then refused while f_19802_ is still 20.
        assertNull(AttackContext.CURRENT_ATTACKER.get());
        assertFalse(near.m_6469_(new DamageSource(), 5));
        assertEquals(15, near.health);
    }
}
