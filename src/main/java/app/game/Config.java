/*
 * Holds a single static on/off flag, public and mutable, starting true.
 */
package app.game;

public class Config {
    public static boolean enabled = true;
}
