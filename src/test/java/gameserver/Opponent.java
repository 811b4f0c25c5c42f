package gameserver;

import io.socket.client.IO;
import io.socket.client.Socket;

import org.json.JSONObject;

/**
 * A second player on a socket of its own: signs in with the stand-in server's user, waits for an
 * opponent, accepts the match and plays its cards in order when told.
 */
class Opponent {
    final GameServer.User user;
    final Socket socket;
    volatile JSONObject start;

    Opponent(GameServer server, String name) throws Exception {
        user = OnlineTest.user(server, name, 100);
        socket = IO.socket("http://localhost:3000");
        socket.on(Socket.EVENT_CONNECT, args -> socket.emit("authenticate", new JSONObject().put("token", user.token)));
        socket.on("authenticated", args -> socket.emit("cricwait", new JSONObject().put("sid", 1)));
        socket.on("minit", args -> socket.emit("mack", args[0]));
        socket.on("mstart", args -> start = (JSONObject) args[0]);
        socket.connect();
    }

    /** Plays the move's card: the hand's cards go in the order dealt. */
    void play(int move) {
        socket.emit("matchmove", new JSONObject().put("mid", start.getString("mid")).put("mNo", move)
                .put("dpid", start.getJSONArray("ps").getJSONObject(move - 1).getInt("id")));
    }
}
