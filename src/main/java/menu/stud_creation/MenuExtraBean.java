/*
 * Pairs a menu name with a checked flag that defaults to false.
 */
package menu.stud_creation;

class MenuExtraBean {
    public String MenuName;
    public boolean IsChecked = false;

    @Override
    public String toString() {
        // The name is what MenuCheckBoxAdapter shows in each row.
        return this.MenuName;
    }
}
