/*
 * Plugin entry point that, on enable, shares one GUI as event listener and as the jewels command
 * executor, then fills the config's Worlds list with every loaded world's name.
 */
package j.craterhater.main;

import j.craterhater.commandhandler.CommandHandler;
import j.craterhater.gui.GUI;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin{
	public void onEnable(){
		GUI gui = new GUI(this);
		Bukkit.getPluginManager().registerEvents(gui, this);
		getCommand("jewels").setExecutor(new CommandHandler(gui, this));
		// Seeds only when the key is missing, so an edited Worlds list survives restarts.
		if(getConfig().get("Worlds") == null){
			ArrayList<String> worlds = new ArrayList<>();
			for(World w : Bukkit.getWorlds()){
				worlds.add(w.getName());
			}
			getConfig().set("Worlds", worlds);
			saveConfig();
		}
	}
}
