/*
 * Abstract base that every card picker in this package extends; it adds nothing to CardPicker.
 */
package in.jalmemex.game.scorecards.b;

public abstract class BaseCardPicker implements CardPicker {
}
