/*
 * Page-change listener base with empty defaults, so subclasses override only the callbacks they
 * need.
 */
package unnamed;

public abstract class PageChangeAdapter {
    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
    }
}
