/**
 * Draws a scoreboard into an off-screen buffer: one block per row label listing every column label
 * plus a per-row total line, then one total line per column, then a grand total line. Tallies live
 * in one CellStats per row. updateCell, reset and setScrollOffset each change state and then
 * redraw the whole table. redraw places text vertically by line index and horizontally in
 * fixed-width slots through alignPosition. It uses eight slots when details are shown (first and
 * second tallies side by side) and four otherwise, with percentages produced by formatPercent.
 */
public class ScoreTable extends BufferedCanvas {
   private static final long serialVersionUID = 8236138829874630286L;

   private static final String[] texts = {
      "", "", "", "", "", "", "", "", "",
   };
   
   /**
    * These values select how alignPosition places text inside its slot; any other value is handled
    * the same as LEFT_ALIGN.
    */
   public static final int LEFT_ALIGN = 0;
   public static final int CENTER_ALIGN = 1;
   public static final int RIGHT_ALIGN = 2;

   private String[] rowLabels;
   private String[] columnLabels;
   
   private boolean showDetails;
   
   /**
    * Pixel width of one horizontal slot; the -1 is always overwritten by the constructor.
    */
   private int columnWidth = -1;
   /**
    * Vertical shift added to every drawn line; it holds the negated value passed to
    * setScrollOffset.
    */
   private int scrollOffset = 0;
   private int alignment = LEFT_ALIGN;
   
   /**
    * Measures the label font while it is being shrunk to fit; only redraw reads or writes it.
    */
   private java.awt.FontMetrics metrics;
   
   /**
    * One tally object per row label, with the same index as rowLabels.
    */
   private CellStats[] cells;
   
   public ScoreTable(
      int width, int height, String[] rowLabels, 
      String[] columnLabels, boolean showDetails, int aAlignment) {
      
      super(width, height);
      
      this.rowLabels = rowLabels;
      this.columnLabels = columnLabels;
      this.showDetails = showDetails;
      // Detail mode uses slot ordinals 0 to 7 and plain mode uses 0 to 3, so both fill the width;
      // for a width of 800 a slot is 100 px or 200 px.
      columnWidth = showDetails ? width / 8 : width / 4;
      this.scrollOffset = 0;
      this.alignment = aAlignment;
      // Each CellStats is sized to the column count, so row and column indexes given to updateCell
      // address this rows-by-columns grid.
      cells = new CellStats[rowLabels.length];
      
      for (int i = 0; i < cells.length; i++) {
         cells[i] = new CellStats(columnLabels.length);
      }
   }
   
   /**
    * The isFirst flag chooses which of the cell's two tallies receives the outcome. Only row is
    * bounds-checked here; column is handed to CellStats as given. The whole table is then redrawn.
    */
   public void updateCell(int row, int column, boolean isFirst, boolean correct) {
      if (row < 0 || row >= cells.length) {
         System.out.println(texts[0] + row);
         // Throws NumberFormatException
         Integer.parseInt("");
         return;
      }
      
      if (isFirst) {
         cells[row].addFirst(column, correct);
      }
      else {
         cells[row].addSecond(column, correct);
      }
      
      redraw();
   }
   
   /**
    * Clears every row's tallies first and then redraws once, not once per row.
    */
   public void reset() {
      for (int i = 0; i < cells.length; i++) {
         cells[i].reset();
      }
      
      redraw();
   }
   
   public void redraw() {
      // Nothing can be drawn until the inherited bufferGraphics exists; recorded tallies still
      // appear on the next redraw after that.
      if (bufferGraphics == null)
         return;
   
      bufferGraphics.setColor(java.awt.Color.white);
      bufferGraphics.fillRect(0, 0, getSize().width, getSize().height);
      bufferGraphics.setColor(java.awt.Color.black);
      
      // Lines are spaced at 1.5 times the font height; a font height of 12 gives 18 px.
      int lineHeight = 3 * bufferGraphics.getFontMetrics().getHeight() / 2;
      int offset = scrollOffset + lineHeight;
      
      for (int i = 0; i < rowLabels.length; i++) {
         // Each row block takes n+2 lines: the row label, n column lines and the row total. With 3
         // columns, lineHeight 18 and no scroll, row 1 starts at y = 18 + 1*18*5 = 108.
         int y = offset + (i * lineHeight) * (columnLabels.length + 2);
         bufferGraphics.drawString(rowLabels[i], 2, y);
         
         if (showDetails) {
            // In detail mode these headers sit in slots 3 and 6, above the count columns of the
            // first and second tallies.
            bufferGraphics.drawString(texts[8], alignPosition(texts[8], 3), y);
            bufferGraphics.drawString(texts[6], alignPosition(texts[6], 6), y);
         }
         
         // j runs one step past the last column, so the final pass (j == n) draws the row total
         // from the row's totals.
         for (int j = 0; j <= columnLabels.length; j++) {
            // Accommodates summary row
            String label = (j < columnLabels.length) ?
               columnLabels[j] : texts[7] + rowLabels[i];
            
            java.awt.Font tableFont = bufferGraphics.getFont();
            java.awt.Font font = tableFont;
            
            metrics = getFontMetrics(font);
   
            // A label may span slots 0 and 1 less 20 px; columnWidth 100 gives a 180 px limit. The
            // font shrinks one point per pass. Once it is below 12 points, each pass instead cuts
            // four characters and appends texts[5] until the label fits.
            while (metrics.stringWidth(label) > (columnWidth * 2 - 20)) {
               if (font.getSize() < 12) {
                  label = label.substring(0, label.length() - 4);
                  label += texts[5];
                  continue;
               }
   
               font = new java.awt.Font(
                  font.getFontName(), font.getStyle(), font.getSize() - 1);
               metrics = getFontMetrics(font);
            }
   
            bufferGraphics.setFont(font);            
            bufferGraphics.drawString(label, 2, y + (j + 1) * lineHeight);
            // The original font is restored so that the values and alignPosition's measurements
            // use the table font, not the shrunken one.
            bufferGraphics.setFont(tableFont);
            
            String answerSet;
            
            // Detail layout: slots 2 and 5 hold the texts[2] and texts[1] markers, slots 3 and 4
            // hold the first tally's count and percent, and slots 6 and 7 hold the second tally's.
            if (showDetails) {
               answerSet = texts[2];
               bufferGraphics.drawString(
                  answerSet, alignPosition(answerSet, 2), y + (j + 1) * lineHeight);
               
               answerSet = j < columnLabels.length ? 
                  cells[i].firstHits(j) + texts[4] + cells[i].firstCount(j) :
                     cells[i].totalFirstHits() + texts[4] + cells[i].totalFirstCount();
      
               bufferGraphics.drawString(
                  answerSet, alignPosition(answerSet, 3), y + (j + 1) * lineHeight);
               
               answerSet = j < columnLabels.length ? 
                  formatPercent(cells[i].firstHits(j), cells[i].firstCount(j)) :
                     formatPercent(cells[i].totalFirstHits(), cells[i].totalFirstCount());
               
               bufferGraphics.drawString(
                  answerSet, alignPosition(answerSet, 4), y + (j + 1) * lineHeight);
               
               answerSet = texts[1];
               bufferGraphics.drawString(
                  answerSet, alignPosition(answerSet, 5), y + (j + 1) * lineHeight);
               
               answerSet = j < columnLabels.length ? 
                  cells[i].secondHits(j) + texts[4] + cells[i].secondCount(j) :
                     cells[i].totalSecondHits() + texts[4] + cells[i].totalSecondCount();
               
               bufferGraphics.drawString(
                  answerSet, alignPosition(answerSet, 6), y + (j + 1) * lineHeight);
               
               answerSet = j < columnLabels.length ?
                  formatPercent(cells[i].secondHits(j), cells[i].secondCount(j)) :
                     formatPercent(cells[i].totalSecondHits(), cells[i].totalSecondCount());
                  
               bufferGraphics.drawString(
                  answerSet, alignPosition(answerSet, 7), y + (j + 1) * lineHeight);
            }
            else {
               // Plain layout shows only the first tally, with the count in slot 2 and the percent
               // in slot 3.
               answerSet = j < columnLabels.length ? 
                  cells[i].firstHits(j) + texts[4] + cells[i].firstCount(j) :
                     cells[i].totalFirstHits() + texts[4] + cells[i].totalFirstCount();
      
               bufferGraphics.drawString(
                  answerSet, alignPosition(answerSet, 2), y + (j + 1) * lineHeight);
      
               answerSet = j < columnLabels.length ? 
                  formatPercent(cells[i].firstHits(j), cells[i].firstCount(j)) :
                     formatPercent(cells[i].totalFirstHits(), cells[i].totalFirstCount());

               bufferGraphics.drawString(
                  answerSet, alignPosition(answerSet, 3), y + (j + 1) * lineHeight);
            }
         }
         
         // bottom is the baseline of the row-total line; the divider is drawn 3 px below it across
         // the full width.
         int bottom = y + (columnLabels.length + 1) * lineHeight;
         bufferGraphics.drawLine(0, bottom + 3, getSize().width, bottom + 3);
      }
      
      // Building column summary row
      int y = offset + lineHeight + (columnLabels.length + 2) * rowLabels.length * lineHeight;
      
      // Column totals start one line after where a further row block would begin; with 2 rows, 3
      // columns, lineHeight 18 and offset 18, the first is at 18 + 18 + 5*2*18 = 216. Each pass
      // sums one column's tallies over all rows.
      for (int i = 0; i < columnLabels.length; i++) {
         int cCorrect = 0;
         
         for (int j = 0; j < cells.length; j++) {
            cCorrect += cells[j].firstHits(i);
         }
         
         int cAttempts = 0;
         
         for (int j = 0; j < cells.length; j++) {
            cAttempts += cells[j].firstCount(i);
         }
         
         // Summary labels go in slot 1, whereas row-block labels are drawn at x = 2.
         String cSummary = texts[7] + columnLabels[i];
         bufferGraphics.drawString(cSummary, alignPosition(cSummary, 1), y + i * lineHeight);
         
         if (showDetails) {
            int subCorrect = 0;
            
            for (int j = 0; j < cells.length; j++) {
               subCorrect += cells[j].secondHits(i);
            }
            
            int subAttempts = 0;
            
            for (int j = 0; j < cells.length; j++) {
               subAttempts += cells[j].secondCount(i);
            }
            
            cSummary = texts[2];
            bufferGraphics.drawString(cSummary, alignPosition(cSummary, 2), y + i * lineHeight);
                        
            cSummary = cCorrect + texts[4] + cAttempts;
            bufferGraphics.drawString(cSummary, alignPosition(cSummary, 3), y + i * lineHeight);
            
            cSummary = formatPercent(cCorrect, cAttempts);
            bufferGraphics.drawString(cSummary, alignPosition(cSummary, 4), y + i * lineHeight);
            
            cSummary = texts[1];
            bufferGraphics.drawString(cSummary, alignPosition(cSummary, 5), y + i * lineHeight);
            
            cSummary = subCorrect + texts[4] + subAttempts;
            bufferGraphics.drawString(cSummary, alignPosition(cSummary, 6), y + i * lineHeight);

            cSummary = formatPercent(subCorrect, subAttempts);
            bufferGraphics.drawString(cSummary, alignPosition(cSummary, 7), y + i * lineHeight);
         }
         else {
            cSummary = cCorrect + texts[4] + cAttempts;
            bufferGraphics.drawString(cSummary, alignPosition(cSummary, 2), y + i * lineHeight);
            
            cSummary = formatPercent(cCorrect, cAttempts);
            bufferGraphics.drawString(cSummary, alignPosition(cSummary, 3), y + i * lineHeight);
         }
      }
      
      // Building grand summary row
      y += columnLabels.length * lineHeight;
      
      // The grand total sits one line per column below the first column total and sums every row's
      // totals.
      String summary = texts[3];
      bufferGraphics.drawString(summary, alignPosition(summary, 1), y);
      
      int correct = 0;
      
      for (int i = 0; i < cells.length; i++) {
         correct += cells[i].totalFirstHits();
      }
      
      int attempts = 0;
      
      for (int i = 0; i < cells.length; i++) {
         attempts += cells[i].totalFirstCount();
      }
      
      // Slot positions match the row blocks, so grand totals line up under the per-cell values.
      if (showDetails) {
         int subcorrect = 0;
         
         for (int i = 0; i < cells.length; i++) {
            subcorrect += cells[i].totalSecondHits();
         }
         
         int subattempts = 0;
         
         for (int i = 0; i < cells.length; i++) {
            subattempts += cells[i].totalSecondCount();
         }
         
         summary = texts[2];
         bufferGraphics.drawString(summary, alignPosition(summary, 2), y);
         
         summary = correct + texts[4] + attempts;
         bufferGraphics.drawString(summary, alignPosition(summary, 3), y);
         
         summary = formatPercent(correct, attempts);
         bufferGraphics.drawString(summary, alignPosition(summary, 4), y);
         
         summary = texts[1];
         bufferGraphics.drawString(summary, alignPosition(summary, 5), y);
         
         summary = subcorrect + texts[4] + subattempts;
         bufferGraphics.drawString(summary, alignPosition(summary, 6), y);
         
         summary = formatPercent(subcorrect, subattempts);
         bufferGraphics.drawString(summary, alignPosition(summary, 7), y);
      }
      else {
         summary = correct + texts[4] + attempts;
         bufferGraphics.drawString(summary, alignPosition(summary, 2), y);
         
         summary = formatPercent(correct, attempts);
         bufferGraphics.drawString(summary, alignPosition(summary, 3), y);
      }
      
      // The repaint request is made only after the whole buffer has been drawn, so no half-built
      // table is requested.
      repaint();
   }
   
   /**
    * Slot k covers x from k*columnWidth to (k+1)*columnWidth. With columnWidth 100, a text width
    * of 40 and k = 3, LEFT gives 302, CENTER gives 300 + 30 = 330 and RIGHT gives 400 - 2 - 40 =
    * 358.
    */
   private int alignPosition(String content, int ordinality) {
      switch (alignment) {
      case LEFT_ALIGN:
         return 2 + ordinality * columnWidth;
      case CENTER_ALIGN:
         return ordinality * columnWidth +
            (columnWidth - bufferGraphics.getFontMetrics().stringWidth(content)) / 2;
      case RIGHT_ALIGN:
         return (ordinality + 1) * columnWidth - 2 -
            bufferGraphics.getFontMetrics().stringWidth(content);
      }
      
      // Reached only when alignment is none of the three constants; it then falls back to the
      // left-aligned position.
      return 2 + ordinality * columnWidth;            
   }
   
   /**
    * The value is negated, so an offset of 50 draws everything 50 px higher.
    */
   public void setScrollOffset(int offset) {
      scrollOffset = -1 * offset;
      redraw();
   }
   
   /**
    * The result is a whole-number string with no sign attached; zero attempts yields an empty
    * string instead of a number.
    */
   private static String formatPercent(int correct, int attempts) {
      if (attempts == 0)
         return ""; // Prevent division by 0
      
      // 100.0 forces floating-point division before rounding: 2 of 3 gives 66.67, which rounds to
      // 67, whereas integer arithmetic would give 66.
      int percent = (int)Math.round( (100.0 * correct) / attempts );
      return percent + "";
   }
}
