/*
 * Task priority levels; submitTask queues NONE regardless of connection.
 */
package app.image.task;

public enum Priority {
    NONE, LOW, HIGH
}
