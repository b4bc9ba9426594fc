// Stand-in for daimajia AndroidSwipeLayout (com.daimajia.swipe.interfaces.SwipeItemMangerInterface):
// a plain stand-in written for this project, not the library's code. (The misspelling is the
// library's type name, which the callers import.)
package com.daimajia.swipe.interfaces;

import com.daimajia.swipe.util.Attributes;

import java.util.List;

public interface SwipeItemMangerInterface {
    void openItem(int position);

    void closeItem(int position);

    void closeAllItems();

    List<Integer> getOpenItems();

    boolean isOpen(int position);

    Attributes.Mode getMode();

    void setMode(Attributes.Mode mode);
}
