/*
 * Mutable value for one circle item: its type, caption, index, a float named degrey and x, y
 * coordinates. Each setter stores its value alone, so nothing here keeps x and y in step with
 * degrey or index; any caller that changes one must update the others itself.
 */
package org.evvidex.cashflow.classes;

public class lifeCircleItem {
    private LifeCircleItemTypeEnum type;
    private String caption;
    private int index;
    private float degrey;
    private float x;
    private float y;

    public LifeCircleItemTypeEnum getType() {
        return type;
    }

    public void setType(LifeCircleItemTypeEnum type) {
        this.type = type;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public float getDegrey() {
        return degrey;
    }

    public void setDegrey(float degrey) {
        this.degrey = degrey;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }
}
