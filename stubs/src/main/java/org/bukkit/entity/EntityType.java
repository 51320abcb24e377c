// Stand-in for the Paper API: the entity types that the plugin spawns, each with its class.
package org.bukkit.entity;

/**
 * Only these constants and their classes exist here; Paper's EntityType lists every type, with
 * keys and spawnability.
 */
public enum EntityType {
    ARMOR_STAND(ArmorStand.class), BAT(Bat.class), BEE(Bee.class), BLAZE(Blaze.class), BLOCK_DISPLAY(BlockDisplay.class), CAT(Cat.class),
    CAVE_SPIDER(CaveSpider.class), CHICKEN(Chicken.class), CREEPER(Creeper.class), ELDER_GUARDIAN(ElderGuardian.class),
    ENDERMAN(Enderman.class), EVOKER(Evoker.class), EXPERIENCE_BOTTLE(ThrownExpBottle.class), EXPERIENCE_ORB(ExperienceOrb.class),
    FIREBALL(Fireball.class), HOGLIN(Hoglin.class), HORSE(Horse.class), INTERACTION(Interaction.class), IRON_GOLEM(IronGolem.class),
    ITEM_DISPLAY(ItemDisplay.class), MANNEQUIN(Mannequin.class), MINECART(Minecart.class), PIGLIN(Piglin.class), RABBIT(Rabbit.class),
    SHEEP(Sheep.class), SILVERFISH(Silverfish.class), SKELETON(Skeleton.class), SLIME(Slime.class), SPIDER(Spider.class),
    TEXT_DISPLAY(TextDisplay.class), TNT(TNTPrimed.class), WANDERING_TRADER(WanderingTrader.class), WOLF(Wolf.class), ZOMBIE(Zombie.class);

    private final Class<? extends Entity> entityClass;

    EntityType(Class<? extends Entity> entityClass) {
        this.entityClass = entityClass;
    }

    public Class<? extends Entity> getEntityClass() {
        return entityClass;
    }
}
