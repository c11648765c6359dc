/*
 * Describes a menu entry: the content it opens, icon and title keys, login and premium
 * requirements, a type number and nested extras. Entries form a tree through the submenu list,
 * which hasSubMenu reports as present only when it holds at least one item. Icon and title keys
 * are never handed out as null.
 */
package de.meldalio.remoteconfig.config.model;

import java.util.LinkedHashMap;
import java.util.List;

public class LaolaMenuItem {

    private String                                 contentKey;
    private LinkedHashMap<String, LinkedHashMap<String, String>> extras;
    private String                                 foreignKey;
    private String                                 iconKey;
    private String                                 pixelCategory;
    private boolean                                requiredLogin;
    private boolean                                requiredPremium;
    /**
     * Null and an empty list both count as no submenu in hasSubMenu.
     */
    private List<LaolaMenuItem>                    submenu;
    private String                                 titleKey;
    private int                                    type;






    /*************
     ** Methods **
     ************/

    public boolean hasSubMenu() { return submenu != null && submenu.size() > 0; }


    /*****************************
     ** Getters and quick setup **
     ****************************/

    public String getContentKey() {
        return contentKey;
    }

    public LinkedHashMap<String, LinkedHashMap<String, String>> getExtras() {
        return extras;
    }

    public String getForeignKey() {
        return foreignKey;
    }

    public String getIconKey() {
        // A missing icon key is stored as the empty string on first read, so later reads return
        // that same value.
        if (iconKey == null) iconKey = "";
        return iconKey;
    }

    public String getPixelCategory() {
        return pixelCategory;
    }

    public boolean isRequiredLogin() {
        return requiredLogin;
    }

    public boolean isRequiredPremium() {
        return requiredPremium;
    }

    /**
     * The wildcard type lets callers read items but not add to the list through this reference.
     */
    public List<? extends LaolaMenuItem> getSubmenu() {
        return submenu;
    }

    public String getTitleKey() {
        // Same null-to-empty replacement as getIconKey, kept in the field after the first read.
        if (titleKey == null) titleKey = "";
        return titleKey;
    }



    public int getType() {
        return type;
    }

    public void setContentKey(String contentKey) {
        this.contentKey = contentKey;
    }

    public void setExtras(LinkedHashMap<String, LinkedHashMap<String, String>> extras) {
        this.extras = extras;
    }

    public void setForeignKey(String foreignKey) {
        this.foreignKey = foreignKey;
    }

    public void setPixelCategory(String pixelCategory) {
        this.pixelCategory = pixelCategory;
    }

    public void setRequiredLogin(boolean requiredLogin) {
        this.requiredLogin = requiredLogin;
    }

    public void setTitleKey(String titleKey) {
        this.titleKey = titleKey;
    }

    public void setType(int type) {
        this.type = type;
    }
}
