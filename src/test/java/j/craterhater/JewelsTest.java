package j.craterhater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;
import org.yaml.snakeyaml.Yaml;

import standin.Host;

/**
 * Runs the plugin as the stand-in server loads it, and plays as a player does. A known board is
 * the one where slot i holds JEWELS[((i / 9) * 2 + i % 9) % 5]: it has no run and no move.
 */
public class JewelsTest {

	/**
	 * Only the first five are laid by jewel(), whose index is taken modulo 5; NETHER_STAR appears
	 * only where a test places it by index through known's changes.
	 */
	static final Material[] JEWELS = { Material.EMERALD, Material.DIAMOND, Material.REDSTONE, Material.GOLD_NUGGET,
			Material.COAL, Material.NETHER_STAR };
	/**
	 * Indexes into JEWELS, passed as the jewel half of known's (slot, jewel) pairs.
	 */
	static final int RED = 2, GOLD = 3, COAL = 4, STAR = 5;

	/**
	 * A fresh folder per test serves as the host's plugin folder, with config.yml under its Jewels
	 * subfolder.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Guards the loop in known, which ticks until no slot is empty and would spin forever if the
	 * board never filled.
	 */
	@Rule
	public Timeout timeout = Timeout.seconds(20);

	Host host;
	/**
	 * In world, one of the worlds seeded by default, and not an operator, so the jewels command
	 * opens the menu for him.
	 */
	Player player = new Player("Steve", new World("world"), false);

	/**
	 * The config must be on disk before the Host is built so the plugin sees it as it loads; null
	 * writes no file and leaves the plugin to seed its defaults.
	 */
	void start(String config) throws Exception {
		if (config != null) {
			Files.write(new File(folder.newFolder("Jewels"), "config.yml").toPath(),
					config.getBytes(StandardCharsets.UTF_8));
		}
		host = new Host(folder.getRoot());
	}

	/**
	 * Reads the file back from disk rather than through the plugin, so only what the plugin saved
	 * is seen; SnakeYAML loads plain numbers as Integer, which the assertEquals(2, ...) checks
	 * rely on.
	 */
	Map<String, Object> config() throws Exception {
		try (Reader reader = new FileReader(new File(folder.getRoot(), "Jewels/config.yml"))) {
			return new Yaml().load(reader);
		}
	}

	String title() {
		return player.getOpenInventory().getTitle();
	}

	/**
	 * A selected slot shows as DURABILITY enchanted; an empty slot throws here, so call it only
	 * where the slot holds an item.
	 */
	boolean marked(int slot) {
		return player.getOpenInventory().getItem(slot).containsEnchantment(Enchantment.DURABILITY);
	}

	/** Lets the open board fill, sets the known board with changes (slot, jewel) and settles. */
	Inventory known(int... changes) {
		Inventory board = player.getOpenInventory();
		// After newGame, slots 9 to 53 read null and fill as the scheduler ticks, so this ticks
		// one step at a time until no slot is empty.
		while (Arrays.asList(board.getContents()).contains(null)) {
			host.getServer().getScheduler().tick();
		}
		for (int i = 0; i < 54; i++) {
			board.setItem(i, new ItemStack(jewel(i)));
		}
		// changes holds (slot, JEWELS index) pairs, so its length must be even; known(19, COAL,
		// 21, COAL) sets slots 19 and 21 to COAL.
		for (int i = 0; i < changes.length; i += 2) {
			board.setItem(changes[i], new ItemStack(JEWELS[changes[i + 1]]));
		}
		host.tickUntilIdle();
		// Read afresh because settling may close the board: with no move left this returns null.
		return player.getOpenInventory();
	}

	static Material jewel(int slot) {
		// Adjacent columns differ by 1 and adjacent rows by 2 modulo 5, so no two neighbours
		// match; slot 12, row 1 column 3, gives (2 + 3) % 5 = 0, EMERALD.
		return JEWELS[((slot / 9) * 2 + slot % 9) % 5];
	}

	void newGame() {
		host.dispatch(player, "jewels");
		// Slot 4 of the menu is the Start diamond.
		host.click(player, 4);
	}

	/** On a known board with slot 12 COAL, the one move swaps 4 and 13: COAL in 11 to 13, 1 point. */
	void scoreOne() {
		known(12, COAL);
		host.click(player, 4);
		host.click(player, 13);
	}

	@Test
	public void enableSeedsWorldsOnlyWhenAbsent() throws Exception {
		start(null);
		assertEquals(Arrays.asList("world", "world_nether", "world_the_end"), config().get("Worlds"));
		host.dispatch(player, "jewels");
		assertEquals(ChatColor.WHITE + "Jewels Main Menu", title());

		// Wiping the folder lets the second host start from the given config alone, whose empty
		// Worlds list must be kept rather than reseeded.
		folder.delete();
		folder.create();
		start("Worlds: []\n");
		assertEquals(Collections.emptyList(), config().get("Worlds"));
	}

	@Test
	public void jewelsOpensTheMenuForPlayersInListedWorlds() throws Exception {
		start(null);
		host.dispatch(player, "jewels");
		Inventory menu = player.getOpenInventory();
		assertEquals(Material.DIAMOND, menu.getItem(4).getType());
		assertEquals(ChatColor.WHITE + "" + ChatColor.BOLD + "Start", menu.getItem(4).getItemMeta().getDisplayName());
		assertEquals(Material.PAPER, menu.getItem(0).getType());
		assertEquals(ChatColor.WHITE + "" + ChatColor.BOLD + "Leaderboard",
				menu.getItem(0).getItemMeta().getDisplayName());

		// Neither player's world, creative, is in the default list; only the operator's message
		// adds the config hint.
		Player guest = new Player("Alex", new World("creative"), false);
		Player op = new Player("Admin", new World("creative"), true);
		host.dispatch(guest, "jewels");
		host.dispatch(op, "jewels");
		assertNull(guest.getOpenInventory());
		assertEquals(Arrays.asList(ChatColor.RED + "Jewels cannot be accessed from this world!"), guest.getReceived());
		assertEquals(Arrays.asList(ChatColor.RED + "Jewels cannot be accessed from this world! [OPONLY]: Enable in config!"),
				op.getReceived());

		final List<String> replies = new ArrayList<String>();
		// A sender with no world gets no reply, and dispatching to it must not throw.
		host.dispatch(new CommandSender() {
			public String getName() {
				return "CONSOLE";
			}

			public void sendMessage(String message) {
				replies.add(message);
			}

			public boolean isOp() {
				return true;
			}
		}, "jewels");
		assertEquals(Collections.emptyList(), replies);
	}

	@Test
	public void menuOpensBoardAndLeaderboardAndCancelsEveryClick() throws Exception {
		start(null);
		host.dispatch(player, "jewels");
		// The player's own slot 4 holds a diamond like Start, yet clicking it is cancelled and
		// leaves the menu open, so the menu tells inventories apart and not just slots.
		player.getInventory().setItem(4, new ItemStack(Material.DIAMOND));
		assertTrue(host.click(player, player.getInventory(), 4).isCancelled());
		assertEquals(ChatColor.WHITE + "Jewels Main Menu", title());
		assertTrue(host.click(player, 0).isCancelled());
		assertEquals(ChatColor.WHITE + "Jewels Leaderboard", title());
		assertTrue(host.click(player, 0).isCancelled());

		host.dispatch(player, "jewels");
		assertTrue(host.click(player, 4).isCancelled());
		assertEquals(ChatColor.WHITE + "Jewels, Score: 0", title());
	}

	@Test
	public void leaderboardShowsEntriesAndEmptySpots() throws Exception {
		// Spot N shows in slot N - 1, so spot 2 fills slot 1 while spot 1, absent from the config,
		// shows Empty.
		start("Leaderboard2: 7\nLeaderboard2Player: Alex\n");
		host.dispatch(player, "jewels");
		host.click(player, 0);
		Inventory board = player.getOpenInventory();
		assertEquals(Arrays.asList(ChatColor.GRAY + "Empty"), board.getItem(0).getItemMeta().getLore());
		assertEquals(Arrays.asList(ChatColor.GRAY + "By: Alex", ChatColor.GRAY + "Points: 7"),
				board.getItem(1).getItemMeta().getLore());
	}

	@Test
	public void boardFallsSettlesAndScoresKeptSwaps() throws Exception {
		start(null);
		newGame();
		Inventory board = player.getOpenInventory();
		// A new board starts with only the first row filled.
		for (int i = 9; i < 54; i++) {
			assertNull(board.getItem(i));
		}
		// A click before the board has filled selects nothing.
		host.click(player, 0);
		assertFalse(marked(0));

		// The known board with COAL in 12 holds no run, so settling changes no slot and keeps the
		// same inventory.
		assertSame(board, known(12, COAL));
		for (int i = 0; i < 54; i++) {
			assertEquals(i == 12 ? Material.COAL : jewel(i), board.getItem(i).getType());
		}
		scoreOne();
		assertEquals(ChatColor.WHITE + "Jewels, Score: 1", title());
		// The run in 11 to 13 is cleared and refilled, so 12 no longer holds COAL.
		assertNotSame(Material.COAL, player.getOpenInventory().getItem(12).getType());

		// Four COAL in 18 to 21 once 11 and 20 swap: 2 points.
		known(19, COAL, 21, COAL);
		host.click(player, 11);
		host.click(player, 20);
		// A run of three scored 1 and this run of four 2, giving 3.
		assertEquals(ChatColor.WHITE + "Jewels, Score: 3", title());
		assertFalse(Arrays.asList(player.getOpenInventory().getContents()).contains(null));
	}

	@Test
	public void clicksSelectAndSwapOnlyIntoRuns() throws Exception {
		start(null);
		newGame();
		Inventory board = known(12, COAL);
		// Clicking a slot selects it and clicking it again clears the selection.
		host.click(player, 0);
		assertTrue(marked(0));
		host.click(player, 0);
		assertFalse(marked(0));

		// 4 holds COAL and 5 EMERALD; swapped, neither makes a run, so the jewels stay put and the
		// selection moves to 5.
		host.click(player, 4);
		host.click(player, 5);
		assertSame(board, player.getOpenInventory());
		assertEquals(Material.COAL, board.getItem(4).getType());
		assertEquals(Material.EMERALD, board.getItem(5).getType());
		assertFalse(marked(4));
		assertTrue(marked(5));

		// 30 is no neighbour of 5, so the click changes nothing.
		host.click(player, 30);
		assertFalse(marked(30));
		assertTrue(marked(5));

		// A click in the player's own inventory, slot 4, leaves the board alone.
		player.getInventory().setItem(4, new ItemStack(Material.PAPER));
		host.click(player, player.getInventory(), 4);
		assertEquals(Material.COAL, board.getItem(4).getType());
		assertTrue(marked(5));
		assertFalse(player.getInventory().getItem(4).containsEnchantment(Enchantment.DURABILITY));
	}

	@Test
	public void runsAndSwapsStayWithinARow() throws Exception {
		start(null);
		newGame();
		// REDSTONE in 7, 8 and 9 is split by the row's end: no run.
		Inventory board = known(8, RED, 12, COAL);
		assertEquals(ChatColor.WHITE + "Jewels, Score: 0", title());
		assertEquals(Material.REDSTONE, board.getItem(8).getType());

		// 8 and 9 are no neighbours, though GOLD in 9 to 11 would be a run.
		board = known(11, GOLD);
		host.click(player, 8);
		host.click(player, 9);
		assertEquals(Material.GOLD_NUGGET, board.getItem(8).getType());
		// Clicking 9 left 8 selected, as with any slot that is not a neighbour.
		assertTrue(marked(8));

		// Swapping 8 and 17 lines up REDSTONE in 7 to 9 only across the row's end, so it goes back.
		board = known(17, RED);
		host.click(player, 8);
		host.click(player, 17);
		assertEquals(Material.GOLD_NUGGET, board.getItem(8).getType());
	}

	@Test
	public void netherStarRestartsWithTheSameScore() throws Exception {
		start(null);
		newGame();
		scoreOne();
		// With 41 marked, swapping it with the star would line up GOLD in 22, 31 and 40.
		Inventory board = known(31, GOLD, 40, STAR);
		host.click(player, 41);
		host.click(player, 40);
		// The star swap opens a new board, keeps score 1, plays a firework blast and writes no
		// leaderboard entry.
		assertNotSame(board, player.getOpenInventory());
		assertEquals(ChatColor.WHITE + "Jewels, Score: 1", title());
		assertTrue(player.getReceived().contains("ENTITY_FIREWORK_LARGE_BLAST"));
		assertNull(config().get("Leaderboard1"));
	}

	@Test
	public void closingABoardEntersItsScoreAtTheFirstSpotItBeats() throws Exception {
		// Spots 1 to 3 hold 5, 1 and 1.
		start("Leaderboard1: 5\nLeaderboard1Player: Alex\nLeaderboard2: 1\nLeaderboard2Player: Bo\n"
				+ "Leaderboard3: 1\nLeaderboard3Player: Cy\n");
		newGame();
		known(19, COAL, 21, COAL);
		host.click(player, 11);
		host.click(player, 20);
		// Relaying the board with its one move keeps the game open until the close, since a board
		// with no move would end it first.
		known(12, COAL);
		player.closeInventory();
		// Score 2 falls short of 5 but beats 1, so it takes spot 2.
		assertEquals(Arrays.asList(ChatColor.GREEN + "You are now NUMBER 2 on the leaderboard!"),
				player.getReceived().subList(player.getReceived().size() - 1, player.getReceived().size()));
		Map<String, Object> config = config();
		assertEquals(2, config.get("Leaderboard2"));
		assertEquals("Steve", config.get("Leaderboard2Player"));
		// Spot 3 keeps Cy: the entry replaces Bo rather than pushing the others down.
		assertEquals("Cy", config.get("Leaderboard3Player"));
		assertEquals(5, config.get("Leaderboard1"));

		player.getReceived().clear();
		// A second game closed at score 0 beats no spot and sends nothing.
		newGame();
		known(12, COAL);
		player.closeInventory();
		assertEquals(Collections.emptyList(), player.getReceived());
	}

	@Test
	public void aBoardWithNoMoveEndsTheGame() throws Exception {
		start(null);
		newGame();
		// Scoring first gives the loss a score for spot 1; below, COAL in 3 blocks the swap of 3
		// and 12, which would line up GOLD in 10 to 12.
		scoreOne();
		// The one swap that would line up a run, GOLD in 9 to 11, is 8 with 9 across the row's end.
		known(3, COAL, 11, GOLD);
		// With no move left the board closes while settling; score 1 beats the empty first spot,
		// so the player hears of spot 1 before losing.
		assertNull(player.getOpenInventory());
		List<String> received = player.getReceived();
		assertEquals(Arrays.asList(ChatColor.GREEN + "You are now NUMBER 1 on the leaderboard!", ChatColor.RED + "You lost!"),
				received.subList(received.size() - 2, received.size()));
		assertEquals(1, config().get("Leaderboard1"));
	}
}
