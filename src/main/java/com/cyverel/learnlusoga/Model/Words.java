/*
 * Plain record for one dictionary word. DataSnapshot.getValue(Words.class) fills it through its
 * no-argument constructor and its setters, one per stored key: lusoga, english, description, cid.
 */
package com.cyverel.learnlusoga.Model;

public class Words {
    private String lusoga, english, description, cid;

    /**
     * Required by the newInstance call that builds it.
     */
    public Words() {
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }
}
