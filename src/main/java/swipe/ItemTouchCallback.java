/*
 * Lets RecyclerView rows be reordered by long-press drag and forwards each step to an
 * ItemMoveListener: onMove reports source and target, entering the drag state reports the start,
 * and clearView reports the last target when the gesture ends.
 */
package swipe;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Touch callback enabling drag-and-drop reordering in RecyclerView.
 */
public class ItemTouchCallback extends ItemTouchHelper.Callback {

    private final ItemMoveListener listener;
    /**
     * Last target position of a move, reported by clearView() when the gesture ends. Starts at 0.
     */
    private int targetPosition = 0;

    public ItemTouchCallback(ItemMoveListener listener) {
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Swipe directions are declared, but isItemViewSwipeEnabled returns false, so only up and
        // down drags take effect.
        return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN,
                ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Saved before the listener runs; the listener's return value tells ItemTouchHelper
        // whether the move happened.
        this.targetPosition = target.getAdapterPosition();
        return this.listener.onItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        this.listener.onItemCleared(this.targetPosition);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // Only the drag state notifies the listener; idle and swipe changes go only to super.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            this.listener.onDragStarted();
        }
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }
}
