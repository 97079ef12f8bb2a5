package app.bitmap.task;

/**
 * Shared switch of the image loaders: while set, each download keeps only its first chunk and a
 * paged item loads only its first page.
 */
final class LoaderFlags {
    /**
     * This field is not volatile, so a write on one thread may reach loader threads late.
     */
    static boolean breakLoops = false;

    private LoaderFlags() {
    }
}
