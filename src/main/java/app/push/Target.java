/*
 * Declares one callback that receives a task's text result.
 */
package app.push;

/**
 * Receives the text result of a background task.
 */
public interface Target {
    void onResult(String result);
}
