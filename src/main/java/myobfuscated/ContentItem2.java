/*
 * One final_data row as thirteen public strings, in FINAL_COLUMNS order. subtitle, author and data
 * carry final_header, final_extra and final_data. ContentAdapter passes on mainId, subId and
 * finalId when the row is tapped.
 */
package myobfuscated;

public class ContentItem2 {
    public String finalId, manualId, mainId, subId, finalTitle, subtitle, image, finalDescription, demo, author, data, status, favorite;

    public ContentItem2(String finalId, String manualId, String mainId, String subId, String finalTitle, String subtitle, String image,
                        String finalDescription, String demo, String author, String data, String status, String favorite) {
        this.finalId = finalId;
        this.manualId = manualId;
        this.mainId = mainId;
        this.subId = subId;
        this.finalTitle = finalTitle;
        this.subtitle = subtitle;
        this.image = image;
        this.finalDescription = finalDescription;
        this.demo = demo;
        this.author = author;
        this.data = data;
        this.status = status;
        this.favorite = favorite;
    }
}
