/*
 * Describes one content page: which fragment class shows it, its sub-content keys, parsing
 * requests, layout, extras and display data. Tablet variants of the fragment class and sub-content
 * key list override the default ones only when present, and the boolean-taking getters choose
 * between them. The two-argument constructor derives a new page from an existing one under a
 * different fragment class. A few setters let callers adjust extras, fragment class and
 * sub-content keys afterwards.
 */
package de.meldalio.remoteconfig.config.model;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedHashMap;
import java.util.List;

public class LaolaContentPage {

    /**
     * Instance fields, not constants: each page carries its own values, and the deriving
     * constructor takes them over from the source page.
     */
    private String DEFAULT = "default";
    private String TABLET = "tablet";



    /**
     * A page is not a root page unless set from data or a source page; reloadInterval likewise
     * stays 0 when absent.
     */
    private boolean                                 isRootPage = false;
    private int                                     reloadInterval;
    private String                                  contentIcon;
    private String                                  contentTitle;
    private String                                  fragmentClass;
    private String                                  fragmentClassTablet; // used instead of fragmentClass on tablets, if set
    private String                                  followUpContentKey;
    private String                                  foreignKey;
    private LinkedHashMap<String, LinkedHashMap<String, String>> extras;
    private List<LaolaContentParsingRequest>        parsingRequests;
    /**
     * JSON key layout maps here, and subFragments and subFragmentsTablet map to the two key lists
     * below.
     */
    @SerializedName("layout") private LaolaContentPageLayout     pageLayout;

    private String pixelCategory;
    @SerializedName("subFragments") private List<String>         subContentKeys;
    @SerializedName("subFragmentsTablet") private List<String>   subContentKeysTablet; // used instead of subContentKeys on tablets, if set
    private String                                  parentPage;






    /**
     * Copies every field from oldContentPage except fragmentClass, which becomes newF, and
     * fragmentClassTablet, which is not carried over, so on the new page getFragmentClass(true)
     * yields newF. Lists, maps and the layout are shared by reference, not duplicated, so mutating
     * them through either page affects both. oldContentPage must be non-null.
     */
    public LaolaContentPage(String newF, LaolaContentPage oldContentPage) {
        this.fragmentClass                   = newF;

        this.foreignKey                      = oldContentPage.getForeignKey();
        this.DEFAULT                         = oldContentPage.getDEFAULT();
        this.TABLET                          = oldContentPage.getTABLET();
        this.parentPage                      = oldContentPage.getParentPage();
        this.subContentKeys                  = oldContentPage.getSubContentKeys();
        this.subContentKeysTablet            = oldContentPage.getSubContentKeysTablet();
        this.followUpContentKey              = oldContentPage.getFollowUpContentKey();

        this.pixelCategory                   = oldContentPage.getPixelCategory();

        this.contentTitle                    = oldContentPage.getContentTitle();

        this.contentIcon                     = oldContentPage.getContentIcon();

        this.pageLayout                      = oldContentPage.getPageLayout();

        this.parsingRequests                 = oldContentPage.getParsingRequests();
        this.extras                          = oldContentPage.getExtras();

        this.isRootPage                      = oldContentPage.isRootPage();

        this.reloadInterval                  = oldContentPage.getReloadInterval();
    }




    public String getFragmentClass() {
        return fragmentClass;
    }

    public List<String> getSubContentKeys() {
        return subContentKeys;
    }

    /**
     * Tablet calls get fragmentClassTablet only when it is set; e.g. isTablet true with
     * fragmentClassTablet null returns fragmentClass, and isTablet false returns fragmentClass in
     * every case.
     */
    public String getFragmentClass(boolean isTablet) {
        if (isTablet && fragmentClassTablet != null) return fragmentClassTablet;
        else return fragmentClass;
    }

    /**
     * In case of a null reference for the TABLET content list, just simply
     * return the Default content list instead of another null reference.<br/>
     *
     * @param isTablet flag to enable tablet mode
     * @return a list of Keys as String references
     */
    public List<String> getSubContentKeys(boolean isTablet) {
        // Example: isTablet true, tablet list null, default list [a, b] gives [a, b]; the result
        // is still null when both lists are unset.
        return isTablet ? (subContentKeysTablet != null ? subContentKeysTablet : subContentKeys) : subContentKeys;
    }

    public String getContentIcon() {
        return contentIcon;
    }

    public String getContentTitle() {
        // A missing title becomes the empty string, though the field itself stays null.
        return contentTitle == null ? "" : contentTitle;
    }

    public String getDEFAULT() {
        return DEFAULT;
    }

    public LinkedHashMap<String, LinkedHashMap<String, String>> getExtras() {
        return extras;
    }

    public String getFollowUpContentKey() {
        return followUpContentKey;
    }

    public String getForeignKey() {
        return foreignKey;
    }

    public LaolaContentPageLayout getPageLayout() {
        return pageLayout;
    }

    public String getParentPage() {
        return parentPage;
    }

    public List<LaolaContentParsingRequest> getParsingRequests() {
        return parsingRequests;
    }

    public String getPixelCategory() {
        return pixelCategory;
    }

    public int getReloadInterval() {
        return reloadInterval;
    }

    public List<String> getSubContentKeysTablet() {
        return subContentKeysTablet;
    }

    public String getTABLET() {
        return TABLET;
    }

    public boolean isRootPage() {
        return isRootPage;
    }



    /*********************
     ** Standard setter **
     ********************/

    public void setExtras(LinkedHashMap<String, LinkedHashMap<String, String>> extras) {
        this.extras = extras;
    }

    public void setFragmentClass(String fragmentClass) {
        this.fragmentClass = fragmentClass;
    }

    /**
     * Replaces only the default key list; a tablet list, if set, still wins for tablet calls.
     */
    public void setSubContentKeys(List<String> detailFragments) {
        this.subContentKeys = detailFragments;
    }
}
