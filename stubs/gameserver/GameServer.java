package gameserver;

import in.jalmemex.game.scorecards.d.MatchState;
import in.jalmemex.game.scorecards.data.PlayerStat;
import in.jalmemex.game.scorecards.data.PlayerStatComparator;
import in.jalmemex.game.scorecards.data.PlayerStatsHolder;

import io.socket.engineio.server.EngineIoServer;
import io.socket.engineio.server.EngineIoServerOptions;
import io.socket.engineio.server.JettyWebSocketHandler;
import io.socket.socketio.server.SocketIoServer;
import io.socket.socketio.server.SocketIoSocket;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.http.pathmap.ServletPathSpec;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.websocket.server.NativeWebSocketServletContainerInitializer;
import org.eclipse.jetty.websocket.server.WebSocketUpgradeFilter;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the game's server, which is not to be had here: REST under /v1 and socket.io on
 * one port of 127.0.0.1. Users live in memory. It pairs waiting players, deals each 1 marquee,
 * 3 strong and 3 normal cards and judges every move with the game's own PlayerStatsHolder and
 * PlayerStatComparator; a match is won by a majority of 7 moves, and the winner takes the
 * loser's bet of trophies.
 */
public class GameServer {
    static final int CARDS = 7;
    static final int BET = 10;
    static final int START_TROPHIES = 100;

    static class User {
        final String id = UUID.randomUUID().toString();
        final String token = UUID.randomUUID().toString();
        String name;
        String googleId;
        int trophies = START_TROPHIES;
        SocketIoSocket socket;

        JSONObject json() {
            return new JSONObject().put("userId", id).put("userName", name).put("token", token)
                    .put("trophies", trophies).put("goldCoins", 0).put("diamonds", 0).put("googleId", googleId);
        }
    }

    /** One side of a match: its player, hand, cards played by move and wins. */
    static class Side {
        final User user;
        final List<PlayerStat> hand = new ArrayList<>();
        final Map<Integer, PlayerStat> played = new HashMap<>();
        final Map<Integer, JSONObject> answers = new HashMap<>();
        boolean accepted;
        int wins;

        Side(User user) {
            this.user = user;
        }
    }

    static class Match {
        final String id = UUID.randomUUID().toString();
        final Side[] sides;
        final List<Integer> stats = new ArrayList<>();
        int move = 1;
        int result = 4;

        Match(User a, User b) {
            sides = new Side[] {new Side(a), new Side(b)};
        }

        Side side(User user) {
            return sides[0].user == user ? sides[0] : sides[1].user == user ? sides[1] : null;
        }

        Side other(Side side) {
            return sides[0] == side ? sides[1] : sides[0];
        }
    }

    final Map<String, User> usersByToken = new HashMap<>();
    final Map<SocketIoSocket, User> usersBySocket = new HashMap<>();
    final List<User> waiting = new ArrayList<>();
    final Map<String, Match> matches = new HashMap<>();
    private final Server jetty;
    private final EngineIoServer engineIo;

    public GameServer(int port) throws Exception {
        EngineIoServerOptions options = EngineIoServerOptions.newFromDefault();
        options.setAllowedCorsOrigins(EngineIoServerOptions.ALLOWED_CORS_ORIGIN_ALL);
        options.setAllowSyncPolling(true);
        engineIo = new EngineIoServer(options);
        new SocketIoServer(engineIo).namespace("/").on("connection", args -> connected((SocketIoSocket) args[0]));

        jetty = new Server(new InetSocketAddress("127.0.0.1", port));
        ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
        context.setContextPath("/");
        context.addServlet(new ServletHolder(new HttpServlet() {
            @Override
            protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
                engineIo.handleRequest(request, response);
            }
        }), "/socket.io/*");
        context.addServlet(new ServletHolder(new HttpServlet() {
            @Override
            protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
                rest(request, response);
            }
        }), "/v1/*");
        NativeWebSocketServletContainerInitializer.configure(context, (servletContext, config) -> config.addMapping(
                new ServletPathSpec("/socket.io/*"), (request, response) -> new JettyWebSocketHandler(engineIo)));
        WebSocketUpgradeFilter.configure(context);
        jetty.setHandler(context);
        jetty.start();
    }

    public void stop() throws Exception {
        jetty.stop();
        engineIo.shutdown();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 3000;
        new GameServer(port).jetty.join();
    }

    // REST: POST /v1/users creates a user; POST /v1/google_signin links or finds a Google account.
    synchronized void rest(HttpServletRequest request, HttpServletResponse response) throws IOException {
        User user;
        if ("/users".equals(request.getPathInfo())) {
            user = new User();
            user.name = request.getParameter("username");
            usersByToken.put(user.token, user);
        } else if ("/google_signin".equals(request.getPathInfo())) {
            String googleId = request.getParameter("googleToken");
            user = null;
            for (User u : usersByToken.values()) {
                if (googleId != null && googleId.equals(u.googleId)) {
                    user = u;
                }
            }
            String auth = request.getHeader("Authorization");
            User bearer = auth == null ? null : usersByToken.get(auth.replaceFirst("^Bearer ", ""));
            if (user == null && bearer != null && bearer.googleId == null) {
                bearer.googleId = googleId;
                user = bearer;
            }
        } else {
            user = null;
        }
        if (user == null) {
            response.sendError(HttpServletResponse.SC_NOT_FOUND);
            return;
        }
        response.setContentType("application/json");
        response.getWriter().write(user.json().toString());
    }

    void connected(final SocketIoSocket socket) {
        socket.on("authenticate", args -> authenticate(socket, (JSONObject) args[0]));
        socket.on("cricwait", args -> waitForOpponent(socket));
        socket.on("cricwaitstop", args -> stopWaiting(socket));
        socket.on("mack", args -> accept(socket, (JSONObject) args[0]));
        socket.on("matchmove", args -> move(socket, (JSONObject) args[0]));
        socket.on("leaderboard-ask", args -> leaderboard(socket));
        socket.on("disconnect", args -> stopWaiting(socket));
    }

    synchronized void authenticate(SocketIoSocket socket, JSONObject request) {
        User user = usersByToken.get(request.optString("token"));
        if (user != null) {
            user.socket = socket;
            usersBySocket.put(socket, user);
            socket.send("authenticated");
        }
    }

    synchronized void waitForOpponent(SocketIoSocket socket) {
        User user = usersBySocket.get(socket);
        if (user == null || waiting.contains(user)) {
            return;
        }
        waiting.add(user);
        if (waiting.size() >= 2) {
            Match match = new Match(waiting.remove(0), waiting.remove(0));
            matches.put(match.id, match);
            for (Side side : match.sides) {
                side.user.socket.send("minit", new JSONObject().put("mid", match.id));
            }
        }
    }

    synchronized void stopWaiting(SocketIoSocket socket) {
        waiting.remove(usersBySocket.get(socket));
    }

    synchronized void accept(SocketIoSocket socket, JSONObject request) {
        Match match = matches.get(request.optString("mid"));
        Side side = match == null ? null : match.side(usersBySocket.get(socket));
        if (side == null || side.accepted) {
            return;
        }
        side.accepted = true;
        if (!match.other(side).accepted) {
            return;
        }
        deal(match);
        for (Side s : match.sides) {
            Side o = match.other(s);
            JSONArray cards = new JSONArray();
            for (PlayerStat card : s.hand) {
                cards.put(card(card));
            }
            s.user.socket.send("mstart", new JSONObject().put("opponentUserId", o.user.id).put("m1", match.stats.get(0))
                    .put("mNo", 1).put("mid", match.id).put("ps", cards).put("sc", new JSONArray(AI_COMBOS))
                    .put("opponentBetTrophies", BET).put("selfBetTrophies", BET));
            s.user.socket.send("opponentProfile", new JSONObject().put("username", o.user.name)
                    .put("trophies", o.user.trophies).put("league", 1));
        }
    }

    static final List<Integer> AI_COMBOS = Arrays.asList(PlayerStat.STAT_RUNS, PlayerStat.STAT_STRIKE_RATE,
            PlayerStat.STAT_FIFTIES, PlayerStat.STAT_SIXES);

    /** Deals distinct cards, 1 marquee, 3 strong and 3 normal a side, and the stat of each move. */
    static void deal(Match match) {
        List<PlayerStat[]> tiers = Arrays.asList(PlayerStatsHolder.marqueeCardList, PlayerStatsHolder.strongCardList,
                PlayerStatsHolder.normalCardList);
        int[] counts = {1, 3, 3};
        for (int t = 0; t < tiers.size(); t++) {
            List<PlayerStat> tier = new ArrayList<>(Arrays.asList(tiers.get(t)));
            Collections.shuffle(tier);
            for (Side side : match.sides) {
                for (int i = 0; i < counts[t]; i++) {
                    side.hand.add(tier.remove(0));
                }
            }
        }
        while (match.stats.size() < CARDS) {
            List<Integer> combos = new ArrayList<>(AI_COMBOS);
            Collections.shuffle(combos);
            match.stats.addAll(combos);
        }
    }

    static JSONObject card(PlayerStat card) {
        return new JSONObject().put("n", card.displayName()).put("id", card.id)
                .put(String.valueOf(PlayerStat.STAT_RUNS), card.cricketRuns)
                .put(String.valueOf(PlayerStat.STAT_STRIKE_RATE), (double) card.cricketStrikeRate)
                .put(String.valueOf(PlayerStat.STAT_FIFTIES), card.cricketFifties)
                .put(String.valueOf(PlayerStat.STAT_SIXES), card.cricketSixes);
    }

    synchronized void move(SocketIoSocket socket, JSONObject request) {
        Match match = matches.get(request.optString("mid"));
        Side side = match == null ? null : match.side(usersBySocket.get(socket));
        if (side == null) {
            return;
        }
        int move = request.optInt("mNo");
        if (side.answers.containsKey(move)) {
            // A resent move gets its answer again.
            socket.send("mmc", side.answers.get(move));
            return;
        }
        PlayerStat card = PlayerStatsHolder.getPlayerStatForId(request.optLong("dpid"));
        if (move != match.move || side.played.containsKey(move) || !side.hand.remove(card)) {
            return;
        }
        side.played.put(move, card);
        Side other = match.other(side);
        if (!other.played.containsKey(move)) {
            return;
        }
        judge(match, move);
    }

    void judge(Match match, int move) {
        int stat = match.stats.get(move - 1);
        Side a = match.sides[0];
        Side b = match.sides[1];
        int resultA = MatchState.resultFromDelta(PlayerStatComparator.compare(a.played.get(move), b.played.get(move), stat));
        if (resultA == 6) {
            a.wins++;
        } else if (resultA == 7) {
            b.wins++;
        }
        int majority = CARDS / 2 + 1;
        boolean over = a.wins >= majority || b.wins >= majority || move == CARDS;
        int matchA = !over ? 4 : MatchState.resultFromDelta(a.wins - b.wins);
        match.result = matchA;
        match.move = move + 1;
        for (Side s : match.sides) {
            Side o = match.other(s);
            JSONObject answer = new JSONObject().put("mid", match.id).put("mNo", move)
                    .put("ms", flip(resultA, s == a)).put("status", flip(matchA, s == a))
                    .put("ops", card(o.played.get(move)));
            if (!over) {
                answer.put("nms", match.stats.get(move)).put("nmNo", match.move);
            }
            s.answers.put(move, answer);
            s.user.socket.send("mmc", answer);
        }
        if (over && matchA != 8) {
            Side winner = matchA == 6 ? a : b;
            Side loser = match.other(winner);
            winner.user.trophies += BET;
            loser.user.trophies = Math.max(0, loser.user.trophies - BET);
        }
        if (over) {
            for (Side s : match.sides) {
                s.user.socket.send("trophiesUpdate", new JSONObject().put("t", s.user.trophies));
            }
        }
    }

    /** A result code as the other side sees it. */
    static int flip(int result, boolean same) {
        return same || result == 4 || result == 8 ? result : result == 6 ? 7 : 6;
    }

    synchronized void leaderboard(SocketIoSocket socket) {
        JSONArray rows = new JSONArray();
        for (User u : usersByToken.values()) {
            rows.put(new JSONObject().put("username", u.name).put("trophies", u.trophies));
        }
        socket.send("leaderboard-emit", rows);
    }
}
