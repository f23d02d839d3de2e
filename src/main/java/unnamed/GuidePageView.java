package unnamed;

/**
 * The first page of the static guide (StaticGuidePagerAdapter): the welcome page of the start guide,
 * with its image, title and text.
 */
public final class GuidePageView extends GuidePage {
    public GuidePageView() {
        super(2130837908, 2131296683, 2131296688);
    }
}
