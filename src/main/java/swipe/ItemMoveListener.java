/*
 * Reorder events: each move, the final position, and the drag start.
 */
package swipe;

public interface ItemMoveListener {

    boolean onItemMoved(int fromPosition, int toPosition);

    void onItemCleared(int position);

    void onDragStarted();
}
