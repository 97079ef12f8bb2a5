package app.ads;

/**
 * A house ad with the addresses of its images; an address may be null or empty when the ad has
 * no such image.
 */
public class AdItem {
    /**
     * Getters return these fields as stored, so callers must handle a null or empty address
     * themselves.
     */
    protected String cover;
    protected String preview;
    protected String titleImage;
    protected String footerImage;

    public String getCover() {
        return cover;
    }

    public String getPreview() {
        return preview;
    }

    public String getTitleImage() {
        return titleImage;
    }

    public String getFooterImage() {
        return footerImage;
    }
}
