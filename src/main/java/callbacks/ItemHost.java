package callbacks;

/**
 * A screen that opens a template picked in its grid or pager: the design as JSON, its category
 * (template id), position, lock flag (exclusive), background gradient and colour.
 */
public interface ItemHost {
    void onTemplateSelected(String json, int templateId, int position, int lockFlag, int[] bgGradient, int bgColor);
}
