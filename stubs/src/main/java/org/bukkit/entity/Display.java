// Stand-in for the Paper API: a display entity's transformation and billboard.
package org.bukkit.entity;

import org.bukkit.util.Transformation;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public class Display extends Entity {
    public enum Billboard {
        FIXED, VERTICAL, CENTER
    }

    private Transformation transformation = new Transformation(new Vector3f(), new Quaternionf(), new Vector3f(1, 1, 1), new Quaternionf());
    private Billboard billboard = Billboard.FIXED;

    /**
     * A copy; changes take effect through setTransformation.
     */
    public Transformation getTransformation() {
        return new Transformation(new Vector3f(transformation.getTranslation()), new Quaternionf(transformation.getLeftRotation()),
                new Vector3f(transformation.getScale()), new Quaternionf(transformation.getRightRotation()));
    }

    public void setTransformation(Transformation transformation) {
        // Null is accepted here, where Paper rejects it with an exception.
        this.transformation = transformation;
    }

    public Billboard getBillboard() {
        return billboard;
    }

    public void setBillboard(Billboard billboard) {
        this.billboard = billboard;
    }
}
