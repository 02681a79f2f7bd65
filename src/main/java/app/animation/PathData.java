package app.animation;

/**
 * Shape property value type (PathData).
 */
public class PathData {
}
