/*
 * Carries one word found in the document together with the engine's location fields for it, and
 * offers a multi-line dump of every field and field-by-field equality. groupId is the level under
 * which the checker and updater queue the word, and paragraphIndex with columnIndex key it while
 * the spell checker service examines it.
 */
package com.privenex.office.spellchecker;

public class Words {

    public String text; // word
    public int length; // length word
    public int classType;
    public int pageNumber;
    public int id;
    public int noteNumber;
    public int paragraphIndex;
    public int columnIndex;
    /**
     * Not passed to the engine; CheckWrongSpellList sends 1 for every word.
     */
    public boolean needDraw;
    /**
     * Used as the queue level by both workers, so reschedule ranges are given in groupId values.
     */
    public int groupId;

    @Override
    public String toString() {

        String detail = new String("[InspectingWordsDetail] \n");
        detail = detail.concat("text = "+ text +"\n");
        detail = detail.concat("length = "+ length +"\n");
        detail = detail.concat("classType = "+ classType +"\n");
        detail = detail.concat("pageNumber = "+ pageNumber +"\n");
        detail = detail.concat("id = "+ id +"\n");
        detail = detail.concat("noteNumber = "+ noteNumber +"\n");
        detail = detail.concat("paragraphIndex = "+ paragraphIndex +"\n");
        detail = detail.concat("columnIndex = "+ columnIndex +"\n");
        detail = detail.concat("needDraw = "+ (needDraw ? "true" : "false") +"\n");
        detail = detail.concat("groupId = "+ groupId +"\n");

        return detail;
    }

    @Override
    public boolean equals(Object object) {
        if(object == this) {
            return true;
        }
        if(!(object instanceof Words)) {
            return false;
        }
        Words spellCheckerInfo = (Words) object;
        if(!this.text.equals(spellCheckerInfo.text)) {
            return false;
        }
        if(this.length != spellCheckerInfo.length)  {
            return false;
        }
        if (this.classType != spellCheckerInfo.classType) {
            return false;
        }
        if (this.pageNumber != spellCheckerInfo.pageNumber) {
            return false;
        }
        if (this.id != spellCheckerInfo.id) {
            return false;
        }
        if (this.noteNumber != spellCheckerInfo.noteNumber) {
            return false;
        }
        if (this.paragraphIndex != spellCheckerInfo.paragraphIndex) {
            return false;
        }
        if (this.columnIndex != spellCheckerInfo.columnIndex) {
            return false;
        }
        if(this.needDraw != spellCheckerInfo.needDraw) {
            return false;
        }
        if(this.groupId != spellCheckerInfo.groupId) {
            return false;
        }
        return true;
    }
}
