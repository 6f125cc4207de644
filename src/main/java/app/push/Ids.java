/*
 * Holds three fixed request codes, set by the constructor and shared through the static INSTANCE.
 */
package app.push;

public class Ids {
    public static Ids INSTANCE = new Ids();

    public int alarmRequestCode;
    public int receiverRequestCode;
    public int jobRequestCode;

    public Ids() {
        alarmRequestCode = -100794819;
        receiverRequestCode = -94786107;
        jobRequestCode = -189302847;
    }
}
