package Model;

/**
 * A resource category name in the student's category spinner.
 */
public class StudentCategoryModel {

    public String categoryName;

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    @Override
    public String toString() {
        return categoryName;
    }
}
