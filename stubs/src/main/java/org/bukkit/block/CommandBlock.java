// Stand-in for the Paper API: a command block's command; nothing runs it.
package org.bukkit.block;

public class CommandBlock extends BlockState {
    private String command = "";

    public CommandBlock(Block block) {
        super(block);
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }
}
