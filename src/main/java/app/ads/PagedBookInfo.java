package app.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * A house ad for a book, with the addresses of its sample pages in reading order.
 */
public class PagedBookInfo extends AdItem {
    /**
     * Starts as an empty list, and getPages returns this list itself rather than a copy.
     */
    protected List<String> pages = new ArrayList<>();

    public List<String> getPages() {
        return pages;
    }
}
