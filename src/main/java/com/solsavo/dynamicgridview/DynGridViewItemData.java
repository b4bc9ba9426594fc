package com.solsavo.dynamicgridview;

/**
 * One dashboard module tile: its label, its icon (an R.string icon-font glyph, which the grid
 * sets as an image resource and the tile list shows as text), its id and whether it may be
 * dragged. The six numbers and the favourite flag the dashboard passes are not read by any tile
 * view, so they are not kept.
 */
public class DynGridViewItemData {

    private String label;
    private boolean allowDrag;
    private int imageRes;
    private int itemId;

    /**
     * The parameter list matches the dashboard's calls; only label, allowDrag, imageRes and itemId
     * are kept, so position, not name, decides which arguments survive.
     */
    public DynGridViewItemData(String label, int unused1, int unused2, int unused3, int unused4,
            int unused5, int unused6, boolean allowDrag, boolean favorite, int imageRes, int itemId) {
        this.label = label;
        this.allowDrag = allowDrag;
        this.imageRes = imageRes;
        this.itemId = itemId;
    }

    public String getLabel() {
        return label;
    }

    public boolean getAllowDrag() {
        return allowDrag;
    }

    public int getImageRes() {
        return imageRes;
    }

    public int getItemId() {
        return itemId;
    }
}
