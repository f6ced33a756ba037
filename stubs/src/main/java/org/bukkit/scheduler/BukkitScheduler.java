/* Stand-in for the Bukkit server API (see README), written for this plug-in: not the real API. */
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.bukkit.plugin.Plugin;

/**
 * Runs each task once the server has ticked the number of times it was delayed by.
 */
public class BukkitScheduler {

	private final TreeMap<Long, List<Runnable>> waiting = new TreeMap<Long, List<Runnable>>();
	private long ticks;

	public void scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		long due = ticks + delay;
		if (!waiting.containsKey(due)) {
			waiting.put(due, new ArrayList<Runnable>());
		}
		waiting.get(due).add(task);
	}

	public boolean hasWaitingTasks() {
		return !waiting.isEmpty();
	}

	public void tick() {
		ticks++;
		List<Runnable> due = waiting.remove(ticks);
		if (due != null) {
			for (Runnable task : due) {
				task.run();
			}
		}
	}
}
