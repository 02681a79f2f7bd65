/*
 * Callers go through this one abstract method and never depend on a particular subclass.
 */
package app.platform;

/**
 * Platform-specific operations; subclasses supply them for the running Java version.
 */
public abstract class PlatformSupport {

    public abstract void addSuppressedException(Throwable cause, Throwable exception);
}
