package com.velvilia.cscriptanalyzer.utils.todolist;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * A todo list that takes actions, ensures there are no duplicate actions and allows to specify
 * whether the action were already completed or not.
 *
 * @param <T> the type of the actions to coordinate.
 */
public class ToDoList<T> {

    // Attributes //////////////////////////////////////////////////////////////////////////////////

    /**
     * The list of things to do/things being done. Maps an action to a boolean: if it is true, the
     * action is currently reserved, otherwise the action is to be done.
     */
    private final Map<T, Boolean> todoList = new HashMap<>();

    // Constructors ////////////////////////////////////////////////////////////////////////////////

    /** Create todo list with no tasks. */
    public ToDoList(){}

    /** Create a todo list with the given elements. */
    public ToDoList( Collection<T> actions ){
        // A null element throws NullPointerException, but the elements added before it stay in the
        // list.
        addActions( actions );
    }

    // Methods /////////////////////////////////////////////////////////////////////////////////////

    /**
     * Add the given action to the list of actions to perform.
     *
     * @return true if the action is added, or false if it already existed.
     */
    public synchronized boolean addAction( T action ){
        Objects.requireNonNull( action );
        // Reserved actions count as present too, so an action can only be added again after
        // markAsDone removes it.
        if( todoList.containsKey( action ) )
            return false;
        todoList.put( action, false );
        return true;
    }

    /**
     * Add multiple actions to the list of actions to perform. Note that specifying the same action
     * twice is perfectly valid, but it will be done only once.
     *
     * @param actions the actions to add.
     * @return true if at least one action was added, false otherwise.
     */
    public synchronized boolean addActions( Collection<T> actions ){
        Objects.requireNonNull( actions );
        boolean result = false;
        for( T action : actions ){
            if( addAction( action ) )
                result = true;
        }
        return result;
    }

    /** Returns true if all actions are done/no actions were added to the todo list. */
    public synchronized boolean isDone(){
        return todoList.isEmpty();
    }

    /**
     * Get the next action to do, returning {@code null} when no actions are left. After this call
     * returns, a call to {@link #removeReservation(Object)} or a {@link #markAsDone(Object)} must be
     * performed to avoid {@link IllegalStateException}s.
     *
     * @return the next action to do, or {@code null} if there are no more actions to do.
     * @throws InterruptedException if the waiting {@link Thread#currentThread()} is interrupted.
     */
    public synchronized T reserveNext() throws InterruptedException {
        // The map is scanned again after every wait, because other threads may have released or
        // completed actions in the meantime.
        while( true ){
            boolean isAnythingReserved = false;
            for( T action : todoList.keySet() ){
                // Never null: only true and false are ever stored as values.
                boolean reserved = todoList.get( action );
                if( !reserved ){
                    // Returning right after the put means the iteration never continues over the
                    // modified map.
                    todoList.put( action, true );
                    return action;
                }
                isAnythingReserved = true;
            }
            // Every entry is either returned or reserved, so null is returned only when the list
            // is empty.
            if( isAnythingReserved ) {
                // wait() releases the monitor so that removeReservation and markAsDone can run;
                // their notifyAll wakes this thread.
                wait(); // wait for a reservation to be released or completed, then retry
            }
            else {
                return null;
            }
        }
    }

    /**
     * Undo {@link #reserveNext() reserving} the given {@code action}.
     *
     * @param action the action to de-reserve.
     * @throws IllegalStateException if the action was not {@link #reserveNext() reserved}.
     * @throws NullPointerException if action null.
     */
    public synchronized void removeReservation( T action ){
        Objects.requireNonNull( action );
        Boolean reserved = todoList.get( action );
        // Rejects both unknown actions and actions that are pending but not reserved.
        if( reserved == null || !reserved )
            throw new IllegalStateException();

        todoList.put( action, false );
        notifyAll();
    }

    /**
     * Remove the action from the to-do list.
     *
     * @throws NullPointerException if action null.
     * @throws IllegalStateException if the action was not {@link #reserveNext() reserved}.
     */
    public synchronized void markAsDone( T action ){
        Objects.requireNonNull( action );
        Boolean reserved = todoList.get( action );
        if( reserved == null || !reserved )
            throw new IllegalStateException();

        todoList.remove( action );
        // Waiting threads must rescan, and may now get null if this was the last action.
        notifyAll();
    }

}
