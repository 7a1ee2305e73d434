/*
 * Plain data holder for one proverb: Lusoga text, English rendering, explanation and an id, each a
 * string behind a getter and setter.
 */
package com.cyverel.learnlusoga.Model;

public class Proverbs {
    private String lusoga, english, explanation, cid;

    /**
     * No-argument constructor leaves every field null until the setters fill it.
     */
    public Proverbs() {
    }

    /**
     * Id comes last here, unlike Favorites, so positional arguments must not be swapped between
     * the two.
     */
    public Proverbs(String lusoga, String english, String explanation, String cid) {
        this.lusoga = lusoga;
        this.english = english;
        this.explanation = explanation;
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

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }
}
