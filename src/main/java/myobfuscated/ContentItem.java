/*
 * One item joined with its main category and optional subcategory, as fourteen public strings.
 * They follow the column order of AppDatabase's paged all-items query; source, format and favorite
 * take final_extra, final_status and favorite.
 */
package myobfuscated;

public class ContentItem {
    public String mainId, mainTitle, mainColor, mainImage, subId, subTitle, subImage, finalId, finalTitle, description, image, source, format, favorite;

    public ContentItem(String mainId, String mainTitle, String mainColor, String mainImage, String subId, String subTitle, String subImage,
                       String finalId, String finalTitle, String description, String image, String source, String format, String favorite) {
        this.mainId = mainId;
        this.mainTitle = mainTitle;
        this.mainColor = mainColor;
        this.mainImage = mainImage;
        this.subId = subId;
        this.subTitle = subTitle;
        this.subImage = subImage;
        this.finalId = finalId;
        this.finalTitle = finalTitle;
        this.description = description;
        this.image = image;
        this.source = source;
        this.format = format;
        this.favorite = favorite;
    }
}
