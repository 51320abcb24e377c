// Stand-in for the Paper API: a mutable 3D vector; the arithmetic changes it in place.
package org.bukkit.util;

import java.util.Objects;

public class Vector implements Cloneable {
    private double x;
    private double y;
    private double z;

    public Vector(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public Vector setY(double y) {
        this.y = y;
        return this;
    }

    public Vector add(Vector other) {
        x += other.x;
        y += other.y;
        z += other.z;
        return this;
    }

    public Vector subtract(Vector other) {
        x -= other.x;
        y -= other.y;
        z -= other.z;
        return this;
    }

    public Vector multiply(double factor) {
        x *= factor;
        y *= factor;
        z *= factor;
        return this;
    }

    public double length() {
        return Math.sqrt(x * x + y * y + z * z);
    }

    public Vector normalize() {
        return multiply(1 / length());
    }

    /**
     * Equal when each coordinate differs by less than a millionth, so rounding errors don't count;
     * the hash uses the coordinates rounded to millionths to match.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof Vector vector && Math.abs(x - vector.x) < 1e-6 && Math.abs(y - vector.y) < 1e-6 && Math.abs(z - vector.z) < 1e-6;
    }

    @Override
    public int hashCode() {
        return Objects.hash(Math.round(x * 1e6), Math.round(y * 1e6), Math.round(z * 1e6));
    }

    @Override
    public Vector clone() {
        return new Vector(x, y, z);
    }

    @Override
    public String toString() {
        return x + "," + y + "," + z;
    }
}
