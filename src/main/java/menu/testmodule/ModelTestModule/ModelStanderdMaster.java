/*
 * Pairs a standard id with its name; toString yields only the name.
 */
package menu.testmodule.ModelTestModule;

public class ModelStanderdMaster {

    public int StandardId;
    public String StandardName;

    @Override
    public String toString() {
        return StandardName;
    }

}
