package de.meldalio.sport.ui.listeners;

/**
 * Callback triggered when the user clicks on a selectable target item.
 */
public interface IOnTargetClickListener {
    /**
     * The flags let one callback handle path clearing, fragment replacement, scrolling and
     * main-fragment targets.
     */
    public void onTargetClicked(ISelectable selectable, boolean clearPath, boolean replaceFragment, boolean shouldScroll, boolean isMainFragment);
}
