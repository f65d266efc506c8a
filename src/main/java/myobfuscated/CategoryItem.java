/*
 * A plain holder for one main category, with public fields set from the constructor in parameter
 * order.
 */
package myobfuscated;

public class CategoryItem {
    public String mainId, manualId, title, header, description, image;

    public CategoryItem(String mainId, String manualId, String title, String header, String description, String image) {
        this.mainId = mainId;
        this.manualId = manualId;
        this.title = title;
        this.header = header;
        this.description = description;
        this.image = image;
    }
}
