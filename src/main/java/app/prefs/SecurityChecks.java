package app.prefs;

public class SecurityChecks {

    /**
     * Always returns false.
     */
    public static boolean isCompromised() {
        return false;
    }
}
