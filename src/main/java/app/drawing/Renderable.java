/*
 * Takes no arguments, so an implementer must already hold its RenderParams when render is called.
 */
package app.drawing;

/**
 * Draws a colour wheel onto the canvas of its RenderParams.
 */
public interface Renderable {
    void render();
}
