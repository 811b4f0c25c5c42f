package in.jalmemex.game.scorecards.net;

import b.b.b.b_2;
import b.b.b.k;

import com.badlogic.gdx.Gdx;

import in.jalmemex.game.scorecards.ScorecardsGame;
import in.jalmemex.game.scorecards.data.GameSettings;
import in.jalmemex.game.scorecards.events.SocketAuthenticatedEvent;

import java.net.URISyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class SocketManager {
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
    public k socket;
    boolean isAuthenticated = false;

    public SocketManager(GameSettings gs) throws URISyntaxException {

        newSocket(gs);
        // A signed-out user gets the socket built, but b is first called from
        // pingForOnlineOpponent.
        if(gs.isUserSignedIn())
            socket.b();
    }

    public void authenticate(String userAuthToken) {
        // Registered before the authenticate emit so the server's reply always finds a handler.
        socket.a(STR_AUTHENTICATED, new b.b.c.b_2() {
            @Override
            public void call(Object... args) {
                isAuthenticated = true;
                ScorecardsGame game = (ScorecardsGame) Gdx.app.getApplicationListener();
                game.getState().post(new SocketAuthenticatedEvent());

            }
        });

        JSONObject obj = new JSONObject();
        try {
            obj.put("token", userAuthToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        socket.a(STR_AUTHENTICATE, obj);
    }

    public void newSocket(final GameSettings gs) throws URISyntaxException {
        // Any previous socket is passed to d before the field is replaced.
        if(socket!=null)
            socket.d();
        socket = b_2.a(HttpUriUtil.getApiBaseUrl());
        // The token is read once here and reused on every connect, so a token change needs
        // newSocket to be called again.
        final String userToken = gs.getUserToken();
        socket.a("connect", new b.b.c.b_2() {
            @Override
            public void call(Object... args) {
                Gdx.app.debug(TAG, "Socket Connected: " + socket.f());
                // Authenticates on every connect event, not only the first.
                authenticate(userToken);
            }
        }).a(STR_ERROR, new b.b.c.b_2() {
            @Override
            public void call(Object... objects) {
                Gdx.app.error(TAG, "Error on in socket.io ");
            }
        }).a(STR_TROPHIES_UPDATE, new b.b.c.b_2() {

            @Override
            public void call(Object... objects) {
                // Expects a JSON object with an integer field t; if t is missing the exception is
                // printed and trophies stay unchanged.
                JSONObject res = (JSONObject) objects[0];
                try {
                    gs.setTrophies(res.getInt("t"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Emits only when connected and authenticated; otherwise it does one step toward that, and the
     * caller has to call again to search.
     */
    public void pingForOnlineOpponent(boolean expand, GameSettings gs) {
        if(socket.e() && isAuthenticated) {
            Gdx.app.debug(TAG,"Pinging for online");
            JSONObject obj = new JSONObject();
            try {
                obj.put("expand", expand);
                // stopOnlineSearch sends the same sid, so the two values must change together.
                obj.put("sid", 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            socket.a(STR_CRICKET_WAITING_ARENA, obj);
        } else {
            // Not ready yet: authenticate if connected, otherwise connect first
            if(socket.e())
                authenticate(gs.getUserToken());
            else
                socket.b();
        }

    }

    public void stopOnlineSearch() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("sid", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent without checking connection or authentication, unlike pingForOnlineOpponent.
        socket.a(STR_CRICKET_WAIT_STOP, obj);
    }
}
