/*
 * Holds the parameters and the reused point list that both renderers share.
 */
package app.drawing;

import java.util.ArrayList;

public abstract class RenderBase implements Renderable {
    public RenderParams params;
    public ArrayList points = new ArrayList();
}
