/*
 * Shows a ranked leaderboard fetched over the shared socket. The constructor draws a header and a
 * "Fetching Leaderboard" placeholder, registers a listener for "leaderboard-emit" and only then
 * emits "leaderboard-ask", so a fast reply still finds its listener. The listener passes the
 * received JSON array to populateRows on the render thread. populateRows rebuilds the whole
 * content table: the header again, the users sorted and numbered in a scroll pane, and a Theme
 * actor below.
 */
package in.jalmemex.game.scorecards.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import io.socket.emitter.Emitter;

import in.jalmemex.game.scorecards.ScorecardsGame;
import in.jalmemex.game.scorecards.core.DensityUtil;
import in.jalmemex.game.scorecards.core.UiHelper;
import in.jalmemex.game.scorecards.data.AppConstants;
import in.jalmemex.game.scorecards.data.User;
import in.jalmemex.game.scorecards.styles.LabelStyles;
import in.jalmemex.game.scorecards.widgets.Theme;
import in.jalmemex.game.scorecards.widgets.TrophyCount;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeaderboardScreen extends BaseScreen {

    /**
     * Log tag for the debug output of the raw leaderboard response.
     */
    final static String TAG = LeaderboardScreen.class.getName();
    private ScrollPane scrollPane;
    /**
     * Set by the socket listener on the socket's thread, before the posted populateRows has run.
     */
    boolean dataLoaded = false;

    /**
     * Rebuilt on each populateRows call from the latest response; it holds only entries that
     * parsed into a User.
     */
    final List<User> users = new ArrayList<User>();

    /**
     * Field initializers run after the BaseScreen constructor returns, so context is already set
     * when this skin is read.
     */
    private final Table contentTable = new Table(context.getSkin());
    /**
     * Assigned in the constructor and kept for the screen's life; populateRows clears it and
     * refills it instead of making a new table.
     */
    private final Table rowsTable;

    public LeaderboardScreen(ScorecardsGame game) {

        super(game, new Stage(new ScreenViewport()), AppConstants.AD_VISIBLE);

        contentTable.setFillParent(true);
        stage.addActor(contentTable);

        addHeader();

        // Placeholder in the second row, spanning both header columns; populateRows removes it
        // when it clears contentTable.
        contentTable.add(new Label("Fetching Leaderboard", LabelStyles.labelStyle(context, Color.WHITE))).colspan(2).expand();

        rowsTable = new Table(context.getSkin());
        // The listener is added before the request below is emitted, so a reply that comes back at
        // once is still handled.
        context.getSocket().on("leaderboard-emit", new Emitter.Listener() {

            @Override
            public void call(Object... objects) {
                // The first event argument is cast straight to JSONArray; a payload of another
                // type throws ClassCastException here.
                final JSONArray responseArray = (JSONArray) objects[0];
                Gdx.app.debug(TAG, responseArray.toString());

                // Socket callbacks arrive off the render thread, so the scene2d changes are posted
                // to run inside the render loop.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        populateRows(responseArray);
                    }
                });

                dataLoaded = true;
                // off(event) drops the listener after the first response, so only one leaderboard
                // is shown per screen.
                context.getSocket().off("leaderboard-emit");
            }


        });
        JSONObject leaderboardObj = new JSONObject();
        try {
            leaderboardObj.put("sid", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        context.getSocket().emit("leaderboard-ask", leaderboardObj);
    }

    /**
     * Runs on the render thread. It clears the header and placeholder, adds the header back, and
     * then builds one row per named user.
     */
    final void populateRows(JSONArray leaderboardResponse) {
        contentTable.clear();
        addHeader();
        users.clear();


        int count = 0;
        Label.LabelStyle labelStyle = LabelStyles.labelStyle(context);
        labelStyle.fontColor = Color.WHITE;
        rowsTable.clear();

        JSONObject userObject;
        for (int i = 0, len = leaderboardResponse.length(); i < len; i++) {
            try {
                // An element that is not a JSONObject, or that User cannot build from, is printed
                // and skipped. The remaining entries are still listed.
                userObject = (JSONObject) leaderboardResponse.get(i);
                users.add(new User(userObject));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Trophies descending, ties by userName with case-sensitive String.compareTo, entries
        // without a name last. Example: 120 before 90, and at 90 "Zed" before "amy".
        Collections.sort(users, new Comparator<User>() {
            @Override
            public int compare(User userA, User userB) {
                if (userA.trophies > userB.trophies) return -1;
                if (userA.trophies < userB.trophies) return 1;
                if (userA.userName == null || userB.userName == null)
                    return (userA.userName == null ? 1 : 0) - (userB.userName == null ? 1 : 0);
                return userA.userName.compareTo(userB.userName);
            }
        });
        for (User user : users) {
            // count rises only for rows that are shown, so the ranks stay 1, 2, 3 with no gaps
            // even when nameless entries are left out.
            if (user == null || user.userName == null) continue;
            count++;
            Label usernameLabel = new Label(user.userName, labelStyle);
            // Rank cell, for example "1. " for the top user, followed by the name cell and the
            // trophy cell in the same row.
            rowsTable.add(count + ". ").padLeft(DensityUtil.dpToPixels(4));
            rowsTable.add(usernameLabel).pad(DensityUtil.dpToPixels(8));
            rowsTable.add(new TrophyCount(user.trophies)).padRight(DensityUtil.dpToPixels(8));
            rowsTable.row();
        }
        // A new ScrollPane wraps rowsTable on each call. The old pane was already removed by
        // contentTable.clear().
        scrollPane = new ScrollPane(rowsTable, context.getSkin());
        contentTable.add(scrollPane).colspan(2).expand();
        contentTable.row();
        contentTable.add(new Theme());
    }

    /**
     * Adds the menu button and the title as one two-cell row. It is called by the constructor and
     * again by populateRows after clear(), so each rebuild keeps the same header.
     */
    private void addHeader() {
        final Button button = UiHelper.createMenuButton();
        contentTable.add(button).left().pad(DensityUtil.dpToPixels(2)).height(DensityUtil.dpToPixels(UiHelper.getButtonSize())).width(DensityUtil.dpToPixels(UiHelper.getButtonSize()));
        Label.LabelStyle labelStyle = LabelStyles.labelStyle(context, Color.WHITE, context.getMediumFont());
        Label titleLabel = new Label("Leaderboard", labelStyle);

        contentTable.add(titleLabel).left().padTop(DensityUtil.dpToPixels(8));
        contentTable.row();
    }

    @Override
    public void render(float delta) {
        // Replaces the base render, so exceptions here are not caught or reported through reportException.
        stage.act(delta);
        stage.draw();
    }

}
