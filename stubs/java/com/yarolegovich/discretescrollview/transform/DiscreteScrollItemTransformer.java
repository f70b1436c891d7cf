package com.yarolegovich.discretescrollview.transform;

import android.view.View;

/**
 * Stand-in for DiscreteScrollView's DiscreteScrollItemTransformer: changes an item's look by
 * where it is. position is the item centre's distance from the list centre in item widths,
 * clamped to -1..1: 0 is the centred item, -1 one item (or more) to the left, 1 to the right.
 * Written for this project from its callers.
 */
public interface DiscreteScrollItemTransformer {

    void transformItem(View item, float position);
}
