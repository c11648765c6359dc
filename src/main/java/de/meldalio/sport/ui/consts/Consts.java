/*
 * Holds a process-wide debug flag for tracking that starts out enabled.
 */
package de.meldalio.sport.ui.consts;

public class Consts {

    @SuppressWarnings("PMD.FieldDeclarationsShouldBeAtStartOfClass")
    public static class DEBUG {
        public static boolean TRACKING_DEV_MODE = true;
    }
}
