package torsazo.cricket.worldcup;

/**
 * Gallery entry: a name and the drawable id of its image.
 */
public class GalleryImage {
    private String name;
    private int resId;

    public GalleryImage(String name, int resId) {
        this.name = name;
        this.resId = resId;
    }

    public String getName() {
        return name;
    }

    public int getResId() {
        return resId;
    }
}
