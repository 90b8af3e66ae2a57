/*
 * Pairs a stream id with its name; toString yields only the name.
 */
package menu.testmodule.ModelTestModule;

public class ModelStreamMaster  {
    public int StreamId;
    public String StreamName;

    @Override
    public String toString() {
        return StreamName;
    }

}
