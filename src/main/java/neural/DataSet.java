/*
 * Pairs one network input array with its target output array.
 */
package neural;

public class DataSet {

	public double[] Values;
	public double[] Targets;
	
	public DataSet(double[] values, double[] targets) {
		Values = values;
		Targets = targets;
	}
}
