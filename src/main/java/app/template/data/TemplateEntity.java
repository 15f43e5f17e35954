package app.template.data;

/**
 * One row of table template_wall: a bundled template design. {@code a} is the auto-generated row
 * key (column uid), {@code dataJson} the WallpaperSettings JSON, {@code category} the tab id
 * (template_id) and {@code uid} the template's stable key from the asset (template_key). Also
 * passed between screens as JSON.
 */
public final class TemplateEntity {
    public int a;
    public String dataJson;
    public int category;
    public int uid;

    public TemplateEntity(String dataJson, int templateId, int templateKey) {
        this.dataJson = dataJson;
        this.category = templateId;
        this.uid = templateKey;
    }
}
