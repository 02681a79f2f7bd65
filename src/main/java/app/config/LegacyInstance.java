/*
 * Empty deprecated abstract type with no members of its own.
 */
package app.config;

@Deprecated
public abstract class LegacyInstance {
}
