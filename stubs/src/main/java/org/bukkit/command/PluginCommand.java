// Stand-in for the Paper API, written from the plugin's calls; not the real API.
package org.bukkit.command;

/**
 * A command that plugin.yml declares. It goes to the plugin itself until setExecutor names another
 * executor.
 */
public class PluginCommand extends Command {

    private CommandExecutor executor;

    public PluginCommand(String name, CommandExecutor owner) {
        super(name);
        this.executor = owner;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public boolean execute(CommandSender sender, String label, String[] args) {
        return executor.onCommand(sender, this, label, args);
    }
}
