// Stand-in for the Paper API: scaffolding, which may be a bottom piece.
package org.bukkit.block.data.type;

import org.bukkit.Material;
import org.bukkit.block.data.BlockData;

public class Scaffolding extends BlockData {
    private boolean bottom;

    public Scaffolding(Material material) {
        super(material);
    }

    public boolean isBottom() {
        return bottom;
    }

    public void setBottom(boolean bottom) {
        this.bottom = bottom;
    }
}
