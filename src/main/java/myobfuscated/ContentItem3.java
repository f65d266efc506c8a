/*
 * One subcategory row, with constructor parameters in AppDatabase.getSubCategories' column order,
 * sub_id through sub_image.
 */
package myobfuscated;

public class ContentItem3 {
    public String subId, mainId, manualId, title, header, description, image;

    public ContentItem3(String subId, String mainId, String manualId, String title, String header, String description, String image) {
        this.subId = subId;
        this.mainId = mainId;
        this.manualId = manualId;
        this.title = title;
        this.header = header;
        this.description = description;
        this.image = image;
    }
}
