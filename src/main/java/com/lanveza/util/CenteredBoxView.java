package com.lanveza.util;

import javax.swing.text.BoxView;
import javax.swing.text.Element;
import javax.swing.text.View;

public final class CenteredBoxView extends BoxView
{
    public CenteredBoxView(Element element, int axis)
    {
        // The axis argument is not used; this view always stacks its children along the Y axis.
        super(element, View.Y_AXIS);
    }

    @Override
    protected final void layoutMajorAxis(int targetSpan, int axis, int[] offsets, int[] spans)
    {
        super.layoutMajorAxis(targetSpan, axis, offsets, spans);

        int textBlockHeight = 0;
        // The offset is half the unused space. Example: targetSpan 100 with children totalling 60
        // moves every child down by 20. If the children exceed the target, the offset is negative
        // and they move up.
        int offset = 0;

        /*
         *  Calculate the height of the text block after BoxView
         *  adjusted the children to their preferences.
         */
        for (int i = 0; i < spans.length; i++) {
            textBlockHeight += spans[i];
        }

        /*
         *  Calculate the margin to the text block
         *  for vertical centering
         */
        offset = ( targetSpan - textBlockHeight ) / 2;

        /*
         *  Add the offset to the original offsets of the children.
         */

        for (int i = 0; i < offsets.length; i++) {
            offsets[i] += offset;
        }
    }
}
