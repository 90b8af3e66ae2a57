package newdesign.piechart;

/**
 * Plain holder for one pie slice and its chart labels.
 */
public class PieChartBean {
	public float per;
	public String party;
	public String MiddleText,DataType;

}
