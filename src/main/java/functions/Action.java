package functions;

/**
 * Represents an action with no parameters.
 */
public interface Action {
    /**
     * Runs the action.
     */
    void call();
}
