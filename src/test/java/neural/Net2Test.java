/*
 * Trains two small 2-3-1 networks on the AND truth table, one for a fixed 2000 epochs and one
 * until its mean error reaches 0.05, and expects every output to be within 0.25 of its target.
 */
package neural;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

public class Net2Test {

    private static final List<DataSet> And = List.of(
        new DataSet(new double[] { 0, 0 }, new double[] { 0 }),
        new DataSet(new double[] { 0, 1 }, new double[] { 0 }),
        new DataSet(new double[] { 1, 0 }, new double[] { 0 }),
        new DataSet(new double[] { 1, 1 }, new double[] { 1 }));

    /**
     * The timeout also ends the test if training by error never reaches its goal.
     */
    @Test(timeout = 20000)
    public void learnsATruthTableByEpochsAndByMeanError() {
        Net2 byEpochs = new Net2(2, 3, 1, null, null);
        byEpochs.Train(And, 2000);
        Net2 byError = new Net2(2, 3, 1, 0.3, 0.5);
        byError.Train(And, 0.05);
        for (Net2 net : List.of(byEpochs, byError)) {
            for (DataSet set : And) {
                assertEquals(set.Targets[0], net.Compute(set.Values)[0], 0.25);
            }
        }
    }
}
