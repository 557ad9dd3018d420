package neural;

import java.util.ArrayList;
import java.util.List;

/// <summary>
/// The Neural Network
/// </summary>
public class Net2 {

	private double _learnRate;
	private double _momentum;
	
	/**
	 * Row indices into the 4-row per-layer arrays _input, _hidden and _output.
	 */
	private static final int VALUE = 0, 
							 BIAS = 1, 
							 BIASDELTA = 2,
							 GRADIENT = 3;
	
	/**
	 * First index of the weight arrays, holding the current weights and the last plain step used
	 * for momentum.
	 */
	private static final int WEIGHT = 0,
								DELTA = 1;
	
	private int _inputSize;
	private double[][] _input;
	private double[][][] _input_hidden;
	
	private int _hiddenSize;
	private double[][] _hidden;
	private double[][][] _hidden_output;
	
	private int _outputSize;
	private double[][] _output;
	
	/// <param name="inputSize">The size of the input layer</param>
	/// <param name="hiddenSize">The size of the hidden layer</param>
	/// <param name="outputSize">The size of the output layer</param>
	/// <param name="learnRate">The rate at which the network learns, or null for 0.4</param>
	/// <param name="momentum">The momentum factor, or null for 0.9</param>
	public Net2(int inputSize, int hiddenSize, int outputSize, Double learnRate, Double momentum) {
		_learnRate = (learnRate == null) ? .4 : learnRate;
		_momentum = (momentum == null) ? .9 : momentum;
		
		_inputSize = inputSize;
		_input = new double[4][inputSize];
		_input_hidden = new double[2][inputSize][hiddenSize];
		
		_hiddenSize = hiddenSize;
		_hidden = new double[4][hiddenSize];
		_hidden_output = new double[2][hiddenSize][outputSize];
		
		_outputSize = outputSize;
		_output = new double[4][outputSize];
		
		for (int i = 0; i < _inputSize; i++) {
			_input[BIAS][i] = Math.random();
		}
		
		// Weights and biases start in [0, 1), so every one of them starts non-negative.
		for (int j = 0; j < _hiddenSize; j++) {
			_hidden[BIAS][j] = Math.random();
			
			for (int i = 0; i < _inputSize; i++) {
				_input_hidden[WEIGHT][i][j] = Math.random();
			}
			
			for (int k = 0; k < _outputSize; k++) {
				_hidden_output[WEIGHT][j][k] = Math.random();
			}
		}
		
		for (int k = 0; k < _outputSize; k++) {
			_output[BIAS][k] = Math.random();
		}
	}

	/// <summary>
	/// Train the network
	/// </summary>
	/// <param name="dataSets">The data sets</param>
	/// <param name="numEpochs">The number of epochs</param>
	public void Train(List<DataSet> dataSets, int numEpochs) {
		for (int i = 0; i < numEpochs; i++) {
			for (DataSet dataSet : dataSets) {
				ForwardPropagate(dataSet.Values);
				BackPropagate(dataSet.Targets);
			}
		}
	}

	/// <summary>
	/// Train the network
	/// </summary>
	/// <param name="dataSets">The data sets</param>
	/// <param name="minimumError">The mean error to reach</param>
	public void Train(List<DataSet> dataSets, double minimumError) {
		// Starting at 1.0 forces at least one epoch whenever minimumError is below 1. With no data
		// sets the mean is 0/0, which is NaN, and the loop stops after one pass.
		double error = 1.0d;
		double numEpochs = 0;
		
		while (error > minimumError && numEpochs < Integer.MAX_VALUE) {
			List<Double> errors = new ArrayList<>();
			
			for (DataSet dataSet : dataSets) {
				ForwardPropagate(dataSet.Values);
				BackPropagate(dataSet.Targets);
				// Measures the outputs from this set's forward pass, taken before the update was
				// applied.
				errors.add(CalculateError(dataSet.Targets));
			}
	
			double sum = 0.0d;
			
			for (Double eachError : errors) {
				sum += eachError;
			}
			
			error = sum / errors.size();
			numEpochs++;
		}
	}

	/// <summary>
	/// Propagate values forward through the network
	/// </summary>
	/// <param name="inputs">The input values</param>
	private void ForwardPropagate(double[] inputs) {
		// Only the first _inputSize entries are read.
		for (int i = 0; i < _inputSize; i++) {
			_input[VALUE][i] = inputs[i];
		}
		
		for (int j = 0; j < _hiddenSize; j++) {
			double sum = 0.0d;

			for (int i = 0; i < _inputSize; i++) {
				sum += _input_hidden[WEIGHT][i][j] * _input[VALUE][i];
			}

			// Add in the bias
			sum += _hidden[BIAS][j];

			_hidden[VALUE][j] = Sigmoid.Output(sum);
		}

		for (int k = 0; k < _outputSize; k++) {
			double sum = 0.0d;
			
			for (int j = 0; j < _hiddenSize; j++) {
				sum += _hidden_output[WEIGHT][j][k] * _hidden[VALUE][j];
			}

			// Add in the bias
			sum += _output[BIAS][k];

			_output[VALUE][k] = Sigmoid.Output(sum);
		}
	}

	/// <summary>
	/// Back propagate the error of the last forward pass
	/// </summary>
	/// <param name="outputs">The target values</param>
	private void BackPropagate(double[] outputs) {
		// Calculate the output layer gradients
		for (int k = 0; k < _outputSize; k++) {
			double outValue = _output[VALUE][k];
			// Sigmoid.Derivative is given the activated output, not the weighted sum.
			_output[GRADIENT][k] = (outputs[k] - outValue) * Sigmoid.Derivative(outValue);
		}

		// Calculate the hidden layer gradients
		for (int j = 0; j < _hiddenSize; j++) {
			double errSum = 0.0d;
			for (int k = 0; k < _outputSize; k++) {
				errSum += _output[GRADIENT][k] * _hidden_output[WEIGHT][j][k];
			}

			_hidden[GRADIENT][j] = errSum * Sigmoid.Derivative(_hidden[VALUE][j]);
		}

		// Update the biases and incoming weights of the hidden layer
		for (int j = 0; j < _hiddenSize; j++) {
			double lastDelta = _hidden[BIASDELTA][j];
			double gradient = _hidden[GRADIENT][j];
			// Only the plain step is stored for the next momentum term. For example, with rate
			// 0.4, gradient 0.5 and last step 0.1, the stored step is 0.2 and the bias grows by
			// 0.2 + 0.9 × 0.1 = 0.29.
			double newDelta = _learnRate * gradient;
			
			_hidden[BIASDELTA][j] = newDelta;
			_hidden[BIAS][j] += newDelta + _momentum * lastDelta;
			
			for (int i = 0; i < _inputSize; i++) {
				double lastWeightDelta = _input_hidden[DELTA][i][j];
				// The step is scaled by the input that fed this weight.
				_input_hidden[DELTA][i][j] = _learnRate * gradient * _input[VALUE][i];
				_input_hidden[WEIGHT][i][j] += _input_hidden[DELTA][i][j] + _momentum * lastWeightDelta;
			}
		}

		// Update the biases and incoming weights of the output layer
		for (int k = 0; k < _outputSize; k++) {
			double lastDelta = _output[BIASDELTA][k];
			double gradient = _output[GRADIENT][k];
			double newDelta = _learnRate * gradient;
			
			_output[BIASDELTA][k] = newDelta;
			_output[BIAS][k] += newDelta + _momentum * lastDelta;
			
			for (int j = 0; j < _hiddenSize; j++) {
				double lastWeightDelta = _hidden_output[DELTA][j][k];
				_hidden_output[DELTA][j][k] = _learnRate * gradient * _hidden[VALUE][j];
				_hidden_output[WEIGHT][j][k] += _hidden_output[DELTA][j][k] + _momentum * lastWeightDelta;
			}
		}
	}

	/// <summary>
	/// Compute output for a load (Feed forward)
	/// </summary>
	/// <param name="inputs">The input values</param>
	/// <returns>The calculated result</returns>
	public double[] Compute(double[] inputs) {
		ForwardPropagate(inputs);
		
		// The outputs are copied so the caller cannot change the layer values.
		double[] output = new double[_outputSize];
		
		for (int k = 0; k < _outputSize; k++) {
			output[k] = _output[VALUE][k];
		}
		
		return output;
	}

	/// <summary>
	/// Calculates the error of a load
	/// </summary>
	/// <param name="outputs">The target values</param>
	/// <returns>The total error for the load</returns>
	private double CalculateError(double[] outputs) {
		double error = 0.0d;
		
		for (int k = 0; k < _outputSize; k++) {
			// This sums the absolute differences without averaging. For example, targets (1, 0)
			// and outputs (0.8, 0.3) give 0.5.
			error += Math.abs(outputs[k] - _output[VALUE][k]);
		}
		
		return error;
	}
}
