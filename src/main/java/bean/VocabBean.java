/*
 * Holds one learning item whose fields cover a word pair, a four-option question with its answer,
 * two paths, read and checked flags, a reference and audit fields. There is no constructor.
 */
package bean;

public class VocabBean {

    public long Vid;
    public int InstituteId;
    public String Type;
    public boolean IsReed;
    public long LastSeen;
    public String EnterBy;
    public long EnterDate;
    public String ChangedBy;
    public long ChangedDate;
    public boolean DeleteStatus;

    public String Word1;
    public String Word2;

    public String option1;
    public String option2;
    public String option3;
    public String option4;
    public String question;
    public String answer;
    public boolean ischecked;

    public String Path1;
    public String Path2;

    public long Refference;

    /**
     * Returns Type alone, so anything that prints the object shows only its type.
     */
    @Override
    public String toString() {
        return Type;
    }

}
