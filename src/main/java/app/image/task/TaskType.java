/*
 * Kind of work a task does; markSuccess maps Upload to UPLOADED and the others to IMPORTED.
 */
package app.image.task;

public enum TaskType {
    Import, Upload, Unknown
}
