/*
 * Holds a team's names in three lengths plus a logo string. All four default to empty strings, so
 * a default-constructed Team returns no null until a setter or the four-argument constructor
 * passes one.
 */
package de.meldalio.sport.backend.cms.model.subobjects;

import java.io.Serializable;

public class Team implements Serializable {


    String nameShort = "";
    String nameFull = "";
    String nameMini = "";
    String logo = "";

    public Team() {
    }

    public String getLogo() {
        // An empty logo yields "" and any other value is returned as is; a null logo makes isEmpty
        // throw NullPointerException.
        if (this.logo.isEmpty()) {
            return "";
        } else {
            return this.logo;
        }
    }

    public Team(String nameShort, String nameFull, String nameMini, String logo){
        this.nameShort = nameShort;
        this.nameFull = nameFull;
        this.nameMini = nameMini;
        this.logo = logo;
    }

    public String getNameFull() {
        return nameFull;
    }

    public String getNameMini() {
        return nameMini;
    }

    public String getNameShort() {
        return this.nameShort;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setNameFull(String nameFull) {
        this.nameFull = nameFull;
    }

    public void setNameMini(String nameMini) {
        this.nameMini = nameMini;
    }

    public void setNameShort(String nameShort) {
        this.nameShort = nameShort;
    }

}
