/*
 * Base for data records, giving each a string id and a long update time.
 */
package in.jalmemex.game.scorecards.data;

public abstract class AbstractData {
    public String id;
    public long updatedTime;
}
