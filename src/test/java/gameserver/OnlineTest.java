/*
 * Plays the game on a Robolectric device against a local game server that is subclassed in each
 * test. The subclass rejects one user name and records the move numbers sent by the player's
 * socket. Users are put straight into the server's maps under its lock. startAs launches the game
 * already signed in, and pair brings in an Opponent on a second socket so the two get matched. The
 * tests cover account creation, screen changes on start-screen events, a full online match and its
 * trophy result, ignored and malformed server messages, pause and resume, the search timeout, the
 * leaderboard order and trophy updates.
 */
package gameserver;

import static in.jalmemex.game.scorecards.android.Device.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import in.jalmemex.game.scorecards.android.Device;
import in.jalmemex.game.scorecards.events.ShowStartScreenEvent;
import in.jalmemex.game.scorecards.screens.CreateAccountScreen;
import in.jalmemex.game.scorecards.screens.LeaderboardScreen;
import in.jalmemex.game.scorecards.screens.MainMenuScreen;
import in.jalmemex.game.scorecards.screens.MatchScreen;
import in.jalmemex.game.scorecards.screens.OpponentSearchScreen;
import in.jalmemex.game.scorecards.widgets.ScoreRow;

import io.socket.socketio.server.SocketIoSocket;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnlineTest {
    /**
     * A pattern matching any of the three end-of-match labels; find matches label text as a
     * pattern, as "\\d+" and "Tip: .*" elsewhere show.
     */
    static final String RESULT = "You Win!!|You Lose|It's a Tie";
    GameServer server;
    Device device;
    Opponent opponent;
    GameServer.User player;
    /**
     * Move numbers the server received from the player's socket, in arrival order, added by the
     * move override.
     */
    final List<Integer> playerMoves = new ArrayList<>();

    /**
     * Registers a user straight in the server's token map. This runs under the server's lock
     * because rest is synchronized on the same object. GoogleSignInTest and Opponent also use it.
     */
    static GameServer.User user(GameServer server, String name, int trophies) {
        GameServer.User user = new GameServer.User();
        user.name = name;
        user.trophies = trophies;
        synchronized (server) {
            server.usersByToken.put(user.token, user);
        }
        return user;
    }

    @Before
    public void startServer() throws Exception {
        server = new GameServer(3000) {
            @Override
            synchronized void rest(HttpServletRequest request, HttpServletResponse response) throws IOException {
                // The name "Abh" is taken.
                if ("Abh".equals(request.getParameter("username"))) {
                    // A conflict answer for the name "Abh" lets the account test see how the game
                    // handles a taken name.
                    response.sendError(HttpServletResponse.SC_CONFLICT);
                } else {
                    super.rest(request, response);
                }
            }

            @Override
            void move(SocketIoSocket socket, JSONObject request) {
                // Only moves from the socket authenticated as the player are recorded, and the
                // server's own handling still runs afterwards for every move.
                if (usersBySocket.get(socket) == player) {
                    playerMoves.add(request.getInt("mNo"));
                }
                super.move(socket, request);
            }
        };
    }

    @After
    public void stop() throws Exception {
        // Only tests that pair set the opponent; device is checked the same way before exiting.
        if (device != null) {
            device.exit();
        }
        if (opponent != null) {
            opponent.socket.disconnect();
        }
        server.stop();
    }

    /** Starts the game signed in as a user of the server. */
    void startAs(String name, int trophies) throws Exception {
        player = user(server, name, trophies);
        // Presets the id, name, token and trophies as stored settings, so the game starts signed
        // in as the server's user.
        device = Device.start("welcomeHelpProgress", "10", "userId", player.id, "userName", name,
                "userToken", player.token, "trophies", String.valueOf(trophies));
        device.awaitScreen(MainMenuScreen.class);
    }

    /**
     * True once any socket has authenticated as the user; read under the server's lock, as in
     * user.
     */
    boolean authenticated(GameServer.User user) {
        synchronized (server) {
            return server.usersBySocket.containsValue(user);
        }
    }

    String settings(final String key) {
        return device.onRender(() -> Gdx.app.getPreferences("GameData").getString(key));
    }

    @Test
    public void aGuestCreatesAnAccountByNameThenSearches() throws Exception {
        device = Device.start("welcomeHelpProgress", "10");
        device.awaitScreen(MainMenuScreen.class);
        // Tapping the guest's trophy count, 0, gives the log-in message instead of the
        // leaderboard.
        device.tap(Label.class, "0");
        device.await("the guest's message", () -> device.toasts.contains("Log in to see Leaderboard"));
        device.tap(TextButton.class, "Multiplayer");
        device.awaitScreen(CreateAccountScreen.class);
        // Two letters break the 3-to-20 rule, so Submit shows that message.
        device.type("Ab");
        device.tap(TextButton.class, "Submit");
        device.await("the name rule", () -> device.toasts.contains("Name should be between 3 to 20 characters"));
        // Typing adds to the field, so the name becomes "Abh", which the server rejects.
        device.type("h");
        device.tap(TextButton.class, "Submit");
        // A taken name creates no account, and Submit takes another.
        device.await("Submit enabled again", () -> !find(TextButton.class, "Submit").isDisabled());
        assertTrue(device.onRender(() -> game().getScreen() instanceof CreateAccountScreen));
        assertEquals("", settings("userName"));
        // The name is now "Abha", which the server accepts, and since Multiplayer led here the
        // game goes on to the search.
        device.type("a");
        device.tap(TextButton.class, "Submit");
        device.awaitScreen(OpponentSearchScreen.class);
        GameServer.User created;
        // The server had no users before this test, so the only one is the account just created.
        synchronized (server) {
            created = server.usersByToken.values().iterator().next();
        }
        assertEquals("Abha", created.name);
        assertEquals("Abha", settings("userName"));
        assertEquals(created.token, settings("userToken"));
        // The rebuilt socket signs in with the new token.
        device.await("the new socket", () -> authenticated(created));
    }

    @Test
    public void theAccountScreenFromTheMenuReturnsToAFreshMenu() throws Exception {
        device = Device.start("welcomeHelpProgress", "10");
        device.awaitScreen(MainMenuScreen.class);
        device.tap("the sign-in icon", () -> find(ImageButton.class, null));
        device.awaitScreen(CreateAccountScreen.class);
        // Reached from the sign-in icon, creating the account leads back to the menu, which greets
        // the new name.
        device.type("Chetan");
        device.tap(TextButton.class, "Submit");
        device.await("the new greeting", () -> game().getScreen() instanceof MainMenuScreen && find(Label.class, "Hello, Chetan!") != null);
        // Screens that are left act on no more start-screen events: the account screen does not
        // go on again, and the menu is not rebuilt.
        Label greeting = device.onRender(() -> find(Label.class, "Hello, Chetan!"));
        // Matches the trophy count by pattern to open the leaderboard.
        device.tap(Label.class, "\\d+");
        device.awaitScreen(LeaderboardScreen.class);
        device.onRender(() -> {
            // An event posted by hand while the leaderboard shows must leave that screen in place
            // and the held greeting attached.
            game().getEventRelay().post(new ShowStartScreenEvent());
            return null;
        });
        Device.sleep(1000);
        assertTrue(device.onRender(() -> game().getScreen() instanceof LeaderboardScreen));
        assertNotNull(greeting.getParent());
    }

    /** Goes from the menu to the search, and pairs with a second player. */
    void pair() throws Exception {
        device.tap(TextButton.class, "Multiplayer");
        device.awaitScreen(OpponentSearchScreen.class);
        // A tip shows that the search screen is up before the second player joins.
        device.await("a tip", () -> find(Label.class, "Tip: .*") != null);
        // The opponent connects, authenticates and waits, so the server can pair it with the
        // player.
        opponent = new Opponent(server, "Zed");
        device.awaitScreen(MatchScreen.class);
        // Seven dealt cards and the opponent's name on screen mean the match has started.
        device.await("the dealt hand and the opponent", () -> hand().size() == 7 && find(Label.class, "Zed") != null);
    }

    /**
     * Returns the player's score and then the opponent's, taken from the score row's children at
     * index 1 and 3.
     */
    String[] score() {
        return device.onRender(() -> {
            ScoreRow row = find(ScoreRow.class, null);
            return new String[] {((Label) row.getChildren().get(1)).getText().toString(), ((Label) row.getChildren().get(3)).getText().toString()};
        });
    }

    @Test
    public void twoPlayersPairAndPlayTheOnlineMatchToItsEnd() throws Exception {
        // Starting at 100 trophies makes the expected result 110, 90 or 100.
        startAs("Asha", 100);
        device.await("the socket's sign-in", () -> authenticated(player));
        pair();
        // Plays rounds until a result label appears; move counts rounds from 1 and is also the
        // move number the server receives.
        for (int move = 1; device.onRender(() -> find(Label.class, RESULT) == null); move++) {
            device.playFirstCard();
            if (move == 1) {
                // The move is sent again every 3 s until the answer comes.
                Device.sleep(4000);
                // The message lists the recorded moves if the check fails; every resend must carry
                // move number 1.
                assertTrue(playerMoves.toString(), playerMoves.size() >= 2 && playerMoves.stream().allMatch(m -> m == 1));
            }
            // The opponent plays the card dealt at the same position, after the player has played.
            opponent.play(move);
            // Either the match has ended or the first card is touchable again, which marks the
            // next round.
            device.await("the next round or the result", () -> find(Label.class, RESULT) != null || hand().get(0).isTouchable());
        }
        String[] score = score();
        int self = Integer.parseInt(score[0]), other = Integer.parseInt(score[1]);
        // The label must agree with the scores: higher wins, lower loses, equal ties.
        assertEquals(self > other ? "You Win!!" : self < other ? "You Lose" : "It's a Tie",
                device.onRender(() -> find(Label.class, RESULT).getText().toString()));
        // Trophies move by 10 either way, or not at all on a tie.
        assertEquals(self > other ? 110 : self < other ? 90 : 100, player.trophies);
        // The game must also store the server's new count.
        device.await("the stored trophies", () -> Gdx.app.getPreferences("GameData").getInteger("trophies") == player.trophies);
    }

    @Test
    public void repliesForAnotherRoundOrMatchAreIgnoredAndTheOpponentsCardIsOptional() throws Exception {
        startAs("Asha", 100);
        pair();
        device.playFirstCard();
        // The match id is taken from the start message the opponent received.
        String mid = opponent.start.getString("mid");
        // A reply template; each send copies it through its JSON text, so the puts on one copy
        // leave the others unchanged.
        JSONObject reply = new JSONObject().put("ms", 6).put("status", 4).put("nms", 1).put("nmNo", 2);
        // A reply for a different match id, which must be ignored.
        player.socket.send("mmc", new JSONObject(reply.toString()).put("mid", "another").put("mNo", 1));
        // The right match but round 2 while the player is on round 1, also ignored.
        player.socket.send("mmc", new JSONObject(reply.toString()).put("mid", mid).put("mNo", 2));
        Device.sleep(6000);
        // Six seconds later the score is still 0 to 0, and the hand holds the six cards left after
        // the one played.
        assertArrayEquals(new String[] {"0", "0"}, score());
        assertEquals(6, (int) device.onRender(() -> hand().size()));
        // Without "ops" the round is scored with no opponent card shown.
        player.socket.send("mmc", new JSONObject(reply.toString()).put("mid", mid).put("mNo", 1));
        // Only a reply with the matching id and round number scores the round.
        device.await("the round scored", () -> "1".equals(((Label) find(ScoreRow.class, null).getChildren().get(1)).getText().toString()));
    }

    @Test
    public void aMalformedMatchStartStartsNoMatch() throws Exception {
        startAs("Asha", 100);
        device.tap(TextButton.class, "Multiplayer");
        device.awaitScreen(OpponentSearchScreen.class);
        device.await("the socket's sign-in", () -> authenticated(player));
        player.socket.send("minit", new JSONObject().put("mid", "m"));
        // Unlike the start the opponent reads, this one carries no "ps" list of dealt cards, and
        // the game must stay on the search screen.
        player.socket.send("mstart", new JSONObject().put("opponentUserId", "x").put("m1", 1).put("mNo", 1).put("mid", "m"));
        player.socket.send("opponentProfile", new JSONObject().put("username", "Zed").put("trophies", 90));
        Device.sleep(4000);
        assertTrue(device.onRender(() -> game().getScreen() instanceof OpponentSearchScreen));
    }

    @Test
    public void aPausedSearchGoesOnAfterResume() throws Exception {
        startAs("Asha", 100);
        device.tap(TextButton.class, "Multiplayer");
        device.awaitScreen(OpponentSearchScreen.class);
        // Pausing and resuming on the render thread must not stop the search; an opponent joining
        // afterwards must still lead to a match.
        device.onRender(() -> {
            game().pause();
            game().resume();
            return null;
        });
        opponent = new Opponent(server, "Zed");
        device.awaitScreen(MatchScreen.class);
    }

    @Test
    public void theSearchGivesUpAfterAMinute() throws Exception {
        startAs("Asha", 100);
        device.tap(TextButton.class, "Multiplayer");
        device.awaitScreen(OpponentSearchScreen.class);
        // Waits 75 s, longer than the search's minute.
        device.await("the message", () -> device.toasts.contains("Unable to find an opponent. Try again later."), 75000);
    }

    @Test
    public void theLeaderboardListsPlayersByTrophies() throws Exception {
        // There are two users at 90 and two at 0; the unnamed one is left out, and the expected
        // order puts Zed before amy.
        user(server, "amy", 90);
        user(server, "Zed", 90);
        // An entry without a name, tied with another, is left out.
        user(server, null, 0);
        user(server, "Ned", 0);
        startAs("Asha", 120);
        device.tap(Label.class, "120");
        device.awaitScreen(LeaderboardScreen.class);
        device.await("the rows", () -> find(Label.class, "amy") != null);
        List<String> names = device.onRender(() -> {
            List<String> in = new ArrayList<>();
            // Starts from the row labelled "1. " and walks its parent's children, keeping the
            // labels made only of letters, which are the names.
            for (Actor a : find(Label.class, "1\\. ").getParent().getChildren()) {
                if (a instanceof Label && ((Label) a).getText().toString().matches("[A-Za-z]+")) {
                    in.add(((Label) a).getText().toString());
                }
            }
            return in;
        });
        assertEquals(List.of("Asha", "Zed", "amy", "Ned"), names);
    }

    @Test
    public void trophyUpdatesFromTheSocketAreStored() throws Exception {
        startAs("Asha", 100);
        device.await("the socket's sign-in", () -> authenticated(player));
        // A trophiesUpdate pushed by the server must be written to the stored settings.
        player.socket.send("trophiesUpdate", new JSONObject().put("t", 77));
        device.await("the stored trophies", () -> Gdx.app.getPreferences("GameData").getInteger("trophies") == 77);
    }
}
