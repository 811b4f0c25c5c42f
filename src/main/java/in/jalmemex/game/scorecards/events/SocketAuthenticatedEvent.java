package in.jalmemex.game.scorecards.events;

/**
 * Posted on the game's event relay once the socket is authenticated; instances carry no state.
 */
public class SocketAuthenticatedEvent {
}
