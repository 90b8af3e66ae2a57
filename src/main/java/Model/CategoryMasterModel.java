/*
 * Holds one category name; toString returns it unchanged, so anything that prints the object shows
 * the name, or null if it was never set.
 */
package Model;

public class CategoryMasterModel {

    public String categoryMasterName;

    public String getCategoryMasterName() {
        return categoryMasterName;
    }

    public void setCategoryMasterName(String categoryMasterName) {
        this.categoryMasterName = categoryMasterName;
    }

    @Override
    public String toString() {
        return categoryMasterName;
    }
}
