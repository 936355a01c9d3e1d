package app.duke.tasks;

import net.runelite.api.GraphicsObject;

public class TickedGraphic {
    private int startTick;
    private GraphicsObject graphicsObject;

    public TickedGraphic(int startTick, GraphicsObject graphicsObject) {
        this.startTick = startTick;
        this.graphicsObject = graphicsObject;
    }

    public int getStartTick() {
        return startTick;
    }

    public GraphicsObject getGraphicsObject() {
        return graphicsObject;
    }
}
