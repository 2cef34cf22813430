package com.lanveza.enocean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Representation of an object stored inside the AutoLearn collection.
 */
@Root(name = "eBox_AutoLrn_Object")
public final class AutoLearnObject {

	/**
	 * These element names form the stored XML; renaming them stops files written before from
	 * loading.
	 */
	@Element(name = "Sensor")
	private EnoceanSensor sensor;

	// null for an entry without outputs
	@Element(name = "Outputs", required = false)
	private String[] outputs = null;

	@Element(name = "Addressed")
	private boolean addressed = false;

	@Element(name = "MessageServer")
	private boolean messageServer = false;

	/**
	 * Representation of an object stored inside the AutoLearn collection.
	 * 
	 * @param sensorArg
	 *            used sensor
	 * @param outputsArg
	 *            used outputs
	 * @param addressedArg
	 *            true if addressed messages are used
	 * @param messageServerArg
	 *            true if this object uses the MessageServer
	 */
	public AutoLearnObject(final EnoceanSensor sensorArg,
			final String[] outputsArg, final boolean addressedArg,
			final boolean messageServerArg) {
		this.sensor = sensorArg;
		this.outputs = outputsArg;
		this.addressed = addressedArg;
		this.messageServer = messageServerArg;
	}

	/**
	 * Representation of an object stored inside the AutoLearn collection.
	 * The object is always marked as addressed.
	 * 
	 * @param sensorArg
	 *            used sensor
	 * @param outputsArg
	 *            used outputs
	 * @param addressedArg
	 *            not used
	 */
	public AutoLearnObject(final EnoceanSensor sensorArg,
			final String[] outputsArg, final boolean addressedArg) {
		this.sensor = sensorArg;
		this.outputs = outputsArg;
		// addressedArg is ignored here, and messageServer keeps its default false.
		this.addressed = true;
	}

	/**
	 * Representation of an object stored inside the AutoLearn collection.
	 * 
	 * @param sensorArg
	 *            used sensor
	 */
	public AutoLearnObject(final EnoceanSensor sensorArg) {
		// outputs stay null and both flags false, so countOutputs returns 0.
		this.sensor = sensorArg;
	}

	/**
	 * For xml - parsing.
	 */
	public AutoLearnObject() {

	}

	/**
	 * Gets used {@link EnoceanSensor}
	 * 
	 * @return used sensor
	 */
	public final EnoceanSensor getSensor() {
		return this.sensor;
	}

	/**
	 * Gets used outputs
	 * 
	 * @return array with outputs
	 */
	public final String[] getOutputs() {
		return this.outputs;
	}

	/**
	 * Gets rather addressed messages are used
	 * 
	 * @return true if addressed messages should be send for this object.
	 */
	public final boolean isAddressed() {
		return this.addressed;
	}

	/**
	 * Gets rather this object uses the message server.
	 * 
	 * @return true if this object uses the message server.
	 */
	public final boolean isMessageServer() {
		return this.messageServer;
	}

	/**
	 * Counts number of not null entries of the {@link #getOutputs()} array
	 * 
	 * @return number of outputs that are used.
	 */
	public final int countOutputs() {
		// No outputs count as zero used outputs.
		if (outputs == null) {
			return 0;
		}

		// Null slots are skipped: {"A", null, "B"} counts 2 though its length is 3.
		int count = 0;
		for (int i = 0; i < outputs.length; ++i) {
			if (outputs[i] != null) {
				++count;
			}
		}

		return count;
	}

	/**
	 * Creates an {@link #getOutputs()}-array freshly with given size and copies
	 * {@link #getOutputs()}-array values into it.
	 * 
	 * @param newSize
	 *            size for the new {@link #getOutputs()}-array
	 */
	public final void truncateOutputs(final int newSize) {
		// Size 0 gives null rather than an empty array, matching the null case of countOutputs.
		if (newSize == 0) {
			this.outputs = null;
			return;
		}

		// A negative newSize throws here.
		String[] newOutputs = new String[newSize];

		// newSize must not exceed the current length and outputs must not be null, or the copy
		// throws. Only the first newSize entries are kept: {"A", "B", "C"} with 2 becomes {"A",
		// "B"}.
		for (int i = 0; i < newSize; ++i) {
			newOutputs[i] = this.outputs[i];
		}

		this.outputs = newOutputs;
	}
}
