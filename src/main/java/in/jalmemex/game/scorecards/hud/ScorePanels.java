/*
 * Keeps the player's cards, one button per stat, in three rows, each wrapped in a ScrollPane for
 * the HUD to place. Buttons are also indexed by stat id, so the HUD can fetch, select, lock or
 * highlight them as a group. A tap on any button is forwarded to the controller as selectCard, so
 * the controller must be set before the first tap.
 */
package in.jalmemex.game.scorecards.hud;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import in.jalmemex.game.scorecards.Assets;
import in.jalmemex.game.scorecards.widgets.PlayerStatButton;
import in.jalmemex.game.scorecards.d.MatchControl;
import in.jalmemex.game.scorecards.data.PlayerStat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ScorePanels {
        private static final String className = ScorePanels.class.getName();


    private MatchControl controller;
        boolean active = false;
        private int nextSlot = 0;

        final Table topRow = new Table();
        final Table middleRow = new Table();
        final Table bottomRow = new Table();

        public final ScrollPane topScroll = new ScrollPane(topRow);
        public final ScrollPane middleScroll = new ScrollPane(middleRow);
        public final ScrollPane bottomScroll = new ScrollPane(bottomRow);


        /**
         * Keyed by stat id. A second card with the same id replaces the map entry, but the earlier
         * button stays in its row and is no longer reached by the bulk updates below.
         */
        final HashMap<Integer, PlayerStatButton> cardsById = new HashMap<>();
        final List<Long> pendingIds = new ArrayList<>();
        final List<Long> resolvedIds = new ArrayList<>();

        /**
         * The player has tapped/clicked on one of their cards.
         */
        private void onCardClicked(final PlayerStatButton card) {
            onStatSelected(card.playerStat);
        }

        /**
         * Passes the selected stat on to the controller.
         */
        private void onStatSelected(final PlayerStat selectedStat) {
            controller.selectCard(selectedStat);

        }

    /**
     * Slots 0 to 3 go to topRow, 4 to 7 to middleRow and all later slots to bottomRow; e.g. ten
     * cards split 4, 4, 2.
     */
    private Table columnFor(int i) {
        Table table;
        switch (i) {
            case 0:
            case 1:
            case 2:
            case 3:
                table = topRow;
                break;
            case 4:
            case 5:
            case 6:
            case 7:
                table = middleRow;
                break;
            default:
                table = bottomRow;
                break;
        }
        return table;
    }

    /**
     * Returns null for an id that was never added.
     */
    public PlayerStatButton cardAt(int id) {
        return cardsById.get(id);
    }

    /**
     * Passes -1 as the category to every button.
     */
    public void clearHighlights() {
        setHighlight(-1);
    }

    public void setController(MatchControl controller) {
        this.controller = controller;
    }

    /**
     * Selects the button whose stat id matches and deselects all others; a null stat deselects
     * every button.
     */
    public void markSelected(PlayerStat stat) {
        for (PlayerStatButton btn : cardsById.values()) {
            if (stat != null && btn.playerStat.id == stat.id) {
                btn.select();
            } else {
                btn.deselect();
            }
        }
    }

    /**
     * Placement uses nextSlot, which only grows, so cards fill the rows in the order they are
     * added.
     */
    public void addCard(PlayerStat playerStat, Assets assets, List<Integer> allCards) {
        PlayerStatButton cardButton = new PlayerStatButton(playerStat, assets, allCards);
        columnFor(nextSlot)
                .add(cardButton)
                .padRight(2f)
                .padBottom(2f);

        // Each listener captures its own button, so a tap reports that button's stat.
        cardButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                onCardClicked(cardButton);
            }
        });

        nextSlot++;
        cardsById.put(playerStat.id, cardButton);
    }

    public void setCardsTouchable(boolean touchable) {
        for (PlayerStatButton btn : cardsById.values()) {
            if (touchable) {
                btn.setTouchable(Touchable.enabled);
            } else {
                btn.setTouchable(Touchable.disabled);
            }
        }
    }

    public void setHighlight(int category) {
        for (PlayerStatButton btn : cardsById.values()) {
            btn.highlightStat(category);
        }
    }
}
