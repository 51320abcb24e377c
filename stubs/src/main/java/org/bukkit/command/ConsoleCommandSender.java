// Stand-in for the Paper API: the server console, which keeps what it was told.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.text.Component;

public class ConsoleCommandSender implements CommandSender {
    private final List<Component> messages = new ArrayList<>();

    @Override
    public void sendMessage(String message) {
        messages.add(Component.text(message));
    }

    @Override
    public void sendMessage(Component message) {
        messages.add(message);
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }

    public List<Component> getMessages() {
        return messages;
    }
}
