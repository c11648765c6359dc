/*
 * Root model of the remote content configuration, read from JSON through Gson and then consumed
 * through getters. It bundles ad logic, miscellaneous parameters, keyed content pages and parsing
 * data, a global layout, menus and a notifier. Only the content page map can be replaced after
 * loading.
 */
package de.meldalio.remoteconfig.config.model;

import com.google.gson.annotations.SerializedName;

import de.meldalio.remoteconfig.config.model.notifier.LaolaNotifier;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This model is part of the Laola Remote Config API.<br/>
 */
public class LaolaContentConfig {

    /**
     * JSON key videoAdLogic fills this list; the annotation keeps that mapping if the Java field
     * is renamed.
     */
    @SerializedName("videoAdLogic")
    private List<LaolaAdLogicItem> adLogicItems;

    /**
     * Declared as HashMap rather than Map, and getMiscParams exposes that concrete type to
     * callers.
     */
    @SerializedName("misc")
    private HashMap<String, String> miscParams;


    private Map<String, LaolaContentPage>           contentPages;
    private LaolaContentPageLayout                  globalLayout;
    private Map<String, LaolaContentParsingRequest> manualParsingRequests;
    private List<LaolaMenuItem>                     menuItems;
    private List<LaolaMenuItem>                     navigationItems;
    private LaolaNotifier                           notifier;
    private Map<String, LaolaContentParsingInfo>    parsingInfos;


    /**
     * Getters return the stored collections themselves, so changes made by callers show up in this
     * config.
     */
    public List<LaolaAdLogicItem> getAdLogicItems() { return adLogicItems; }
    /**
     * Several getter names differ from their fields, e.g. this one returns contentPages and
     * getGlobalPageLayout returns globalLayout.
     */
    public Map<String, LaolaContentPage> getContentPageMap() { return contentPages; }
    public LaolaContentPageLayout getGlobalPageLayout() { return globalLayout; }
    public Map<String, LaolaContentParsingRequest> getManualParsingRequests() { return manualParsingRequests; }
    public List<LaolaMenuItem> getMenuItems() { return menuItems; }
    public HashMap<String, String> getMiscParams() { return miscParams; }
    public List<LaolaMenuItem> getNavigationItems() { return navigationItems; }
    public LaolaNotifier getNotifier() { return notifier; }
    public Map<String, LaolaContentParsingInfo> getParsingInfos() { return parsingInfos; }

    public void setContentPages(Map<String, LaolaContentPage> contentPages) { this.contentPages = contentPages; }
}
