// Stand-in for daimajia AndroidSwipeLayout (com.daimajia.swipe.util.Attributes): a plain stand-in
// written for this project, not the library's code.
package com.daimajia.swipe.util;

public class Attributes {
    /** Single: opening a row closes the others. Multiple: rows open independently. */
    public enum Mode { Single, Multiple }
}
