/*
 * Plain data holder for one saved entry: an id plus Lusoga text, English text and an explanation,
 * all stored as strings and read or written only through getters and setters.
 */
package com.cyverel.learnlusoga.Model;

public class Favorites {

    private String cid, lusoga, english, explanation;

    public Favorites() {
    }

    /**
     * Arguments run id first, while Proverbs takes the same four fields with the id last.
     */
    public Favorites(String cid, String lusoga, String english, String explanation) {
        this.cid = cid;
        this.lusoga = lusoga;
        this.english = english;
        this.explanation = explanation;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getLusoga() {
        return lusoga;
    }

    public void setLusoga(String lusoga) {
        this.lusoga = lusoga;
    }

    public String getEnglish() {
        return english;
    }

    public void setEnglish(String english) {
        this.english = english;
    }

    public String getExplanation() {
        return explanation;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }
}
