/*
 * Groups book search criteria: institute and year ids, a keyword, and register, author, title,
 * subject, publisher, accession and department text.
 */
package bean;

public class BookSearchBean {
    public int InstituteId;
    public int YearId;
    public String SearchKeyword;
    public String RegisterName;
    public String AuthorName;
    public String BookName;
    public String Subject;
    public String Publisher;
    public String AccessionNo;
    public String DepartMent;
}
