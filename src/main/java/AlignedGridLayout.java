/*
 * Arranges a container's children in a grid where each column is as wide as its widest child and
 * each row as tall as its tallest, places the whole grid inside the container by one overall
 * alignment, and places each child inside its cell by its own alignment string.
 * preferredLayoutSize works out the row and column counts and fills the width and height arrays.
 * layoutContainer calls it first and then calls distributeExtraSpace, which, when stretchToFill is
 * set, spreads leftover room over those arrays before any bounds are set. Children are taken in
 * container order, row by row. Their alignment strings, recorded by addLayoutComponent, sit in a
 * Vector kept parallel to the components and are looked up per child.
 */
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.Vector;

/**
 * The row and column counts and the size arrays below are recomputed on every preferredLayoutSize
 * call and read afterwards by layoutContainer and distributeExtraSpace, so those two rely on a
 * fresh preferredLayoutSize call having run just before them.
 */
public class AlignedGridLayout implements LayoutManager {

    // alignment names for the grid and for single components, stored XOR-encoded
    private static final String[] ALIGNMENTS = {
        decode(""), decode(""), decode(""), decode(""), decode(""),
        decode(""), decode(""), decode(""), decode(""), decode(""),
        decode(""), decode(""), decode(""), decode(""), decode("")
    };
    private int         hGap;               // space between columns
    private int         vGap;               // space between rows
    /**
     * A value of 0 here, or in columnsWanted, means that dimension is derived from the component
     * count.
     */
    private int         rowsWanted;
    private int         columnsWanted;
    private int         rowCount;
    private int         columnCount;
    private String alignment;

    /**
     * Indexed by column and filled by preferredLayoutSize; distributeExtraSpace may then enlarge
     * the entries in place.
     */
    private int[] columnWidths;
    private int[] rowHeights;

    /**
     * Parallel to constraints: the constraint for the component at index k is at index k of the
     * other Vector, and both are changed together to keep that pairing.
     */
    private Vector components;
    private Vector      constraints;

    /**
     * When true, the grid block takes the full container size and the spare pixels go into column
     * widths and row heights; when false, the grid keeps its preferred size and is only
     * positioned.
     */
    private boolean stretchToFill = false;


    public AlignedGridLayout(int rowsWanted, int columnsWanted, String alignment) {
        this(rowsWanted, columnsWanted, 2, 2, false, alignment);
    }

    public AlignedGridLayout(int rowsWanted, int columnsWanted, int hGap, int vGap, boolean stretchToFill, String alignment) {
        // Both counts zero would leave no way to derive a dimension and would divide by zero
        // later, so the layout falls back to one row holding every component.
        if (rowsWanted == 0 && columnsWanted == 0)
            rowsWanted = 1;
        this.rowsWanted = rowsWanted;
        this.columnsWanted = columnsWanted;

        this.hGap = hGap;
        this.vGap = vGap;
        this.stretchToFill = stretchToFill;
        this.alignment = alignment;

        components = new Vector();
        constraints = new Vector();
    }

    /**
     * Each character is XORed with a key chosen by its position modulo 5, so the keys repeat every
     * five characters. Interning lets equal results share one pooled String instance.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int n = 0; n < chars.length; n++) {
            int key;
            switch (n % 5) {
                case 0:
                    key = 120;
                    break;
                case 1:
                    key = 110;
                    break;
                case 2:
                    key = 119;
                    break;
                case 3:
                    key = 87;
                    break;
                default:
                    key = 5;
                    break;
            }
            chars[n] = (char) (chars[n] ^ key);
        }
        return new String(chars).intern();
    }

    public void addLayoutComponent(String constraint, Component component) {

        // A missing constraint is stored as the table's sixth-index entry, which layoutContainer
        // treats as filling the whole cell.
        if (constraint == null) {
            constraint = ALIGNMENTS[6];
        }
        // Duplicates are not checked, so adding the same component twice stores two entries, and
        // indexOf lookups later find only the first one.
        components.addElement(component);
        constraints.addElement(constraint);
    }

    public Dimension preferredLayoutSize(Container container) {
        int totalWidth;
        int totalHeight;
        int ncomps;
        int i = 1, j = 1;

        Insets insets = container.getInsets();
        ncomps = container.getComponentCount();

        // calculate rows and cols
        if (rowsWanted == 0) {
            rowCount = (int)Math.ceil(ncomps/(double)columnsWanted);
            columnCount = columnsWanted;
        }
        else if (columnsWanted == 0) {
            columnCount = (int)Math.ceil(ncomps/(double)rowsWanted);
            rowCount = rowsWanted;
        }
        else if (( rowsWanted * columnsWanted ) < ncomps) {
            columnCount = (int)Math.ceil(ncomps/(double)rowsWanted);
            rowCount = rowsWanted;
        }
        else {
            columnCount = columnsWanted;
            rowCount = rowsWanted;
        }

        columnWidths = new int[columnCount];
        for (i = 0; i < columnCount; i++) {
            columnWidths[i] = 0;
        }

        rowHeights = new int[rowCount];
        for (i = 0; i < rowCount; i++) {
            rowHeights[i] = 0;
        }

        // Component k sits in row k / columnCount and column k % columnCount, so the last row may
        // be only partly filled.
        for (i = 0; i < rowCount; i++) {
            for (j = 0; j < columnCount; j++) {
                if ((i*columnCount+j)>=ncomps) break;
                Component component = container.getComponent(i * columnCount + j);
                Dimension componentSize = component.getPreferredSize();
                if (columnWidths[j] < componentSize.width) {
                    columnWidths[j] = componentSize.width;
                }

                if (rowHeights[i] < componentSize.height) {
                    rowHeights[i] = componentSize.height;
                }
            }
            // If the inner loop finished, j equals columnCount, so this checks whether the next
            // row would start past the last component and stops early.
            if ((i*columnCount+j)>=ncomps) break;
        }

        totalWidth = 0;
        for (i = 0; i < columnCount; i++) {
            totalWidth += columnWidths[i];
        }

        totalHeight = 0;
        for (i = 0; i < rowCount; i++) {
            totalHeight += rowHeights[i];
        }

        // Gaps are counted only between columns and between rows, which is why there is one gap
        // fewer than there are columns or rows.
        return new Dimension(
            insets.left + insets.right + totalWidth + (columnCount - 1) * hGap,
            insets.top + insets.bottom + totalHeight + (rowCount - 1) * vGap);
    }

    public void layoutContainer(Container container) {
        int i, j;
        int x, y;
        int ncomps;
        int componentWidth;
        int componentHeight;
        int containerWidth;
        int containerHeight;
        int totalWidth;
        int totalHeight;

        Insets insets = container.getInsets();

        x = insets.left;
        y = insets.top;

        ncomps = container.getComponentCount();

        Dimension size = container.getSize();
        containerWidth = size.width - insets.left - insets.right;
        containerHeight = size.height - insets.top - insets.bottom;

        // This call recomputes rowCount, columnCount and both arrays for the current components,
        // so it must come before distributeExtraSpace and the placement loop.
        Dimension preferredSize = preferredLayoutSize(container);

        // These totals come from the unstretched sizes, including gaps, because
        // distributeExtraSpace below changes only the arrays and not this Dimension.
        totalWidth = preferredSize.width - insets.left - insets.right;
        totalHeight = preferredSize.height - insets.top - insets.bottom;

        // Only the arrays change here; componentWidth and componentHeight below already use the
        // full container size when stretching, so the block offsets work out to zero.
        distributeExtraSpace(container, preferredSize);

// correct alignment
        if (totalWidth > containerWidth)
            componentWidth = totalWidth;
        else if (stretchToFill)
            componentWidth = containerWidth;
        else
            componentWidth = totalWidth;

        if (totalHeight > containerHeight)
            componentHeight = totalHeight;
        else if (stretchToFill)
            componentHeight = containerHeight;
        else
            componentHeight = totalHeight;

        // Picks the block origin. For example, container width 200 and block width 150 with the
        // first branch give x = insets.left + 25, with y at the top edge. Unmatched alignments
        // fall through to centering on both axes.
        if (alignment.equals(ALIGNMENTS[2]))
        {
            x = insets.left + (containerWidth - componentWidth)/2;
            y = insets.top;
        }
        else if (alignment.equals(ALIGNMENTS[0]))
        {
            x = insets.left + (containerWidth - componentWidth)/2;
            y = insets.top + containerHeight - componentHeight;
        }
        else if (alignment.equals(ALIGNMENTS[5]))
        {
            x = insets.left + containerWidth - componentWidth;
            y = insets.top + (containerHeight - componentHeight)/2;
        }
        else if (alignment.equals(ALIGNMENTS[12]))
        {
            x = insets.left;
            y = insets.top + (containerHeight - componentHeight)/2;
        }
        else if (alignment.equals(ALIGNMENTS[13]))
        {
            x = insets.left + containerWidth - componentWidth;
            y = insets.top;
        }
        else if (alignment.equals(ALIGNMENTS[10]))
        {
            x = insets.left;
            y = insets.top;
        }
        else if (alignment.equals(ALIGNMENTS[1]))
        {
            x = insets.left + containerWidth - componentWidth;
            y = insets.top + containerHeight - componentHeight;
        }
        else if (alignment.equals(ALIGNMENTS[11]))
        {
            x = insets.left;
            y = insets.top + containerHeight - componentHeight;
        }
        else
        {
            x = insets.left + (containerWidth - componentWidth)/2;
            y = insets.top + (containerHeight - componentHeight)/2;
        }

        // interim_x restarts at the block's left edge for every row, while y accumulates row
        // heights plus vGap.
        for (i = 0; i < rowCount; i++) {
            int interim_x = x;
            int rowHeight = rowHeights[i];

            for (j = 0; j < columnCount; j++) {
                int columnWidth = columnWidths[j];

                // Cells after the last component in a partial row are left empty.
                if ((i * columnCount + j) >= ncomps)
                    break;

                Component component = container.getComponent(i * columnCount + j);
                Dimension componentSize = component.getPreferredSize();

                // Components the layout never recorded fall back to the same fill-the-cell
                // behaviour as a null constraint.
                int elementIndex = components.indexOf(component);
                String elementAlign = (elementIndex != -1) ? (String)constraints.elementAt(elementIndex) : ALIGNMENTS[6];
                // Each branch positions the child within its cell of columnWidth by rowHeight.
                // Index 6 fills the cell. Several branches keep the preferred size and pin it to a
                // side, a corner or the center. Indices 8, 4 and 9 take the full column width at
                // preferred height, top, bottom or middle. Indices 7 and 3 take the full row
                // height at preferred width. The final else centers horizontally at full row
                // height.
                if (elementAlign.equals(ALIGNMENTS[6]))
                {
                    component.setBounds(interim_x, y, columnWidth, rowHeight);
                }
                else if (elementAlign.equals(ALIGNMENTS[14]))
                {
                    // Halving the spare space centers the child; if the child is larger than the
                    // cell, the offset is negative and the child overflows its cell.
                    component.setBounds(interim_x+(columnWidth-componentSize.width)/2, y+(rowHeight-componentSize.height)/2, componentSize.width, componentSize.height);
                }
                else if (elementAlign.equals(ALIGNMENTS[2]))
                {
                    component.setBounds(interim_x+(columnWidth-componentSize.width)/2, y, componentSize.width, componentSize.height);
                }
                else if (elementAlign.equals(ALIGNMENTS[0]))
                {
                    component.setBounds(interim_x+(columnWidth-componentSize.width)/2, y+rowHeight-componentSize.height, componentSize.width, componentSize.height);
                }
                else if (elementAlign.equals(ALIGNMENTS[5]))
                {
                    component.setBounds(interim_x+columnWidth-componentSize.width, y+(rowHeight-componentSize.height)/2, componentSize.width, componentSize.height);
                }
                else if (elementAlign.equals(ALIGNMENTS[12]))
                {
                    component.setBounds(interim_x, y+(rowHeight-componentSize.height)/2, componentSize.width, componentSize.height);
                }
                else if (elementAlign.equals(ALIGNMENTS[13]))
                {
                    component.setBounds(interim_x+columnWidth-componentSize.width, y, componentSize.width, componentSize.height);
                }
                else if (elementAlign.equals(ALIGNMENTS[10]))
                {
                    component.setBounds(interim_x,y,componentSize.width,componentSize.height);
                }
                else if (elementAlign.equals(ALIGNMENTS[1]))
                {
                    component.setBounds(interim_x+columnWidth-componentSize.width,y+rowHeight-componentSize.height,componentSize.width,componentSize.height);
                }
                else if (elementAlign.equals(ALIGNMENTS[11]))
                {
                    component.setBounds(interim_x,y+rowHeight-componentSize.height,componentSize.width,componentSize.height);
                }
                else if (elementAlign.equals(ALIGNMENTS[8]))
                {
                    component.setBounds(interim_x,y,columnWidth,componentSize.height);
                }
                else if (elementAlign.equals(ALIGNMENTS[4]))
                {
                    component.setBounds(interim_x,y+rowHeight-componentSize.height,columnWidth,componentSize.height);
                }
                else if (elementAlign.equals(ALIGNMENTS[9]))
                {
                    component.setBounds(interim_x,y+(rowHeight-componentSize.height)/2,columnWidth,componentSize.height);
                }
                else if (elementAlign.equals(ALIGNMENTS[7]))
                {
                    component.setBounds(interim_x+columnWidth-componentSize.width,y,componentSize.width,rowHeight);
                }
                else if (elementAlign.equals(ALIGNMENTS[3]))
                {
                    component.setBounds(interim_x,y,componentSize.width,rowHeight);
                }
                else
                {
                    component.setBounds(interim_x+(columnWidth-componentSize.width)/2, y, componentSize.width, rowHeight);
                }
                // The step uses the column's final width, including any stretch added by
                // distributeExtraSpace, so each column begins just after the previous one plus
                // hGap.
                interim_x += columnWidth + hGap;
            }
            y += rowHeight + vGap;
        }
    }

// Spreads the space left over in the container across the columns and rows when stretching to fill
    private void distributeExtraSpace(Container container, Dimension preferredContainerSize) {
        Insets insets = container.getInsets();

        // The gaps are taken out of both the available space and the grid's own totals, so the
        // reserve counts only pixels that can go into cells.
        int containerWidth = container.getSize().width - insets.left - insets.right;
        int containerHeight = container.getSize().height - insets.top - insets.bottom;

        int totalWidth = preferredContainerSize.width-insets.left-insets.right;
        int totalHeight = preferredContainerSize.height-insets.top-insets.bottom;

        int possibleReserveHorizontal = containerWidth-(columnCount-1)*hGap;
        int possibleReserveVertical = containerHeight-(rowCount-1)*vGap;
        int totalWidthSansGaps = totalWidth-(columnCount-1)*hGap;
        int totalHeightSansGaps = totalHeight-(rowCount-1)*vGap;

        int reserve = 0;

        // The sizes above are computed even when stretching is off, but only the stretch path uses
        // them.
        if (!stretchToFill) {
            return;
        }

        // Extra pixels are handed out one at a time round-robin from the first column. Example:
        // container width 200, 3 columns, hGap 2 and preferred width 150 give reserve (200 - 4) -
        // (150 - 4) = 50, so the columns grow by 17, 17 and 16.
        if (possibleReserveHorizontal>totalWidthSansGaps) {
            reserve = possibleReserveHorizontal-totalWidthSansGaps;
            // The columnCount check keeps the while loop from spinning forever when there are no
            // columns to receive the pixels.
            while (reserve>0 && columnCount>0) {
                for (int j = 0; j < columnCount; j++) {
                    columnWidths[j]++;
                    reserve--;
                    if (reserve<=0) {
                        break;
                    }
                }
            }
        }

        // Rows get the same round-robin treatment. When the container is smaller than the grid,
        // nothing is taken away, so the grid simply overflows.
        if (possibleReserveVertical>totalHeightSansGaps) {
            reserve = possibleReserveVertical-totalHeightSansGaps;
            while (reserve>0 && rowCount>0) {
                for (int j = 0; j < rowCount; j++) {
                    rowHeights[j]++;
                    reserve--;
                    if (reserve<=0) {
                        break;
                    }
                }
            }
        }
    }

    public Dimension minimumLayoutSize(Container container) {
        // The minimum equals the preferred size, so containers that respect it never shrink this
        // grid below its preferred cell sizes.
        return preferredLayoutSize(container);
    }

    public void removeLayoutComponent(Component component) {
        // Both Vectors are trimmed at the same index to keep them parallel. Removing a component
        // that was never recorded does nothing.
        int index = components.indexOf(component);
        if (index != -1) {
            components.removeElementAt(index);
            constraints.removeElementAt(index);
        }
    }

}
