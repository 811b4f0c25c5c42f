package in.jalmemex.game.scorecards.c;

/**
 * Empty class with no fields or methods; instances carry no state.
 */
public class PlaceholderModel {
}
