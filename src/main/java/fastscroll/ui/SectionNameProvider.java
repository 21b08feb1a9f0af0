/*
 * Supplies a text label for the item at a given position.
 */
package fastscroll.ui;

public interface SectionNameProvider {

    String getSectionName(int position);

}
