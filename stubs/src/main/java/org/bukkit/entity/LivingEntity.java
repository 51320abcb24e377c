// Stand-in for the Paper API: health, attributes at their defaults until set, potion effects by
// type, equipment and no-damage ticks. Damage lowers health; a mob at 0 health is removed.
package org.bukkit.entity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new EnumMap<>(Attribute.class);
    private final Map<PotionEffectType, PotionEffect> potionEffects = new EnumMap<>(PotionEffectType.class);
    private final EntityEquipment equipment = new EntityEquipment();
    private double health = 20;
    private int noDamageTicks;
    private boolean invisible;
    protected double eyeHeight = 1.62;

    public AttributeInstance getAttribute(Attribute attribute) {
        // Never null here; Paper gives null for attributes the type lacks.
        return attributes.computeIfAbsent(attribute, AttributeInstance::new);
    }

    public double getHealth() {
        return health;
    }

    /**
     * Health above the maximum is rejected, as on a server.
     */
    public void setHealth(double health) {
        if (health < 0 || health > getAttribute(Attribute.MAX_HEALTH).getValue()) {
            throw new IllegalArgumentException("Health must be between 0 and the maximum health, was " + health);
        }
        // Setting 0 here neither kills nor removes; Paper kills the entity.
        this.health = health;
    }

    public boolean isDead() {
        return health <= 0;
    }

    public void damage(double amount) {
        // Invulnerability and no-damage ticks are ignored here, unlike Paper's damage.
        health = Math.max(0, health - amount);
        if (isDead() && !(this instanceof Player)) {
            remove();
        }
    }

    public boolean addPotionEffect(PotionEffect effect) {
        // Any new effect replaces the old one of its type; a server keeps the stronger one.
        potionEffects.put(effect.getType(), effect);
        return true;
    }

    public PotionEffect getPotionEffect(PotionEffectType type) {
        return potionEffects.get(type);
    }

    public boolean hasPotionEffect(PotionEffectType type) {
        return potionEffects.containsKey(type);
    }

    public Collection<PotionEffect> getActivePotionEffects() {
        return potionEffects.values();
    }

    public boolean clearActivePotionEffects() {
        boolean hadEffects = !potionEffects.isEmpty();
        potionEffects.clear();
        return hadEffects;
    }

    public EntityEquipment getEquipment() {
        return equipment;
    }

    public int getNoDamageTicks() {
        return noDamageTicks;
    }

    public void setNoDamageTicks(int noDamageTicks) {
        this.noDamageTicks = noDamageTicks;
    }

    public boolean isInvisible() {
        return invisible;
    }

    public void setInvisible(boolean invisible) {
        this.invisible = invisible;
    }

    public Location getEyeLocation() {
        return getLocation().add(0, eyeHeight, 0);
    }
}
