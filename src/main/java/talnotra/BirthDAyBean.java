/*
 * Base type holding a long DOB, which toString prints as decimal text.
 */
package talnotra;

public class BirthDAyBean {

    public long DOB;

    @Override
    public String toString() {
        return ""+DOB;
    }
}
