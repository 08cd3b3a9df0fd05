// Stand-in for lrtactical's MeleeItem.
package me.xjqsh.lrtactical.item;

import java.util.List;

import me.xjqsh.lrtactical.api.item.IMeleeWeapon;
import me.xjqsh.lrtactical.api.melee.MeleeAction;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public class MeleeItem extends Item implements IMeleeWeapon {

    @Override
    public int getAttackDelay(Player player, ItemStack stack, MeleeAction action, int comboIndex) {
        return action.windUp()[comboIndex % action.windUp().length];
    }

    @Override
    public boolean isSame(ItemStack a, ItemStack b) {
        return a.m_41720_() == b.m_41720_();
    }

    @Override
    public List<Entity> collectTargets(Player attacker, ItemStack stack, MeleeAction action, Vec3 eye, Vec3 dir) {
        return action.filter().filterTargets(attacker, eye, dir);
    }

    @Override
    public void attack(Player attacker, ItemStack stack, MeleeAction action, List<Entity> targets, int count) {
        for (Entity target : targets) {
            if (target instanceof LivingEntity living) {
                living.m_6469_(new DamageSource(), action.damage());
            }
        }
    }
}
