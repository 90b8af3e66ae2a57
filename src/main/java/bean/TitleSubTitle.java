/*
 * Pairs a title with a subtitle, both set by the constructor into public fields.
 */
package bean;

public class TitleSubTitle {
    public String tittle;
    public String subTitle;

    public TitleSubTitle(String tittle, String subTitle) {
        this.tittle = tittle;
        this.subTitle = subTitle;
    }
}
