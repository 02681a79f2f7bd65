/*
 * Immutable holder for one intro page, and FlowRouter.slides keeps a list of them. All three
 * fields are fixed at construction.
 */
package flow;

/**
 * One intro page: an image file from the assets, its title and its text.
 */
public final class IntroSlide {
    public final String imagePath;
    public final String title;
    public final String content;

    public IntroSlide(String imagePath, String title, String content) {
        this.imagePath = imagePath;
        this.title = title;
        this.content = content;
    }
}
