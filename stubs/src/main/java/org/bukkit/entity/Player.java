// Stand-in for Bukkit's Player: only the members JMMessages calls.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
	double getHealth();
}
