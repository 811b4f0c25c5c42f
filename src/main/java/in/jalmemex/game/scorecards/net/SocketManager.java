/*
 * Keeps one socket.io connection to the API base URL and drives the online-match handshake over
 * it. newSocket builds the socket and its handlers. Every connect event triggers authenticate,
 * whose reply sets isAuthenticated and posts a SocketAuthenticatedEvent on the game's relay.
 * pingForOnlineOpponent emits the cricket waiting-arena request only when connected and
 * authenticated; otherwise it advances the handshake by one step, so it has to be called again to
 * send the request. Trophy counts pushed by the server are written into GameSettings.
 */
package in.jalmemex.game.scorecards.net;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import com.badlogic.gdx.Gdx;

import in.jalmemex.game.scorecards.ScorecardsGame;
import in.jalmemex.game.scorecards.data.GameSettings;
import in.jalmemex.game.scorecards.events.SocketAuthenticatedEvent;

import java.net.URISyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class SocketManager {
    /**
     * Event names exchanged with the server; each must match the server's spelling exactly.
     */
    private static final String STR_AUTHENTICATE = "authenticate";
    private static final String STR_AUTHENTICATED = "authenticated";
    private static final String STR_CRICKET_WAIT_STOP = "cricwaitstop";
    private static final String STR_ERROR = "error";
    private static final String STR_TROPHIES_UPDATE = "trophiesUpdate";

    public static final String STR_CRICKET_WAITING_ARENA = "cricwait";
    public static final String STR_SOCCER_WAITING_ARENA = "soccerwait";
    public static final String STR_MATCH_ACCEPTED = "mack";

    public static final String STR_MAKE_MATCH_MOVE = "matchmove";
    public static final String STR_MATCH_MOVE_COMPLETE = "mmc";
    public static final String STR_ASK_MATCH_MOVE_STATUS = "mmstatus";

    public static final String STR_ONLINE_OPPONENT_FOUND = "minit";
    public static final String STR_MATCH_START = "mstart";
    public static final String STR_LEADERBOARD_ASK = "leaderboard-ask";
    public static final String STR_LEADERBOARD_LISTEN = "leaderboard-emit";
    public static final String STR_OPPONENT_USER_PROFILE = "opponentProfile";
    
    static final String TAG = SocketManager.class.getName();
    public Socket socket;
    /**
     * Set by each authenticated reply and cleared by each connect, so after a reconnect no ping
     * goes out until the new handshake completes.
     */
    boolean isAuthenticated = false;

    /**
     * Throws URISyntaxException when the API base URL cannot be parsed.
     */
    public SocketManager(GameSettings gs) throws URISyntaxException {

        newSocket(gs);
        // A signed-out user gets the socket built, but connect is first called from
        // pingForOnlineOpponent.
        if(gs.isUserSignedIn())
            socket.connect();
    }

    public void authenticate(String userAuthToken) {
        // Registered before the authenticate emit so the server's reply always finds a handler,
        // and in place of an earlier one so one reply posts one event.
        socket.off(STR_AUTHENTICATED);
        socket.on(STR_AUTHENTICATED, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                isAuthenticated = true;
                ScorecardsGame game = (ScorecardsGame) Gdx.app.getApplicationListener();
                game.getEventRelay().post(new SocketAuthenticatedEvent());

            }
        });

        JSONObject obj = new JSONObject();
        try {
            obj.put("token", userAuthToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        socket.emit(STR_AUTHENTICATE, obj);
    }

    public void newSocket(final GameSettings gs) throws URISyntaxException {
        // Any previous socket is disconnected before the field is replaced.
        if(socket!=null)
            socket.disconnect();
        // Only builds the client; no connection is made until connect is called.
        socket = IO.socket(HttpUriUtil.getApiBaseUrl());
        // The token is captured when the socket is built, so reconnects authenticate with this
        // value while pingForOnlineOpponent reads the current one from settings.
        final String userToken = gs.getUserToken();
        socket.on("connect", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                Gdx.app.debug(TAG, "Socket Connected: " + socket.id());
                // Authenticates on every connect event, not only the first; until the reply the
                // connection counts as unauthenticated.
                isAuthenticated = false;
                authenticate(userToken);
            }
        }).on(STR_ERROR, new Emitter.Listener() {
            @Override
            public void call(Object... objects) {
                Gdx.app.error(TAG, "Error on in socket.io ");
            }
        }).on(STR_TROPHIES_UPDATE, new Emitter.Listener() {

            @Override
            public void call(Object... objects) {
                // Expects a JSON object with an integer field t; a missing or non-integer t raises
                // JSONException, which is only printed, leaving the trophies unchanged.
                JSONObject res = (JSONObject) objects[0];
                try {
                    gs.setTrophies(res.getInt("t"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void pingForOnlineOpponent(boolean expand, GameSettings gs) {
        if(socket.connected() && isAuthenticated) {
            Gdx.app.debug(TAG,"Pinging for online");
            JSONObject obj = new JSONObject();
            try {
                obj.put("expand", expand);
                // sid is fixed at 1 here and in stopOnlineSearch.
                obj.put("sid", 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            socket.emit(STR_CRICKET_WAITING_ARENA, obj);
        } else {
            // Not ready yet: authenticate if connected, otherwise connect first
            if(socket.connected())
                authenticate(gs.getUserToken());
            else
                socket.connect();
        }

    }

    /**
     * Emits without checking the connection or authentication state.
     */
    public void stopOnlineSearch() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("sid", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        socket.emit(STR_CRICKET_WAIT_STOP, obj);
    }
}
