package in.jalmemex.game.scorecards.events;

/**
 * Posted on the game's event relay when the start screen should show again, after a Google
 * sign-in or sign-out; instances carry no state.
 */
public class ShowStartScreenEvent {
}
