/*
 * Runs a jewel-swapping game in chests and keeps a nine-spot high-score table in the plugin
 * config. Start calls game, which registers a board in owner and starts loop. loop drops jewels
 * and refills the top row every 3 ticks until the board is full, then passes it to handle. handle
 * scores runs and, when it found any, moves play to a new board titled with the new total and
 * calls loop again, so cascades repeat until none is left. A click swaps two jewels only if hasRun
 * then sees a run, and close records the score unless reopening lists the player.
 */
package j.craterhater.gui;

import j.craterhater.main.Main;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Jewel-matching game on a 54-slot chest of six rows of nine. Slot i has horizontal neighbours i-1
 * and i+1 within its row and vertical neighbours i-9 and i+9. The current score is kept only in
 * the board's title.
 */
public class GUI implements Listener {

	/**
	 * Boards made by game or handle; close removes each one again.
	 */
	ArrayList<Inventory> invs = new ArrayList<Inventory>();
	/**
	 * Player name to the board that player is on now. loop looks it up on every pass, so once
	 * close removes the entry the scheduled refills stop.
	 */
	HashMap<String, Inventory> owner = new HashMap<String, Inventory>();
	/**
	 * Boards that are filling or being scored. Only the key's presence matters: while a board is a
	 * key, click ignores swaps on it. loop and the scoring branch of handle add it; handle removes
	 * it once a move is possible, and close removes it.
	 */
	HashMap<Inventory, Boolean> inAction = new HashMap<Inventory, Boolean>();
	Main main;

	public GUI(Main main) {
		this.main = main;
	}

	/*
	 * This is the GUI for the main menu
	 */

	public void main(Player p) {
		// click tells the two buttons apart by material, diamond for Start and paper for
		// Leaderboard, not by slot or name.
		Inventory inv = Bukkit.createInventory(p, 9, ChatColor.WHITE + "Jewels Main Menu");

		/*
		 * Start Button
		 */
		ItemStack is = new ItemStack(Material.DIAMOND);
		ItemMeta im = is.getItemMeta();
		im.setDisplayName(ChatColor.WHITE + "" + ChatColor.BOLD + "Start");
		is.setItemMeta(im);
		inv.setItem(4, is);

		/*
		 * Leaderboard Button
		 */
		ItemStack is1 = new ItemStack(Material.PAPER);
		ItemMeta im1 = is1.getItemMeta();
		im1.setDisplayName(ChatColor.WHITE + "" + ChatColor.BOLD + "Leaderboard");
		is1.setItemMeta(im1);
		inv.setItem(0, is1);
		p.openInventory(inv);
	}
	/*
	 * This is the GUI for the leaderboard
	 */

	public void leaderboard(Player p) {
		Inventory inv = Bukkit.createInventory(p, 9, ChatColor.WHITE + "Jewels Leaderboard");
		// ID runs one ahead of i, so slot i shows spot i+1 from the config keys LeaderboardN for
		// points and LeaderboardNPlayer for the name. Example: slot 0 reads Leaderboard1 and
		// Leaderboard1Player, and shows Empty when no name is stored.
		int ID = 0;
		for (int i = 0; i < 9; i++) {
			ID++;
			ItemStack is = new ItemStack(Material.DIAMOND);
			ItemMeta im = is.getItemMeta();
			im.setDisplayName(ChatColor.WHITE + "" + ChatColor.BOLD + "Spot " + ID);
			ArrayList<String> lore = new ArrayList<String>();
			if (main.getConfig().getString("Leaderboard" + ID + "Player") == null) {
				lore.add(ChatColor.GRAY + "Empty");
			} else {
				lore.add(ChatColor.GRAY + "By: " + main.getConfig().getString("Leaderboard" + ID + "Player"));
				lore.add(ChatColor.GRAY + "Points: " + main.getConfig().getInt("Leaderboard" + ID));
			}
			im.setLore(lore);
			is.setItemMeta(im);
			inv.setItem(i, is);
		}
		p.openInventory(inv);
	}

	/**
	 * The board starts empty and loop fills it. score is 0 from the menu and the carried total
	 * when a nether star restarts play. owner must be set before loop runs, since loop does
	 * nothing for a player without an entry.
	 */
	public void game(Player p, int score) {
		// ====== Jewel Game ======
		Inventory inv = Bukkit.createInventory(p, 54, ChatColor.WHITE + "Jewels, Score: " + score);
		invs.add(inv);
		owner.put(p.getName(), inv);
		p.openInventory(inv);
		loop(p);
		// ===== End =====
	}

	/**
	 * One refill pass, repeated every 3 ticks while any slot is empty. Rows are shifted bottom up,
	 * so a single gap in a column climbs to the top row in one pass and is filled there, while
	 * stacked gaps need one pass each. Example: with 45 and 36 empty, the first pass shifts the
	 * column from 36 upward and leaves 45 empty for the next pass. Once no slot is empty, handle
	 * scores the board.
	 */
	public void loop(Player p) {
		if (owner.containsKey(p.getName())) {
			Inventory inv = owner.get(p.getName());
			boolean hasEmpty = false;
			for (ItemStack is : inv.getContents()) {
				if (is == null) {
					hasEmpty = true;
					break;
				}
			}
			if (hasEmpty) {
				inAction.put(inv, true);
				// Move each jewel above an empty slot down into it.
				for (int i = 45; i < 54; i++) {
					// Moving the jewel down leaves the slot above empty, so the next row's loop
					// pulls into it in the same pass.
					if (inv.getItem(i) == null) {
						inv.setItem(i, inv.getItem(i - 9));
						inv.setItem(i - 9, new ItemStack(Material.AIR));
					}
				}
				for (int i = 36; i < 45; i++) {
					if (inv.getItem(i) == null) {
						inv.setItem(i, inv.getItem(i - 9));
						inv.setItem(i - 9, new ItemStack(Material.AIR));
					}
				}
				for (int i = 27; i < 36; i++) {
					if (inv.getItem(i) == null) {
						inv.setItem(i, inv.getItem(i - 9));
						inv.setItem(i - 9, new ItemStack(Material.AIR));
					}
				}
				for (int i = 18; i < 27; i++) {
					if (inv.getItem(i) == null) {
						inv.setItem(i, inv.getItem(i - 9));
						inv.setItem(i - 9, new ItemStack(Material.AIR));
					}
				}
				for (int i = 9; i < 18; i++) {
					if (inv.getItem(i) == null) {
						inv.setItem(i, inv.getItem(i - 9));
						inv.setItem(i - 9, new ItemStack(Material.AIR));
					}
				}
				/*
				 * Fill empty slots in the top row with new jewels
				 */
				for (int i = 0; i < 9; i++) {
					if (inv.getItem(i) == null) {
						inv.setItem(i, getRandomJewel());
					}
				}
				// The next pass runs on the main server thread 3 ticks later, so the player sees
				// the jewels fall; it stops on its own once owner no longer holds the player.
				main.getServer().getScheduler().scheduleSyncDelayedTask(main, new Runnable() {
					public void run() {
						loop(p);
					}
				}, 3l);
			} else {
				handle(p, inv);
			}
		}
	}

	/**
	 * True when any slot is the middle of three of the same material in a column or a row. Only
	 * material is compared, so a marked jewel still matches. Vertical middles must lie in rows 1
	 * to 4 and horizontal ones in columns 1 to 7, which keeps i-1 and i+1 in the same row.
	 * Example: diamonds in 19, 20 and 21 make 20 a middle, so the result is true; diamonds in 17,
	 * 18 and 19 are not a run, since 18 is in column 0.
	 */
	public boolean hasRun(Inventory inv) {
		boolean found = false;
		for (int i = 0; i < 54; i++) {
			if (inv.getItem(i) != null) {
				Material m = inv.getItem(i).getType();
				boolean by1 = false;
				boolean bx1 = false;

				int y = i - 9;
				int y2 = i + 9;
				if (y > -1 && y2 < 54) {
					if (inv.getItem(y) != null && inv.getItem(y2) != null) {
						if (inv.getItem(y).getType() == m && inv.getItem(y2).getType() == m) {
							by1 = true;
						}
					}
				}

				int x = i - 1;
				int x2 = i + 1;
				if (i % 9 > 0 && i % 9 < 8) {
					if (inv.getItem(x) != null && inv.getItem(x2) != null) {
						if (inv.getItem(x).getType() == m && inv.getItem(x2).getType() == m) {
							bx1 = true;
						}
					}
				}

				if (by1) {
					found = true;
				}
				if (bx1) {
					found = true;
				}

			}
		}
		return found;
	}

	/**
	 * Scores and clears every run of three, treating each slot in turn as the centre. A run adds 1
	 * point, and a matching jewel two slots past either end adds 1 more and is cleared at once.
	 * Example: four equal jewels in slots 18 to 21 give 2 points.
	 */
	public void handle(Player p, Inventory inv) {
		boolean found = false;
		int points = 0;
		for (int i = 0; i < 54; i++) {
			if (inv.getItem(i) != null) {
				Material m = inv.getItem(i).getType();
				boolean by1 = false;
				boolean bx1 = false;

				int y = i - 9;
				int y2 = i + 9;
				int y3 = i - 18;
				int y4 = i + 18;
				if (y > -1 && y2 < 54) {
					if (inv.getItem(y) != null && inv.getItem(y2) != null) {
						if (inv.getItem(y).getType() == m && inv.getItem(y2).getType() == m) {
							by1 = true;
							points++;
							// When there is an extra jewel in line.
							if (y3 > -1) {
								if (inv.getItem(y3) != null) {
									if (inv.getItem(y3).getType() == m) {
										points++;
										inv.setItem(y3, new ItemStack(Material.AIR));
									}
								}
							}
							// When there is an extra jewel in line.
							if (y4 < 54) {
								if (inv.getItem(y4) != null) {
									if (inv.getItem(y4).getType() == m) {
										points++;
										inv.setItem(y4, new ItemStack(Material.AIR));
									}
								}
							}
						}
					}
				}

				int x = i - 1;
				int x2 = i + 1;
				int x3 = i - 2;
				int x4 = i + 2;
				// Columns 1 to 7 keep i-1 and i+1 in this row, and the extra checks narrow this to
				// above 1 for i-2 and below 7 for i+2 for the same reason. Example: at slot 19,
				// i-2 would be 17, the end of the row above.
				if (i % 9 > 0 && i % 9 < 8) {
					if (inv.getItem(x) != null && inv.getItem(x2) != null) {
						if (inv.getItem(x).getType() == m && inv.getItem(x2).getType() == m) {
							bx1 = true;
							points++;
							// When there is an extra jewel in line.
							if (i % 9 > 1) {
								if (inv.getItem(x3) != null) {
									if (inv.getItem(x3).getType() == m) {
										points++;
										inv.setItem(x3, new ItemStack(Material.AIR));
									}
								}
							}
							// When there is an extra jewel in line.
							if (i % 9 < 7) {
								if (inv.getItem(x4) != null) {
									if (inv.getItem(x4).getType() == m) {
										points++;
										inv.setItem(x4, new ItemStack(Material.AIR));
									}
								}
							}
						}
					}
				}

				// Clearing waits until both directions were checked, so a jewel in the middle of
				// both a row and a column run scores 2 and clears five slots. Cleared slots read
				// back as empty, so later middles in this scan no longer see them.
				if (by1) {
					found = true;
					inv.setItem(i, new ItemStack(Material.AIR));
					inv.setItem(y, new ItemStack(Material.AIR));
					inv.setItem(y2, new ItemStack(Material.AIR));
					p.playSound(p.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1, 1);
				}
				if (bx1) {
					found = true;
					inv.setItem(i, new ItemStack(Material.AIR));
					inv.setItem(x, new ItemStack(Material.AIR));
					inv.setItem(x2, new ItemStack(Material.AIR));
					p.playSound(p.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1, 1);
				}

			}
		}
		if (!found) {
			// Snapshot taken before the trial swaps; each one that makes no run is undone from it
			// before the next is tried.
			ItemStack[] content = inv.getContents();
			boolean can = false;
			for (int i = 0; i < 54; i++) {
				int x = i - 1;
				int x2 = i + 1;
				int y = i - 9;
				int y2 = i + 9;
				// i % 9 > 0 keeps the left swap inside the row and i % 9 < 8 the right one; the y
				// and y2 bounds keep the vertical swaps on the board.
				if (i % 9 > 0) {
					ItemStack is = inv.getItem(i);
					inv.setItem(i, inv.getItem(x));
					inv.setItem(x, is);
					if (hasRun(inv)) {
						can = true;
						break;
					}
					inv.setContents(content);
				}
				if (i % 9 < 8) {
					ItemStack is = inv.getItem(i);
					inv.setItem(i, inv.getItem(x2));
					inv.setItem(x2, is);
					if (hasRun(inv)) {
						can = true;
						break;
					}
					inv.setContents(content);
				}
				if (y > -1) {
					ItemStack is = inv.getItem(i);
					inv.setItem(i, inv.getItem(y));
					inv.setItem(y, is);
					if (hasRun(inv)) {
						can = true;
						break;
					}
					inv.setContents(content);
				}
				if (y2 < 54) {
					ItemStack is = inv.getItem(i);
					inv.setItem(i, inv.getItem(y2));
					inv.setItem(y2, is);
					if (hasRun(inv)) {
						can = true;
						break;
					}
					inv.setContents(content);
				}
			}
			// A move exists, so the board is restored and clicks are unlocked. Otherwise the game
			// ends below, and since that close is not covered by reopening, the close handler
			// records the final score.
			if (can) {
				inv.setContents(content);
				inAction.remove(inv);
				return;
			}
			// ======== END GAME =========
			p.closeInventory();
			p.sendMessage(ChatColor.RED + "You lost!");
			return;
		}
		if (found) {
			// The title is fixed when an inventory is created, so the score moves on by copying
			// the board into a new inventory titled with the sum. Example: "Jewels, Score: 12"
			// plus 3 points gives 15.
			// reopening must cover this close so the close handler skips the leaderboard. owner is
			// put back after the close because that handler removes it.
			reopening.add(p.getName());
			p.closeInventory();
			String title = ChatColor.stripColor(inv.getTitle());
			String point = title.replace("Jewels, Score: ", "");
			int total = Integer.parseInt(point) + points;
			Inventory invnew = Bukkit.createInventory(p, 54, ChatColor.WHITE + "Jewels, Score: " + total);
			invnew.setContents(inv.getContents());
			// The new board is locked at once because loop next refills the cleared slots and,
			// when full, calls handle again, so cascades are scored before the player can click.
			inAction.put(invnew, true);
			invs.add(invnew);
			owner.put(p.getName(), invnew);

			p.openInventory(invnew);
			reopening.remove(p.getName());
			loop(p);
		}
	}

	/**
	 * Picks one of five jewels or a nether star. The star joins the list only when nextInt(100)
	 * returns 1, a 1 in 100 chance, and then wins the shuffle 1 time in 6, about 1 in 600 overall.
	 * Each call builds new stacks, so no two slots share one. HIDE_ENCHANTS keeps the durability
	 * mark that click adds out of the tooltip.
	 */
	public ItemStack getRandomJewel() {
		ArrayList<ItemStack> jewels = new ArrayList<ItemStack>();
		jewels.add(new ItemStack(Material.EMERALD));
		jewels.add(new ItemStack(Material.DIAMOND));
		jewels.add(new ItemStack(Material.REDSTONE));
		jewels.add(new ItemStack(Material.GOLD_NUGGET));
		jewels.add(new ItemStack(Material.COAL));
		if (new Random().nextInt(100) == 1) {
			jewels.add(new ItemStack(Material.NETHER_STAR));
		}
		Collections.shuffle(jewels);
		ItemStack is = jewels.get(0);
		ItemMeta im = is.getItemMeta();
		im.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		is.setItemMeta(im);
		return is;
	}

	/**
	 * Players whose board is closed only to replace it; close skips the leaderboard for them.
	 */
	ArrayList<String> reopening = new ArrayList<String>();

	/**
	 * Acts only on boards whose title holds the white score prefix. Unless the player is in
	 * reopening, the score goes into the first of spots 1 to 9 whose stored points are lower; that
	 * spot is overwritten and the spots below keep their entries. A missing spot reads as 0, so
	 * any positive score fills it and a score of 0 never enters. Example: spots holding 50, 30 and
	 * 10 and a score of 20 make 20 spot 3.
	 */
	@SuppressWarnings("deprecation")
	@EventHandler
	public void close(InventoryCloseEvent event) {
		if (event.getInventory().getTitle().contains(ChatColor.WHITE + "Jewels, Score: ")) {
			// ====== LEADERBOARD CHECK =========
			if (!reopening.contains(event.getPlayer().getName())) {
				String title2 = ChatColor.stripColor(event.getInventory().getTitle());
				String point2 = title2.replace("Jewels, Score: ", "");
				int points2 = Integer.parseInt(point2);
				int spot1 = main.getConfig().getInt("Leaderboard1");
				if (points2 > spot1) {
					event.getPlayer().sendMessage(ChatColor.GREEN + "You are now NUMBER 1 on the leaderboard!");
					main.getConfig().set("Leaderboard1", points2);
					main.getConfig().set("Leaderboard1Player", event.getPlayer().getName());
					main.saveConfig();
				} else {
					int spot2 = main.getConfig().getInt("Leaderboard2");
					if (points2 > spot2) {
						event.getPlayer().sendMessage(ChatColor.GREEN + "You are now NUMBER 2 on the leaderboard!");
						main.getConfig().set("Leaderboard2", points2);
						main.getConfig().set("Leaderboard2Player", event.getPlayer().getName());
						main.saveConfig();
					} else {
						int spot3 = main.getConfig().getInt("Leaderboard3");
						if (points2 > spot3) {
							event.getPlayer().sendMessage(ChatColor.GREEN + "You are now NUMBER 3 on the leaderboard!");
							main.getConfig().set("Leaderboard3", points2);
							main.getConfig().set("Leaderboard3Player", event.getPlayer().getName());
							main.saveConfig();
						} else {
							int spot4 = main.getConfig().getInt("Leaderboard4");
							if (points2 > spot4) {
								event.getPlayer()
										.sendMessage(ChatColor.GREEN + "You are now NUMBER 4 on the leaderboard!");
								main.getConfig().set("Leaderboard4", points2);
								main.getConfig().set("Leaderboard4Player", event.getPlayer().getName());
								main.saveConfig();
							} else {
								int spot5 = main.getConfig().getInt("Leaderboard5");
								if (points2 > spot5) {
									event.getPlayer()
											.sendMessage(ChatColor.GREEN + "You are now NUMBER 5 on the leaderboard!");
									main.getConfig().set("Leaderboard5", points2);
									main.getConfig().set("Leaderboard5Player", event.getPlayer().getName());
									main.saveConfig();
								} else {
									int spot6 = main.getConfig().getInt("Leaderboard6");
									if (points2 > spot6) {
										event.getPlayer()
												.sendMessage(ChatColor.GREEN + "You are now NUMBER 6 on the leaderboard!");
										main.getConfig().set("Leaderboard6", points2);
										main.getConfig().set("Leaderboard6Player", event.getPlayer().getName());
										main.saveConfig();
									} else {
										int spot7 = main.getConfig().getInt("Leaderboard7");
										if (points2 > spot7) {
											event.getPlayer().sendMessage(
													ChatColor.GREEN + "You are now NUMBER 7 on the leaderboard!");
											main.getConfig().set("Leaderboard7", points2);
											main.getConfig().set("Leaderboard7Player", event.getPlayer().getName());
											main.saveConfig();
										} else {
											int spot8 = main.getConfig().getInt("Leaderboard8");
											if (points2 > spot8) {
												event.getPlayer().sendMessage(
														ChatColor.GREEN + "You are now NUMBER 8 on the leaderboard!");
												main.getConfig().set("Leaderboard8", points2);
												main.getConfig().set("Leaderboard8Player",
														event.getPlayer().getName());
												main.saveConfig();
											} else {
												int spot9 = main.getConfig().getInt("Leaderboard9");
												if (points2 > spot9) {
													event.getPlayer().sendMessage(
															ChatColor.GREEN + "You are now NUMBER 9 on the leaderboard!");
													main.getConfig().set("Leaderboard9", points2);
													main.getConfig().set("Leaderboard9Player",
															event.getPlayer().getName());
													main.saveConfig();
												}
											}
										}
									}
								}
							}
						}
					}
				}
				// ===== END LEADERBOARD CHECK =====
			}
			// Runs even when reopening is set, which is why handle puts owner back after its close
			// and why click calls game only after the close.
			owner.remove(event.getPlayer().getName());
			invs.remove(event.getInventory());
			inAction.remove(event.getInventory());
		}
	}

	/**
	 * Every click in the three plugin windows is cancelled, so no item can be taken out; the menu
	 * and the board act only on clicks in their own top inventory, not the player's inventory
	 * below.
	 */
	@SuppressWarnings("deprecation")
	@EventHandler
	public void click(InventoryClickEvent event) {

		/*
		 * Leaderboard GUI
		 */
		if (event.getInventory().getTitle().equalsIgnoreCase(ChatColor.WHITE + "Jewels Leaderboard")) {
			event.setCancelled(true);
		}

		/*
		 * Main menu for GUI pick for Leaderboard and start.
		 */
		if (event.getInventory().getTitle().equalsIgnoreCase(ChatColor.WHITE + "Jewels Main Menu")) {
			event.setCancelled(true);
			if (event.getCurrentItem() != null && event.getClickedInventory() == event.getInventory()) {
				/*
				 * Start Button;
				 */
				if (event.getCurrentItem().getType() == Material.DIAMOND) {
					event.getWhoClicked().closeInventory();
					game((Player) event.getWhoClicked(), 0);
				}
				/*
				 * Leaderboard Button
				 */
				if (event.getCurrentItem().getType() == Material.PAPER) {
					event.getWhoClicked().closeInventory();
					leaderboard((Player) event.getWhoClicked());
				}
			}
		}

		if (event.getInventory().getTitle().contains(ChatColor.WHITE + "Jewels, Score: ")) {
			event.setCancelled(true);
			if (event.getCurrentItem() != null && event.getClickedInventory() == event.getInventory()
					&& !inAction.containsKey(event.getInventory())) {
				// A nether star starts a new board that keeps the same score, and reopening keeps
				// that close off the leaderboard.
				if (event.getCurrentItem().getType() == Material.NETHER_STAR) {
					((Player) event.getWhoClicked()).playSound(event.getWhoClicked().getLocation(),
							Sound.ENTITY_FIREWORK_LARGE_BLAST, 1, 1);
					String title = ChatColor.stripColor(event.getInventory().getTitle());
					String point = title.replace("Jewels, Score: ", "");
					reopening.add(event.getWhoClicked().getName());
					// The close must come before game, since close removes owner by name; calling
					// game first would lose the new board's entry and stop loop.
					event.getWhoClicked().closeInventory();
					game((Player) event.getWhoClicked(), Integer.parseInt(point));
					reopening.remove(event.getWhoClicked().getName());
					return;
				}
				// A jewel that already carries the mark is the selected one, so clicking it again
				// drops the selection.
				if (event.getCurrentItem().getEnchantments().containsKey(Enchantment.DURABILITY)) {
					event.getCurrentItem().removeEnchantment(Enchantment.DURABILITY);
				} else {
					// Tries a swap with each marked neighbour and keeps it only if hasRun finds a
					// run; otherwise both jewels go back. Example: slot 20 checks 19, 21, 11 and
					// 29.
					int i = event.getSlot();
					int x = i - 1;
					int x2 = i + 1;
					int y = i - 9;
					int y2 = i + 9;

					boolean swapped = false;
					// i % 9 > 0 stops column 0 from reaching the last slot of the row above, and i
					// % 9 < 8 does the same on the right.
					if (i % 9 > 0) {
						if (event.getInventory().getItem(x) != null) {
							if (event.getInventory().getItem(x).containsEnchantment(Enchantment.DURABILITY)) {
								// Both marks are removed before the trial, so even a failed swap
								// leaves no jewel selected; the !swapped branch below then marks
								// the clicked jewel instead.
								ItemStack is = event.getCurrentItem();
								is.removeEnchantment(Enchantment.DURABILITY);
								ItemStack is2 = event.getInventory().getItem(x);
								is2.removeEnchantment(Enchantment.DURABILITY);
								event.getInventory().setItem(event.getSlot(), is2);
								event.getInventory().setItem(x, is);
								if (hasRun(event.getInventory())) {
									swapped = true;
								} else {
									event.getInventory().setItem(event.getSlot(), is);
									event.getInventory().setItem(x, is2);
								}
							}
						}
					}
					if (i % 9 < 8) {
						if (event.getInventory().getItem(x2) != null) {
							if (event.getInventory().getItem(x2).containsEnchantment(Enchantment.DURABILITY)) {
								ItemStack is = event.getCurrentItem();
								is.removeEnchantment(Enchantment.DURABILITY);
								ItemStack is2 = event.getInventory().getItem(x2);
								is2.removeEnchantment(Enchantment.DURABILITY);
								event.getInventory().setItem(event.getSlot(), is2);
								event.getInventory().setItem(x2, is);
								if (hasRun(event.getInventory())) {
									swapped = true;
								} else {
									event.getInventory().setItem(event.getSlot(), is);
									event.getInventory().setItem(x2, is2);
								}
							}
						}
					}
					if (y > -1) {
						if (event.getInventory().getItem(y) != null) {
							if (event.getInventory().getItem(y).containsEnchantment(Enchantment.DURABILITY)) {
								ItemStack is = event.getCurrentItem();
								is.removeEnchantment(Enchantment.DURABILITY);
								ItemStack is2 = event.getInventory().getItem(y);
								is2.removeEnchantment(Enchantment.DURABILITY);
								event.getInventory().setItem(event.getSlot(), is2);
								event.getInventory().setItem(y, is);
								if (hasRun(event.getInventory())) {
									swapped = true;
								} else {
									event.getInventory().setItem(event.getSlot(), is);
									event.getInventory().setItem(y, is2);
								}
							}
						}
					}

					if (y2 < 54) {
						if (event.getInventory().getItem(y2) != null) {
							if (event.getInventory().getItem(y2).containsEnchantment(Enchantment.DURABILITY)) {
								ItemStack is = event.getCurrentItem();
								is.removeEnchantment(Enchantment.DURABILITY);
								ItemStack is2 = event.getInventory().getItem(y2);
								is2.removeEnchantment(Enchantment.DURABILITY);
								event.getInventory().setItem(event.getSlot(), is2);
								event.getInventory().setItem(y2, is);
								if (hasRun(event.getInventory())) {
									swapped = true;
								} else {
									event.getInventory().setItem(event.getSlot(), is);
									event.getInventory().setItem(y2, is2);
								}
							}
						}
					}

					// The clicked jewel is marked only when no jewel on the board is marked, so at
					// most one is selected. Example: with a jewel marked in slot 5, clicking slot
					// 40 changes nothing, since 40 is not next to 5.
					if (!swapped) {
						boolean has = false;
						for (ItemStack is : event.getInventory().getContents()) {
							if (is != null) {
								if (is.hasItemMeta() && is.getItemMeta().hasEnchant(Enchantment.DURABILITY)) {
									has = true;
									break;
								}
							}
						}
						if (!has) {
							event.getCurrentItem().addUnsafeEnchantment(Enchantment.DURABILITY, 1);
						}
					} else {
						// hasRun found a run, so handle takes its scoring branch, and the board
						// stays locked until the refill settles.
						handle((Player) event.getWhoClicked(), event.getInventory());
					}
				}
			}
		}
	}
}
